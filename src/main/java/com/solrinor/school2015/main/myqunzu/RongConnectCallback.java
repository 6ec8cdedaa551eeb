/*
 * Receives the result of a reconnect attempt and only prints each outcome to standard output. A
 * success passes the result, cast to a String user id, on to onConnected.
 */
package com.solrinor.school2015.main.myqunzu;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback 
   {
		final ConnectDialogClickListener listener;

	    RongConnectCallback(ConnectDialogClickListener listener)
	    {
	      super();
	      this.listener = listener;
	    }
	    
		@Override
		public void onTokenIncorrect() 
		{
			System.out.println("=====Token 错误=====");
		}

		@Override
		public void onSuccess(Object obj) 
		{
			this.onConnected((String)obj);
		}

		public void onConnected(String userId) 
		{
			System.out.println("=====/* 连接成功 */=====");
		}

		@Override
		public void onError(RongIMClient.ErrorCode errorCode) 
		{
			System.out.println("=====/* 连接失败，注意并不需要您做重连 */=====");
		}
	  
	  
  }
