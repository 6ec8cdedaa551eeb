package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * A pull refresh does not reload anything. It only ends the refresh state of the list.
 */
class ListRefreshListener implements CustomListView.OnRefreshListener {

	final shangyuechaxunActivity activity;
	
	ListRefreshListener(shangyuechaxunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onLoadMore() {
		// The activity's handler clears hasMore on a -1 message. After that, the footer is removed
		// and no request is made.
		if (activity.hasMore)
		{
			System.out.println("=======================看下加载");
			// The replace strips every space from the URL, including any inside queryName.
			String url = (activity.getResources().getString(R.string.http_ip)
					+ "DakaServlet.hlxy?method=HlxygetDakaByTime1Page&name="+activity.queryName+"&hmcbh="
					+ AppSession.getInstance().getRosterId() + "&type="
					+ "1" + "&yhlx="
					+ AppSession.getInstance().getUserType() + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx="
					+ AppSession.getInstance().getUserType() + "&cpage=" + activity.pageIndex)
					.toString().replace(" ", "");
			new JsonResponseParser(
					LoginActivity.getConnectivityManager(), activity,
					url, "tongjiasuoyoujiazai",shangyuechaxunActivity.handler
					).start();
			// This is incremented as soon as the request starts, not when it answers, and the
			// activity's handler lowers it again when the request fails. The first load-more asks
			// for cpage=2, and the index then becomes 3.
			activity.pageIndex++;
		}
		else
		{
			activity.listView.removeFooter();
		}
	}

}
