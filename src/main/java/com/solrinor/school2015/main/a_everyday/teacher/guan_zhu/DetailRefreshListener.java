/*
 * Handles a pull-down refresh of GuanzhuXqActivity by building the same HlxyGuanzhuxq1 request
 * that loadDetail sends, from the session's roster id and user type plus the activity's followerId
 * and followId. It starts a JsonResponseParser that reports to the activity's static handler.
 * Unlike loadDetail it shows no loading dialog; the handler's finishRefreshing call ends the
 * refresh.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.RefreshableView;

/**
 *@Description:详情下拉刷新
 */
class DetailRefreshListener implements RefreshableView.OnRefreshListener {

	final GuanzhuXqActivity activity;

	DetailRefreshListener(GuanzhuXqActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {

		String httpUrl = this.activity.getResources().getString(
				R.string.http_ip)
				+ "TbgzServlet.hlxy?method=HlxyGuanzhuxq1&hmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&yhlx="
				+ AppSession.getInstance().getUserType()
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType()
				+ "&bgzr=" + this.activity.followerId
				+ "&gzbh=" + this.activity.followId;
		httpUrl = httpUrl.toString().replace(" ", "");
		JsonResponseParser jsp = new JsonResponseParser(this.activity.connectivityManager,
				this.activity, httpUrl, "HlxyGuanzhuxq",
				GuanzhuXqActivity.messageHandler);
		jsp.start();
	}
}
