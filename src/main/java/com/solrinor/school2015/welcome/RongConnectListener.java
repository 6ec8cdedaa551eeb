/*
 * Handles the IM client's connection result by printing a console line for a bad token, a failure
 * or success, passing the result as a String id to onConnected.
 */
package com.solrinor.school2015.welcome;

import io.rong.imlib.RongIMClient;

class RongConnectListener extends RongIMClient.ConnectCallback {

	@Override
	public void onTokenIncorrect() {
		System.out.println("=====Token 错误=====");
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast to String, so onConnected gets it as the id and subclasses can
		// override onConnected to use it.
		onConnected((String) result);
	}

	@Override
	public void onError(RongIMClient.ErrorCode code) {
		System.out.println("=====/* 连接失败，注意并不需要您做重连 */=====");
	}

	public void onConnected(String id) {
		System.out.println("=====/* 连接成功 */=====");
	}
}
