/*
 * Handles the confirm button of the dialog built in SummaryAdapter.showDeleteConfirm. It builds a
 * GzzjServlet delete request for the draft at the fragment's deletePosition and starts it, with
 * the static MySummaryFragment.summaryHandler as receiver. The list itself is not touched here;
 * the handler's case 300 later removes the entry at deletePosition.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.content.DialogInterface;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final MySummaryFragment.SummaryAdapter adapter;
	
	DeleteConfirmListener(MySummaryFragment.SummaryAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	@SuppressWarnings("unused")
	public void onClick(DialogInterface dialog, int which)
	{
		System.out.println("========300=======");

		// 删除服务器上草稿
		StringBuffer sb = new StringBuffer();
		sb.append(adapter.fragment.getResources().getString(R.string.http_ip));
		sb.append("GzzjServlet.hlxy?");
		sb.append("method=HlxyDeleteWoCgGzzj");
		// deletePosition must still index the draft chosen in the dialog, so summaries must not
		// change between opening the dialog and confirming.
		sb.append("&gzzjbh=" + adapter.fragment.summaries.get(adapter.fragment.deletePosition).getString("gzzjbh"));
		sb.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		sb.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// Every space in the URL is stripped, including any inside gzzjbh or the session values.
		String url = sb.toString().replace(" ", "");
		JsonResponseParser request = new JsonResponseParser(null, adapter.fragment.context, url,
				"HlxyDeleteWoCgGzzj",MySummaryFragment.summaryHandler);
		request.start();
	}
}
