/*
 * Handles list gestures for ResultsInquiry. A pull reissues the same request as loadResults, and
 * its reply goes to the activity's own handler, which also ends the refresh. Load-more only stops
 * its indicator, because this list isn't paged.
 */
package com.solrinor.school2015.main.a_everyday.teacher.cheng_ji;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;

class ResultsRefreshListener implements CustomListView.OnRefreshListener
	{
		final ResultsInquiry resultsInquiry;

		ResultsRefreshListener(ResultsInquiry resultsInquiry)
		{
			this.resultsInquiry = resultsInquiry;
		}

		@Override
		public void onRefresh()
		{
			// Builds the same URL as loadResults. If one changes, the other has to change too.
			String url = new StringBuilder(resultsInquiry.getResources().getString(R.string.http_ip)).append("CjJsServlet.hlxy?")
					.append("method=HlxygetJsGlAndDkZzjg&hmcbh=").append(AppSession.getInstance().getRosterId()).append("&hlxytj=").append(AppSession.getInstance().getRosterId())
					.append("&hlxylx=").append(AppSession.getInstance().getUserType()).toString();

			new JsonResponseParser(null, resultsInquiry, url, "getResultsInquiryZzbh", resultsInquiry.handler).start();
		}

		@Override
		public void onLoadMore()
		{
			// Nothing more is fetched; this only clears the load-more footer.
			resultsInquiry.listView.finishLoadMore();
		}
	}
