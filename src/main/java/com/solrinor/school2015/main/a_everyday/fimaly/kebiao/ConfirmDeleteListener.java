/*
 * Positive-button handler of the delete confirmation dialog. It shows the loading dialog and sends
 * a delete request for the comment at the screen's selectedPosition. The result comes back to the
 * screen's static messageHandler.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final Jz_kebiaoxinqingActivity activity;
	
	ConfirmDeleteListener(Jz_kebiaoxinqingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		

		LoadingDialogHelper.showDialog(activity);
		
		// The id comes from comments at selectedPosition, which DeleteClickListener set before the
		// dialog opened.
		String url = activity.getResources().getString(R.string.http_ip) 
				+ "JskcServlet.hlxy?method=HlxyDeleteJskchf"
				+ "&id=" + activity.comments.get(activity.selectedPosition).getId() 
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() 
				+ "&hlxylx=" + "3";
		 
		url = url.toString();
        url=url.replace(" ", "");
        
        System.out.println(url);
        
        
		
		// The reply goes to the static handler, where a 230000 reply removes the same row from the
		// list.
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), activity, url, "shanchuxinqing", Jz_kebiaoxinqingActivity.messageHandler);
		parser.start();
		
		
	}
	
}
