/*
 * Handles messages for the result screen and always dismisses the loading dialog first, whatever
 * the code. Code 100 carries a list of answer records in msg.obj and adds one record view per
 * entry, index 0 upward. Code 1000 only closes the dialog. Codes 2000 and 3000 show a no-response
 * or a no-network toast.
 */
package com.solrinor.school2015.main.video.yizhi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;

class PeiMingHandler extends Handler {
	private final PeiMingAndDuiCuoActivity activity;

	PeiMingHandler(PeiMingAndDuiCuoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialogHelper.dismissDialog();
		switch (msg.what) {
		case 100: {
			// The list replaces any earlier answerRecords before the views are added.
			activity.answerRecords = (List) msg.obj;
			for (int i = 0; i < activity.answerRecords.size(); i++) {
				activity.addRecordView(i);
			}
			break;
		}
		case 1000: {
			break;
		}
		case 2000: {
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
			break;
		}
		case 3000: {
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
			break;
		}
		}
	}
}
