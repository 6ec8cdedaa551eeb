/*
 * Delivers background load results to TesePeixun_Activity: each message first closes the loading
 * dialog and ends the load-more, then code 100 appends a list of Bundles, 1000 marks that no more
 * pages exist, and 2000 and 3000 show a toast and print a line.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class ListHandler extends Handler {

	final TesePeixun_Activity activity;

	ListHandler(TesePeixun_Activity _activity) {
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		LoadingDialogHelper.dismissDialog();
		activity.refreshLayout.finishLoadMore();
		// A failed load-more gives its page back, so the next load-more asks for it again. A failed
		// first page (page 1) leaves the page as it is.
		if ((msg.what == 2000 || msg.what == 3000) && activity.page > 1) activity.page--;

		String value = null;
		switch (msg.what) {
		case 100:
			// The sender must put an ArrayList of Bundle in msg.obj, since the cast is unchecked
			// and a wrong type fails in the loop.
			ArrayList<Bundle> list = (ArrayList<Bundle>) msg.obj;
			for (Bundle item : list) {
				activity.items.add(item);
			}
			activity.updateBackground();
			activity.adapter.notifyDataSetChanged();
			
			return;
		case 1000:
			activity.hasMore = false;
			activity.updateBackground();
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
		// Only 2000 and 3000 set value, so only failures are printed; unknown codes get just the
		// shared steps above.
		if (value != null) {
			System.out.println(value);
		}
	}

}
