/*
 * Opens XiangQingActivity for a tapped row of qingjiaList, first storing the position in
 * deletepos. It passes that entry's leave id as qjtbh, its review status as qjtzt and an item
 * marker of "200".
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 未审核列表 点击事件监听
 * 
 */
class WeiShenHeItemClickListener implements AdapterView.OnItemClickListener {
	/** 指向父类实体的引用 */
	final WeiShenHeActivity activity;

	WeiShenHeItemClickListener(WeiShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		activity.deletepos = position;
		Intent intent = new Intent(activity, XiangQingActivity.class);
		intent.putExtra("qjtbh", activity.qingjiaList.get(position).getLeaveId());
		intent.putExtra("qjtzt", activity.qingjiaList.get(position).getReviewStatus());
		intent.putExtra("item", "200");
		activity.startActivity(intent);
	}

}
