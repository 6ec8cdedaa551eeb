/*
 * Grid click handler that passes the tapped position and the list it was built with to the
 * fragment's openImagePager.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Raw list stored as given; the position is an index into it.
	 */
	private final ArrayList items;
	final ItemDetailFragment owner;

	GridItemClickListener(ItemDetailFragment fragment, ArrayList items) {
		this.owner = fragment;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		owner.openImagePager(position, items);
	}
}
