/*
 * Receives load results for StudentResultMainActivity and updates its list state. Code 100 appends
 * a page of exam maps, and 1000 stops further paging. Codes 2000 and 3000 show a no-response or a
 * no-network toast.
 */
package com.solrinor.school2015.main.a_everyday.students.cheng_ji;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ResultHandler extends Handler
{
	final StudentResultMainActivity activity;

	ResultHandler(StudentResultMainActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		int flag = msg.what;
		// Every message closes the loading dialog and ends both list indicators, whatever its
		// code.
		LoadingDialogHelper.dismissDialog();
		activity.listView.onRefreshComplete();
		activity.listView.finishLoadMore();
		// A failed request gives its page back, so the next load-more asks for it again.
		if (flag == 2000 || flag == 3000)
			activity.page--;
		if (flag == 100)
		{
			ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) msg.obj;
			int start = activity.resultList.size();
			for (HashMap<String, Object> hashMap : arrayList)
			{
				activity.resultList.add(hashMap);
			}
			// Sets only the newly added rows to unchecked, so rows from earlier pages keep
			// their selection.
			for (int i = start; i < activity.resultList.size(); i++)
			{
				activity.checkedStates.put(i, false);
			}
			// updateHeader runs after the rows are added, so the placeholder header is removed
			// once there is data.
			activity.updateHeader();
			activity.adapter.notifyDataSetChanged();
		} else if (flag == 1000)
		{
			// Setting hasMore to false makes ListRefreshListener stop asking for more pages.
			activity.hasMore = false;
		} else if (flag == 2000)
		{
			Toast.makeText(activity, R.string.login_wuxiangying,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		} else if (flag == 3000)
		{
			Toast.makeText(activity, R.string.zhuce_lianwang,
					Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
