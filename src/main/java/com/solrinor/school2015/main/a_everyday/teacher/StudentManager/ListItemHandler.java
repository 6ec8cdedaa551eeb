/*
 * Handles result messages for the per-item list screen. Every message first dismisses the loading
 * dialog and ends the load-more state, so error codes also stop the spinner. On success it appends
 * the received page to the activity's items and refreshes the list. A label row is added once,
 * ahead of the first non-empty page. A page shorter than 15 rows clears hasMore, which stops
 * further requests from onLoadMore.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;

class ListItemHandler extends Handler {
	final StudentManagerListItemAcitvity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;

		LoadingDialogHelper.dismissDialog();
		activity.listView.finishLoadMore();
		if (what == 100) {
			// 异步请求返回的数据由该handler进行处理
			ArrayList<Bundle> items = (ArrayList<Bundle>) msg.obj;

			// 首次有数据时加入表头行
			if (activity.headerRowPending) {
				// The label row is added only when the page has rows, so an empty result leaves
				// items empty and updateHeader keeps showing the empty-data header.
				if (items.size() > 0) {
					Bundle temp = new Bundle();
					temp.putString("xm", "姓名");
					temp.putString("kss", "课时数");
					temp.putString("fybz", "费用(/元)");
					temp.putString("jfqk", "缴费情况");
					activity.items.add(temp);
					activity.headerRowPending = false;
				}
			}
			for (Bundle item : items) {
				activity.items.add(item);
			}
			// For example, a last page of 7 rows ends paging, while exactly 15 rows leaves hasMore
			// true and one more request is made.
			if (items.size() < 15) {// 不够15条，说明没有更多页面
				activity.hasMore = false;
			}
			// 更新list
			activity.updateHeader();
			activity.adapter.notifyDataSetChanged();
		} else if (what == 200 || what == 300 || what == 400) {
			// 请求出错，不做处理
		} else if (what == 1000) {
			// 无数据
			activity.hasMore = false;
			activity.updateHeader();
		} else if (what == 2000) {
			// 服务器无响应
			Toast.makeText(activity, R.string.login_wuxiangying,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (what == 3000) {
			// 无网络
			Toast.makeText(activity, R.string.zhuce_lianwang,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}

	ListItemHandler(StudentManagerListItemAcitvity activity) {
		this.activity = activity;
	}
}
