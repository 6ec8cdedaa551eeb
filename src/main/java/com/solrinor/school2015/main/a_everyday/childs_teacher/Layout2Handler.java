/*
 * Applies the page results from Layout2ListActivity's requests on the main thread. It uses the
 * same what codes and steps as the topic list handler: dismiss the dialog, close the footer, then
 * append the rows, stop paging or show a toast.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

/**
 * 列表的Handler
 * 
 */
class Layout2Handler extends Handler {
	final Layout2ListActivity activity;

	Layout2Handler(Layout2ListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		LoadingDialogHelper.dismissDialog();
		// The footer is closed before the result is checked, so it closes on success and on
		// failure alike.
		activity.refreshLayout.finishLoadMore();
		// A failed request gives its page back, so the next load-more asks for it again.
		if (what == 2000 || what == 3000) activity.page--;
		// msg.obj is expected to be an ArrayList of Bundles. The Bundles are appended in order
		// after the rows already loaded.
		if (what == 100) {// 成功
			ArrayList<Bundle> list = (ArrayList<Bundle>) msg.obj;
			for (Bundle b : list) {
				activity.items.add(b);
			}
			activity.updateEmptyState();
			activity.adapter.notifyDataSetChanged();
		} else if (what == 1000) {
			// Clearing hasMore makes later load-more gestures stop requesting pages.
			activity.hasMore = false;
			activity.updateEmptyState();
			activity.adapter.notifyDataSetChanged();
		} else if (what == 2000) {// 无响应
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (what == 3000) {// 没有网络
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
