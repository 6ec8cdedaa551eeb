/*
 * Paging callbacks for the activity's list: refresh delegates to reloadData, while load-more
 * builds a servlet request for pageNumber and starts a JsonResponseParser that reports through the
 * static handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;

class PagingListener implements CustomListView.OnRefreshListener {

	final TuijianActivity activity;

	PagingListener(TuijianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.reloadData();
	}

	@Override
	public void onLoadMore() {

		// type and code are each sent under two parameter names; pageNumber is not changed here.
		String url = activity.getResources().getString(R.string.http_ip)
				+ "JstjServlet.hlxy?method=HlxyJstjListUp" + "&yhlx=" + activity.type
				+ "&hmcbh=" + activity.code + "&hlxytj=" + activity.code + "&hlxylx="
				+ activity.type + "&cpage=" + activity.pageNumber;
		JsonResponseParser r = new JsonResponseParser(activity.context, activity, url,
				"HlxyJstjList", TuijianActivity.handler);
		r.start();

	}


}
