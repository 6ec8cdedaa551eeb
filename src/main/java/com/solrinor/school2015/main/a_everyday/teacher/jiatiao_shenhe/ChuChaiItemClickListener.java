/*
 * Opens ChuChaiXiangQingActivity for a tapped row of the activity's chuchaiList. It passes that
 * entry's leave id as qjtbh, its review status as qjtzt and an item marker of "200".
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 出差列表 点击事件监听
 * 
 */
class ChuChaiItemClickListener implements AdapterView.OnItemClickListener {
	/** 指向父类实体的引用 */
	final WeiShenHeActivity activity;

	ChuChaiItemClickListener(WeiShenHeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is recorded in the activity before navigating. The position indexes chuchaiList
		// directly, so the list and the adapter rows must stay aligned.
		activity.chuchaiDeletePosition = position;

		Intent intent = new Intent(activity,ChuChaiXiangQingActivity.class);
		intent.putExtra("qjtbh", activity.chuchaiList.get(position).getLeaveId());
		intent.putExtra("qjtzt", activity.chuchaiList.get(position).getReviewStatus());
		intent.putExtra("item", "200");
		activity.startActivity(intent);
	}

}
