/*
 * Reports whether any network known to the ConnectivityManager is in the CONNECTED state, logging
 * each network's type name as it checks; if no network is connected, it shows a short toast asking
 * the user to check the network.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

/*判断网络是否已连接*/
public class NetworkChecker {
	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context, ConnectivityManager connectivityManager) {
		NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
		Log.e("Error", String.valueOf(info.length));
		int i = 0 ;
		for (NetworkInfo networkInfo : info) {
			System.out.println("--"+networkInfo.getTypeName());
			if (networkInfo.getState()==NetworkInfo.State.CONNECTED) {
				System.out.println("--aa"+networkInfo.getTypeName());
				return true;
			}
			i++;
			// The counter reaches info.length only after the last entry has also been found not
			// connected, so the toast shows at most once. An empty array skips the loop and
			// returns false with no toast.
			if (i == info.length) {
				Toast.makeText(context, "网络连接不可用,请您检查网络~", Toast.LENGTH_SHORT).show();
			}
		}
		return false;
	}
}
