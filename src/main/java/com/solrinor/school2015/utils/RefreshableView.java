package com.solrinor.school2015.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新控件：LinearLayoutRefresh 只带下拉刷新，列表可直接放在本控件里。
 */
public class RefreshableView extends LinearLayoutRefresh {

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		for (int i = 0; i < getChildCount(); i++) {// 直接放在本控件里的列表
			if (listView == null && getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
			}
		}
		super.onFinishInflate();
	}

	/**
	 * @param id 界面的编号
	 */
	public void setOnRefreshListener(final OnRefreshListener listener, int id) {
		setOnRefreshListener(new LinearLayoutRefresh.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}

			@Override
			public void onLoadMore() {// 没有加载更多
				finishLoadMore();
			}
		});
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void finishRefreshing() {
		reset();
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}
}
