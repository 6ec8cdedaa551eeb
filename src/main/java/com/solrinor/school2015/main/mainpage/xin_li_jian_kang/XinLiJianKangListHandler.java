/*
 * Applies the outcome of a list load to the owning activity on the handler's thread. Every message
 * first closes the loading dialog and ends the load-more, then branches on msg.what: 100 appends
 * the delivered Bundles, 1000 marks that no more pages exist, and 2000 or 3000 show a toast.
 */
package com.solrinor.school2015.main.mainpage.xin_li_jian_kang;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class XinLiJianKangListHandler extends Handler {

	/**
	 * Shared with the activity: the handler reads and writes its page, items and hasMore fields
	 * directly.
	 */
	final XinLiJianKangMainActivity mainActivity;

	XinLiJianKangListHandler(XinLiJianKangMainActivity activity) {
		mainActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int code = msg.what;

		// This runs before the branch, so every code, even an unknown one, clears the loading
		// state.
		LoadingDialogHelper.dismissDialog();
		mainActivity.refreshLayout.finishLoadMore();
		// A failed load-more gives its page back, so the next load-more asks for it again. A failed
		// first page (page 1) leaves the page as it is.
		if ((code == 2000 || code == 3000) && mainActivity.page > 1) mainActivity.page--;

		if (code == 100) {
			@SuppressWarnings("unchecked")
			ArrayList<Bundle> result = (ArrayList<Bundle>) msg.obj;
			for (Bundle bundle : result) {
				mainActivity.items.add(bundle);
			}

			mainActivity.updateListBackground();
			mainActivity.adapter.notifyDataSetChanged();
		} else if (code == 1000) {
			// Code 1000 adds no items and only stops further paging.
			mainActivity.hasMore = false;
			mainActivity.updateListBackground();
			mainActivity.adapter.notifyDataSetChanged();
		} else if (code == 2000) {
			// 服务器无相应
			Toast.makeText(mainActivity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (code == 3000) {
			// 无网络
			Toast.makeText(mainActivity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
