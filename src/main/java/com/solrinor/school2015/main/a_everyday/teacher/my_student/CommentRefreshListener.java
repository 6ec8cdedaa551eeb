/*
 * Runs the pull-to-refresh request for the owning comment fragment. It builds a query URL from the
 * owner's lastRefreshDate, the session roster id and the owner's targetId. A JsonResponseParser
 * thread then delivers the result to the fragment's shared static handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.RefreshableView;
import com.solrinor.school2015.welcome.LoginActivity;

class CommentRefreshListener implements RefreshableView.OnRefreshListener {
	final TeacherCommentFragment owner;

	CommentRefreshListener(TeacherCommentFragment outer) {
		owner = outer;
	}
	
	@Override
	public void onRefresh() {
		// The encoded value is written back to the owner, so later refreshes reuse it; once it
		// holds no spaces, repeating this changes nothing. While it is still empty, rq is sent
		// blank.
		owner. lastRefreshDate = owner. lastRefreshDate.replaceAll(" ", "%20");
		String url = owner.getResources().getString(R.string.http_ip)
				+ "WodexsServlet.hlxy?method=HlxyXlgetJzPinlunBythmcbhList"
				+ "&fhmcbh="+AppSession.getInstance().getRosterId()+ "&thmcbh="
				+ owner.targetId + "&rq="+ owner. lastRefreshDate+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+ "1";
		// 去除请求地址中的空格
		url = url.replace(" ", "");
		System.out.println(url);

		// 开启线程来联网获取数据
		new JsonResponseParser(LoginActivity.getConnectivityManager(), owner. context,
				url, "Pingjiaxialashuaxin", TeacherCommentFragment.getHandler()).start();
	}
}
