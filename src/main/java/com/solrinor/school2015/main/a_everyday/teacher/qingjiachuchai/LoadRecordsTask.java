/*
 * Builds the request URL on a background thread and hands it with the fragment's handler to a
 * JsonResponseParser, then on the main thread redraws the grid and ends the refresh state. The
 * list itself reaches the fragment through that handler.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qingjiachuchai;

import android.os.AsyncTask;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class LoadRecordsTask extends AsyncTask<Void, Void, Void> {

	final ListRefreshListener listener;

	LoadRecordsTask(ListRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Roster id and user type from AppSession each fill two parameters; replace strips
			// every space from the whole URL, including inside those values.
			String urlfin = (listener.fragment.getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=" + "HlxyMyselfDaKaHuiZong1" + "&hmcbh="
			        + AppSession.getInstance().getRosterId() + "&type=" + "b" + "&yhlx=" + AppSession.getInstance().getUserType() + "&hlxytj="
			        + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType()).replace(" ", "").toString();

			// resultHandler is static, so the parser reports to whichever handler was published
			// last, not necessarily this fragment's own one.
			new JsonResponseParser(LoginActivity.getConnectivityManager(), listener.fragment.context, urlfin, "Huizong", listener.fragment.resultHandler)
			        .start();
		} catch (Exception e) {
			// A failure is only printed; onPostExecute still runs, so the refresh indicator is
			// closed anyway.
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
