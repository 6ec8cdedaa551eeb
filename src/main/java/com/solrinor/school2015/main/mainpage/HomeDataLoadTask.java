/*
 * Pull-to-refresh background job for the home grid. For users whose type is not 0 it builds the
 * HlxyShouye request URL from the server address, roster id, user type and school code, then
 * starts a JsonResponseParser that reports to MainPageFragment's handler. Back on the UI thread it
 * notifies the grid adapter and ends the refresh animation.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.AsyncTask;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.welcome.LoginActivity;

class HomeDataLoadTask extends AsyncTask<Void, Void, Void> {
        final RefreshListener parent;

        HomeDataLoadTask(RefreshListener refreshListener){
            this.parent = refreshListener;
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {

                // User type 0 sends no request, and the refresh simply ends.
                if (AppSession.getInstance().getUserType() != 0) {
                    String url = parent.parent.getResources().getString(R.string.http_ip)
                            + "UserServlet.hlxy?method=HlxyShouye" + "&hmcbh="
                            + parent.parent.rosterId + "&yhlx="
                            + AppSession.getInstance().getUserType()
                            + "&hlxytj="+ parent.parent.rosterId +"&hlxylx="+AppSession.getInstance().getUserType()+"&xx="+AppSession.getInstance().getSchoolCode();
                    JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), MainPageFragment.appContext, url,  "HlxyShouye", MainPageFragment.mainHandler);
                    parser.start();
                }
            } catch (Exception e) {
                // Exceptions are only printed, and onPostExecute still runs, so the refresh
                // indicator is still ended.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            updateView(result);

        }

        protected void updateView(Void result) {
            parent.parent.gridAdapter.notifyDataSetChanged();
            parent.parent.gridView.onRefreshComplete();

        }
    }
