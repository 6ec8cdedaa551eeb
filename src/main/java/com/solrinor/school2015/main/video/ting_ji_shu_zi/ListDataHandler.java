/*
 * Handles result messages for a RankDialog on the thread that owns the handler. Every message
 * first dismisses the shared loading dialog, and then msg.what picks the action. The success code
 * replaces the host's rankItems with the list in msg.obj and refreshes the host's adapter. The
 * no-response and no-network codes show a toast, while the no-more code and any other code do
 * nothing further.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;

class ListDataHandler extends Handler{
	final RankDialog host;
	ListDataHandler(RankDialog host){
		this.host=host;
	}
	private static final int LOAD_LIST_DATA_SUCCESS = 100;
	private static final int LOAD_LIST_DATA_NOMORE = 1000;
	private static final int REQUEST_NO_RESPONSE = 2000;
	private static final int NO_NET=3000;

	/**
	 * 自定义Handler，数据返回后调用
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// This runs before the switch, so the dialog closes on any code, including codes with no
		// case.
		LoadingDialogHelper.dismissDialog();
		switch (msg.what) {
		case (LOAD_LIST_DATA_SUCCESS): {
			// The host's list reference is swapped, not filled. notifyDataSetChanged can only show
			// the new rows if the adapter reads host.rankItems when it is asked.
			host.rankItems = (List) msg.obj;
			host.rankAdapter.notifyDataSetChanged();
		}
			break;
		case (LOAD_LIST_DATA_NOMORE): {

		}
			break;
		case (REQUEST_NO_RESPONSE): {
			Toast.makeText(host.context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		}
			break;
		case (NO_NET) :
			Toast.makeText(host.context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
			break;
		default:
			break;
		}
	}
}
