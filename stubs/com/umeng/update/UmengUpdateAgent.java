/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update service to ask here, so
 * no update is ever offered.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
	}
}
