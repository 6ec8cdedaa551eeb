/*
 * Handles results for chakanTingjiPeiMingActivity on the thread that owns this Handler. Each
 * message first dismisses the shared loading dialog. Code 100 swaps in a new list of Bundles and
 * tells the activity's adapter to redraw. Codes 2000 and 3000 show a toast and print a log line,
 * and any other code does nothing more.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;

class ResultHandler extends Handler {

	final chakanTingjiPeiMingActivity activity;

	ResultHandler(chakanTingjiPeiMingActivity _activity) {
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		LoadingDialogHelper.dismissDialog();

		String value = null;
		switch (msg.what) {
		case 100:

			// Replaces the activity's list reference rather than copying into it, so the adapter
			// must read activity.items on each call to see the new rows.
			activity.items = (List<Bundle>) msg.obj;
			activity.adapter.notifyDataSetChanged();

			break;
		case 2000:
			value = "=====服务器无响应=====";
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			break;
		case 3000:
			value = "=====无网络=====";
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			break;
		}
		// Only the two error branches set value, so a successful load prints nothing.
		if (value != null) {
			System.out.println(value);
		}
	};

}
