/*
 * Returns true as soon as any network listed by the ConnectivityManager is CONNECTED, printing
 * each type name checked.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class NetworkChecker {

	public static boolean isNetworkAvailable(Context context, ConnectivityManager cm) {

		boolean isConnect = false;
		NetworkInfo[] info = cm.getAllNetworkInfo();
		Log.e("Error", String.valueOf(info.length));
		int index = 0;
		for (NetworkInfo networkInfo : info) {
			System.out.println("--" + networkInfo.getTypeName());

			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				System.out.println("--aa" + networkInfo.getTypeName());

				isConnect = true;
				break;
			}
			index = index + 1;
			// index reaches info.length only after the last entry is also found not connected, so
			// the toast shows once; an empty array skips the loop and returns false with no toast.
			if (index == info.length) {
				Toast.makeText(context, "网络连接不可用,请您检查网络~", Toast.LENGTH_SHORT).show();
			}
		}
		return isConnect;
	}

}
