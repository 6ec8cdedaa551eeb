/*
 * Reports whether any network the ConnectivityManager lists is CONNECTED, stopping at the first
 * one. The toast appears only after every listed network was checked and none was connected. An
 * empty list returns false without a toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.daka;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkChecker {
	public static boolean isNetworkAvailable(Context context, ConnectivityManager connectivityManager) {
		NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
		Log.e("Error", infos.length + "");
		int i = 0;
		boolean flag = false;
		for (NetworkInfo ni : infos) {
			System.out.println("--" + ni.getTypeName());
			if (ni.getState() == NetworkInfo.State.CONNECTED) {
				flag = true;
				System.out.println("--aa" + ni.getTypeName());
				break;
			} else {
				i++;
				if (i == infos.length) {
					Toast.makeText(context, "网络连接不可用,请您检查网络~", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return flag;

	}
}
