package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView.OnRefreshListener;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * 月出勤明细->包含该月份的所有签到 的加载更多
 *
 */
class BenyuechaxunRefreshListener implements OnRefreshListener{
    
	final BenyuechaxunActivity activity;
	BenyuechaxunRefreshListener(BenyuechaxunActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onRefresh() {

		// Pull-to-refresh only ends the refresh state and does not reload any data.
		activity.listView.onRefreshComplete(); 

	}
	@Override
	public void onLoadMore() {
		// hasMore turns false when the activity's handler receives code -1.
		if(activity.hasMore){
			//加载数据		
			System.out.println("=======================看下加载");
			final String link = activity.getResources().getString(R.string.http_ip)+"DakaServlet.hlxy?" +
					"method=HlxygetDakaByTime1Page&" +
					"name="+activity.keyword+"&" +
					"hmcbh="+AppSession.getInstance().getRosterId()+"&" +
					"type="+"2"+"&" +
					"yhlx="+AppSession.getInstance().getUserType()+"&" +
					"hlxytj="+AppSession.getInstance().getRosterId()+"&" +
					"hlxylx="+AppSession.getInstance().getUserType()+"&" +
					"cpage="+activity.page;
			final JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, link.toString().replace(" ", ""),"tongjiasuoyoujiazai", BenyuechaxunActivity.resultHandler);
			jrp.start();
			// The page advances as soon as the request starts, and the activity's handler lowers it
			// again when the request fails, so the next load-more asks for the same page.
			activity.page = activity.page+1;
		}else{
			activity.listView.removeFooter();
		}

	}

   
}
