package com.solrinor.school2015.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class NetworkRequest {

	static String url;
	static Handler handler;
	static ConnectivityManager connectivityManager;// 联网状况相关
	static String resultKey;
	static Message message;
	static Bundle bundle;

	/**
	 * 使用网络请求的方法
	 */
	public static void send(String url, Handler handler,
			ConnectivityManager connectivityManager, String resultKey) {
		// HttpPostTask copies these static fields when it is created, so they must be assigned
		// before it is. A later send() replaces them without touching a task already created.
		NetworkRequest.url = url;
		NetworkRequest.handler = handler;
		NetworkRequest.connectivityManager = connectivityManager;
		NetworkRequest.resultKey = resultKey;
		message = new Message();
		bundle = new Bundle();
		if (isNetworkAvailable()) {
			Thread thread = new Thread(new HttpPostTask());
			thread.start();
		} else {
			System.out.println("========");
			bundle.putString("name", "3");
			message.setData(bundle);
			handler.sendMessage(message);
		}
	}

	/**
	 * 判断联网状况函数
	 */
	public static boolean isNetworkAvailable() {
		// 获取手机所有连接管理对象（包括对,wi-fi,net）等链接的管理
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// With no active network this returns false, and send() then reports "3" without starting
		// a request.
		if (activeNetworkInfo != null) {
			return activeNetworkInfo.isAvailable();
		}
		return false;
	}

}
