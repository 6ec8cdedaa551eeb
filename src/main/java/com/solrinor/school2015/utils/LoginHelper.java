/*
 * Starts login requests against the server named by the http_ip resource, building the same
 * HlxyYhLogin URL with encoded name and password and running it on a new JsonRequestTask.
 * autoLogin takes the credentials saved in saveFristLoginData and uses the WelcomeHlxyYhLogin
 * action, whose parser closes the dialog shown here. login takes its credentials from the caller
 * and reports to the caller's handler.
 */
package com.solrinor.school2015.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;

import com.solrinor.school2015.R;

public class LoginHelper {
	
	public static boolean hasSavedLogin(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("saveFristLoginData",Context.MODE_PRIVATE);
		// False if the flag was never written or after JsonRequestTask cleared the file on reqCode
		// 0 for HlxyYhLogin.
		return sharedPreferences.getBoolean("isFristLogin", false);
	}
	
	public static void autoLogin(Context context, String className) {
		// No loading dialog is shown when called from WelcomeActivity.
		if(!"WelcomeActivity".equals(className)){
			LoadingDialogHelper.showDialog(context);
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("saveFristLoginData",Context.MODE_PRIVATE);
		// Missing values fall back to empty strings, which are still sent.
		String name = sharedPreferences.getString("name", "");
		String password = sharedPreferences.getString("password", "");
		
		String httpIp = context.getResources().getString(R.string.http_ip);
		String method = "UserServlet.hlxy?method=HlxyYhLogin";
		StringBuffer mUri = new StringBuffer();
		mUri.append(httpIp);// 服务器URL
		mUri.append(method);
		mUri.append("&yhmc=" + Uri.encode(name));
		mUri.append("&yhmm=" + Uri.encode(password));
		mUri.append("&type=" + "Android");
		// Uri.encode turns spaces into %20, so this strips only spaces in http_ip or the fixed
		// text; a name "a b" still arrives as a%20b.
		String newString = mUri.toString().replace(" ", "");
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// new Handler() binds to the calling thread's Looper and throws without one; this plain
		// Handler has no handleMessage, so the result shows only through AppSession.
		new JsonRequestTask(connectivityManager, context, newString,"WelcomeHlxyYhLogin", new Handler()).start();
	}

	public static void login(Context context, String name, String password, Handler handler) {
		
		String httpIp = context.getResources().getString(R.string.http_ip);
		String method = "UserServlet.hlxy?method=HlxyYhLogin";
		StringBuffer mUri = new StringBuffer();
		mUri.append(httpIp);// 服务器URL
		mUri.append(method);
		mUri.append("&yhmc=" + Uri.encode(name));
		mUri.append("&yhmm=" + Uri.encode(password));
		mUri.append("&type=" + "Android");
		String newString = mUri.toString().replace(" ", "");
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The caller's handler receives the what codes, with 200 after AppSession is filled on
		// success.
		new JsonRequestTask(connectivityManager, context, newString,"HlxyYhLogin", handler).start();
		
	}
}
