/*
 * Handles result messages for the summary screen. A success message carries a map holding the
 * totals and one page of rows. Every message first dismisses the loading dialog and ends
 * load-more. Totals are written only while totalsPending is set, which holds at start and after
 * each new search, so later pages leave them alone. Rows are appended to the activity's items, and
 * a page shorter than 10 rows clears hasMore.
 */
package com.solrinor.school2015.main.a_everyday.teacher.StudentManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

class MainHandler extends Handler {
	final StudentManagerMainActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		int what = msg.what;

		LoadingDialogHelper.dismissDialog();
		activity.listView.finishLoadMore();
		if (what == 100) {
			// 异步请求返回的数据由该handler进行处理
			@SuppressWarnings("unchecked")
			HashMap<String, Object> temp = (HashMap<String, Object>) msg.obj;
			// 初次搜索，则需要更新总人数和总费用
			if (activity.totalsPending) {
				// Both totals are cast to String, so any other value type from the response throws
				// here.
				String totalMoney = (String) temp.get("zje");
				String totalPeople = (String) temp.get("zrs");
				activity.peopleCountView.setText(totalPeople + "人");
				activity.moneyCountView.setText(totalMoney + "元");
				activity.totalsPending = false;
			}
			@SuppressWarnings("unchecked")
			ArrayList<Bundle> items = (ArrayList<Bundle>) temp.get("list");
			for (Bundle item : items) {
				activity.items.add(item);
			}
			if (items.size() < 10) {// 不够10条，说明没有更多页面
				activity.hasMore = false;
			}
			// 更新list
			activity.updateHeader();
			activity.adapter.notifyDataSetChanged();
		} else if (what == 200 || what == 300 || what == 400) {
			// 请求出错，不做处理
		} else if (what == 1000) {
			// 无数据
			if (activity.totalsPending) {
				activity.peopleCountView.setText("0" + "人");
				activity.moneyCountView.setText("0" + "元");
			}
			// With no data, paging stops, and updateHeader shows the empty-data header again if
			// items is still empty.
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

	MainHandler(StudentManagerMainActivity activity) {
		this.activity = activity;
	}
}
