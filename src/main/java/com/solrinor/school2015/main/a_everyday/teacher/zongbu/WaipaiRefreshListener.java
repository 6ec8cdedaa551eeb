/*
 * Drives the Waipai list's gestures. Pulling down posts a message with an unhandled code, so
 * WaipaiResultHandler only closes the refresh indicator. Scrolling to the end requests the
 * fragment's next page while hasMore is true, and otherwise closes the footer.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

import android.os.Message;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class WaipaiRefreshListener implements CustomListView.OnRefreshListener
{

	final WaipaiFragment fragment; 
	
	WaipaiRefreshListener(WaipaiFragment fragment) 
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() 
	{
		// Any message makes the handler end the refresh
		Message message = new Message();
		message.what = 123500;
		WaipaiFragment.resultHandler.sendMessage(message);
	}

	@Override
	public void onLoadMore() 
	{
		if(fragment.hasMore)
		{
			// The session roster id and user type fill the query; page is the fragment's counter,
			// 2 on the first load-more.
			String url = fragment.getResources().getString(R.string.http_ip)+"GldlsServlet.hlxy?method=HlxyAllwpjs"+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&page="+fragment.page+"&yhlx="+AppSession.getInstance().getUserType();
			System.out.println("============"+url);
			new JsonResponseParser(LoginActivity.getConnectivityManager(),fragment.context, url, "guanliwaipaijiangshijiazai",WaipaiFragment.resultHandler).start();
			// Advanced at send time, so the next gesture asks for page 3.
			fragment.page++;
		} else 
		{
			fragment.listView.finishLoadMore();
		}
	}

}
