/*
 * Pull-to-refresh handler for EvaluationFragment. It asks the server for comments newer than the
 * fragment's lastDate and passes the reply, tagged Pingjiaxialashuaxin, to the fragment's static
 * handler, which inserts the new comments at the top of the list.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * 评论刷新监听器
 * 
 */
class CommentRefreshListener implements RefreshableView.OnRefreshListener {

	final EvaluationFragment fragment;

	CommentRefreshListener(EvaluationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// 设置请求路径
		fragment.lastDate = fragment.lastDate.replaceAll(" ", "%20");
		// The %20 replacement above is written back into fragment.lastDate, so the stored value
		// stays encoded until a reply sets a new date.
		String url = fragment.getResources().getString(R.string.http_ip)
				+ "WodehzServlet.hlxy?method=HlxyXlgetJztoJsPinlunList"
				+ "&hmcbh=" + fragment.recordCode
				+ "&jzbh=" + AppSession.getInstance().getRosterId() 
				+"&rq=" + fragment.lastDate
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + 3;
		url=url.toString().replace(" ", "");//去除空格
		System.out.println(url);
		new JsonResponseParser(
				LoginActivity.getConnectivityManager(), fragment.context, url,
				"Pingjiaxialashuaxin", EvaluationFragment.getHandler())
				.start();
		
	} 
}
