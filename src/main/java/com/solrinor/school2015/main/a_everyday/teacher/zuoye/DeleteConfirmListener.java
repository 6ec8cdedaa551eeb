/*
 * Confirm button of the draft delete dialog: it requests deletion of the draft at the fragment's
 * selectedPosition and leaves the reply to TeacherDraftFragment's static handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DraftDeleteClickListener buttonListener;
	
	DeleteConfirmListener(DraftDeleteClickListener buttonListener){
		this.buttonListener = buttonListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedPosition must already be set by DraftDeleteClickListener.onClick, because the
		// draft's ggbh is read from drafts at that index when the URL is built.
		String url = (buttonListener.adapter.fragment.getResources().getString(R.string.http_ip))
				+ "JstzggServlet.hlxy?method=HlxydeleteCgtzgg"
				+ "&ggbh=" + buttonListener.adapter.fragment.drafts.get(buttonListener.adapter.fragment.selectedPosition).getGgbh()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		// Spaces are stripped from the whole URL, parameter values included, before the request
		// starts.
		url = url.toString().replace(" ", "");
		new JsonResponseParser(
				buttonListener.adapter.fragment.connectivityManager, buttonListener.adapter.fragment.context, url,
				"TeacherShanChuZuoYeCaoGao", TeacherDraftFragment.handler).start();
	}

}
