package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView.OnRefreshListener;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

/**
 * 今日打卡查询 的加载更多
 *
 */
class JintianRefreshListener implements OnRefreshListener{
    
	final JintianActivity activity;
	JintianRefreshListener(JintianActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onRefresh() {

		// Pull-to-refresh only ends the refresh state and fetches nothing.
		activity.listView.onRefreshComplete(); 

	}
	@Override
	public void onLoadMore() {	
		// This becomes false once JintianActivity's handler gets code -1.
		if(activity.hasMore){			
			//加载数据		
			System.out.println("=======================看下加载");
			final String link = activity.getResources().getString(R.string.http_ip)+"DakaServlet.hlxy?" +
					"method=HlxygetDakaByTime1Page&" +
					"name="+activity.keyword+"&" +
					"hmcbh="+AppSession.getInstance().getRosterId()+"&" +
					"type="+"3"+"&" +
					"yhlx="+AppSession.getInstance().getUserType()+"&" +
					"hlxytj="+AppSession.getInstance().getRosterId()+"&" +
					"hlxylx="+AppSession.getInstance().getUserType()+"&" +
					"cpage="+activity.page;
			final JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, link.toString().replace(" ", ""),"jintianjiazai", JintianActivity.resultHandler);
			jrp.start();
			// The counter moves on when the request starts, and the activity's handler lowers it
			// again when the request fails, so the next load-more asks for the same page.
			activity.page = activity.page+1;
		}else{
			activity.listView.removeFooter();
		}

	}

   
}
