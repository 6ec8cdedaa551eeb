/*
 * Same as LoadRecordsTask but for a LeaveTripSummaryFragment: builds the URL on a background
 * thread, passes it with the fragment's handler to a JsonResponseParser, then on the main thread
 * redraws the grid and ends the refresh state.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.os.AsyncTask;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class LoadSummaryTask extends AsyncTask<Void, Void, Void> {

	final SummaryRefreshListener listener;

	LoadSummaryTask(SummaryRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Compared with LoadRecordsTask, only the type value differs; replace removes every
			// space from the full URL, session values included.
			String urlfin = (listener.fragment.getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=" + "HlxyMyselfDaKaHuiZong1" + "&hmcbh="
			        + AppSession.getInstance().getRosterId() + "&type=" + "s" + "&yhlx=" + AppSession.getInstance().getUserType() + "&hlxytj="
			        + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType()).replace(" ", "").toString();

			// The parser key differs from LoadRecordsTask's, and the handler read is the static
			// one last published by any LeaveTripSummaryFragment.
			new JsonResponseParser(LoginActivity.getConnectivityManager(), listener.fragment.context, urlfin, "Huizong2", listener.fragment.resultHandler)
			        .start();
		} catch (Exception e) {
			// Exceptions are printed and swallowed; onPostExecute still runs and closes the
			// refresh indicator.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		listener.fragment.adapter.notifyDataSetChanged();
		listener.fragment.gridView.onRefreshComplete();
	}
}
