/*
 * Handles pull-to-refresh and load-more for a JiluFragment's list. A refresh rebuilds the
 * HlxyGetXztJl request from the session roster id and starts a JsonResponseParser whose reply goes
 * to JiluFragment's static handler. Load-more only removes the list footer, so no further pages
 * are fetched.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class RefreshListener implements CustomListView.OnRefreshListener {
	final JiluFragment fragment;

	RefreshListener(JiluFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		String url = fragment.getResources().getString(R.string.http_ip)
				+ "XztServlet.hlxy?"
				+ "method=" + "HlxyGetXztJl"
				+ "&fromhmcbh=" + AppSession.getInstance().getRosterId()
				+ "&fromyhlx=" + 1
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + 1 + "";
		String requestUrl = url.trim();
		System.out.println(requestUrl);
		// Uses the same method, parameters and "xiaozhitiaojilu" key as the activity's first load
		// of this page.
		new JsonResponseParser(LoginActivity.getConnectivityManager(), fragment.context, requestUrl, "xiaozhitiaojilu", JiluFragment.handler).start();
	}

	@Override
	public void onLoadMore() {
		fragment.listView.removeFooter();
	}
}
