/*
 * Handles the refresh and load-more gestures of JJ_TeacherActivity's list, gated by the activity's
 * hasMore flag. Refresh never requests data. While hasMore is set, load-more requests the
 * HlxyJdJspyMessage page given by the activity's page field and hands the reply to its
 * messageHandler.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;

class TeacherListListener implements CustomListView.OnRefreshListener {

	final JJ_TeacherActivity teacherActivity;

	TeacherListListener(JJ_TeacherActivity activity) {
		teacherActivity = activity;
	}

	@Override
	public void onRefresh() {
		if (teacherActivity.hasMore) {
			teacherActivity.listView.onRefreshComplete();
		} else {
			teacherActivity.listView.finishRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (teacherActivity.hasMore) {
			StringBuilder builder = new StringBuilder();
			builder.append(teacherActivity.getResources().getString(R.string.http_ip))
					.append("BjServlet.hlxy?").append("method=HlxyJdJspyMessage").append("&hlxytj=")
					.append(teacherActivity.hlxyTj).append("&hlxylx=").append(teacherActivity.userType)
					.append("&toyhbh=").append(teacherActivity.teacherId).append("&cpage=").append(teacherActivity.page);
			String url = builder.toString();
			JsonResponseParser parser = new JsonResponseParser(
					null, teacherActivity, url, "HlxyJdJspyMessage", teacherActivity.messageHandler);
			parser.start();
		} else {
			// With no more pages, the load-more footer is stopped and no request is sent.
			teacherActivity.listView.finishLoadMore();
		}

	}

}
