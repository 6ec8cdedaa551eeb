/*
 * Opens the detail view when an entry inside a nested list is tapped. The outer item is picked by
 * the list's tag, while the tapped position is passed along with that item's image URLs.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;
import android.widget.AdapterView;

/**
 * <p>浏览推荐条目时触发的监听器类,它实现了onItemClick方法</p>
 * @see AdapterView.OnItemClickListener
 */
class TuijianItemClickListener implements AdapterView.OnItemClickListener {

	final TuijianActivity.TuijianAdapter owner;
	
	TuijianItemClickListener (TuijianActivity.TuijianAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		
		/* 条目位置保存在列表的Tag中 */
		owner.activity.openDetail(index, 
				owner.activity.items.get(((Integer)parent.getTag()).intValue()).getImageUrls());
	}
}
