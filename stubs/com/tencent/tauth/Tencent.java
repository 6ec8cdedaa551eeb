/*
 * Stand-in for the QQ SDK's Tencent: QQ cannot be reached from this build, so createInstance
 * gives no instance, which the share screen reports as the app not being installed. Were a share
 * asked for anyway, it would be answered as cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return null;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		listener.onCancel();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onCancel();
	}

	/** No QQ screen was opened, so no result is ever QQ's. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
			IUiListener listener) {
		return false;
	}
}
