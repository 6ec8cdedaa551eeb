/*
 * Links the fragment's pull-down list to network requests. A pull-to-refresh posts message 123500,
 * which ScoreHandler has no case for, so it only closes the dialog and the list indicators. A
 * load-more builds a page request from the session ids and the fragment's page counter, runs a
 * JsonResponseParser that replies to the fragment's static handler, and then advances the page.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

import android.os.Message;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class ScoreRefreshListener implements CustomListView.OnRefreshListener{

	final ScoreFragment fragment;
	ScoreRefreshListener(ScoreFragment instance){
		fragment = instance;
	}
	@Override
	public void onRefresh() {
		Message handlerMessage = new Message();
		handlerMessage.what = 123500;
		ScoreFragment.handler.sendMessage(handlerMessage);
	}

	@Override
	public void onLoadMore() {
		String urlString;
		// The page number is read before the increment, so each request asks for the current page
		// and the next call asks for the following one.
		if (fragment.hasMore) {
			urlString = fragment.context.getResources().getString(R.string.http_ip)+"WpjsWllServlet.hlxy?method=HlxygetJsjnpf"
			+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+
			"&page="+fragment.page;
			System.out.println("============"+urlString);
			JsonResponseParser jsonResponseParser = new JsonResponseParser(LoginActivity.getConnectivityManager(), fragment.context, urlString, "waipaijiangshipinglunpingfenjiazai", ScoreFragment.getHandler());
			jsonResponseParser.start();
			fragment.page++;
		}else{
			// When there are no more pages, only the load-more indicator is closed and no request
			// is made.
			fragment.listView.finishLoadMore();
		}	
	}

}
