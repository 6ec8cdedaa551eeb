/*
 * Runs on the UI thread and serves one group of the city list. On message 100 it puts the received
 * list into the activity's cities at the group index given at construction, hands the list back to
 * the adapter and refreshes it. Other codes are ignored.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 城市选择界面用来处理消息的Handler。
 */
class CitySelectionHandler extends Handler{
	final CitySelectionActivity activity;
	final int group;

	CitySelectionHandler(CitySelectionActivity activity, int group) {
		super();
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:// 为二级列表添加数据
			List<String> list = (List<String>) msg.obj;
			// Fills the placeholder slot of the group whose cities were asked for.
			activity.cities.set(group, list);
			activity.adapter.setChildren(activity.cities);
			activity.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}
}
