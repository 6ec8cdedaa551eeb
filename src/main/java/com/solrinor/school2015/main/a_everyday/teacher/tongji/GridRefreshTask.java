/*
 * Runs the activity's loadTopDetail off the main thread, then updates the grid on the main thread.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.os.AsyncTask;

class GridRefreshTask extends AsyncTask<Void, Void, Void> {

	final GridRefreshListener listener;
	
	GridRefreshTask(GridRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try 
		{
			listener.activity.loadTopDetail();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Also runs after loadTopDetail throws, because the exception is caught and printed, so
		// the refresh indicator still stops.
		listener.activity.adapter.notifyDataSetChanged();
		listener.activity.gridView.onRefreshComplete();
	}
}
