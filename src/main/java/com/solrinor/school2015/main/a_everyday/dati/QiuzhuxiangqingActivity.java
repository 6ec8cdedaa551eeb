/*
 * Shows one help item and its replies, identified by the id intent extra, in a paged
 * CustomListView. onCreate calls loadPage, which shows a loading dialog and requests page 1 from
 * the V3qzxbServlet HlxyQzxq method. QiuzhuRefreshListener later calls loadMore for the following
 * pages under a different parser tag. Both post results to QiuzhuDetailHandler, which replaces the
 * list on code 100, appends on 200 and stops paging on 1000; the adapter draws the asker's row
 * differently from reply rows.
 */
package com.solrinor.school2015.main.a_everyday.dati;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class QiuzhuxiangqingActivity extends Activity implements
		View.OnClickListener {

	CustomListView listView;
	ImageButton backButton;
	QiuzhuDetailAdapter adapter;
	QiuzhuDetailHandler handler;
	ArrayList<NoticeItem> questions = new ArrayList<NoticeItem>();
	/**
	 * Read from the id extra; a missing extra leaves it null, which string joining writes into the
	 * URL as null.
	 */
	String id;
	/**
	 * Shared by loadPage and loadMore; each uses the current value and then increments it, so
	 * requests run 1, 2, 3.
	 */
	int page = 1;
	String text = "";
	/**
	 * Cleared by code 1000; QiuzhuRefreshListener then stops calling loadMore.
	 */
	boolean canRefresh = true;
	LayoutInflater inflater;
	LinearLayout noViewLayout;
	View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiuzhuxiangqing);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.xitonglist);
		backButton = (ImageButton) findViewById(R.id.back);
		id = getIntent().getStringExtra("id");

		// 获取隐藏头文件
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) headerView.findViewById(R.id.noview);
		// The placeholder header sits above the rows until code 100 removes it or reveals it.
		listView.addHeaderView(noViewLayout);

		backButton.setOnClickListener(this);
		// Created before loadPage runs, so the parser started there is given this handler rather
		// than null.
		handler = new QiuzhuDetailHandler();
		adapter = new QiuzhuDetailAdapter();
		listView.setAdapter(adapter);
		loadPage();

		listView.setonRefreshListener(new QiuzhuRefreshListener(this));
	}

	/**
	 * Shows the loading dialog, which the handler dismisses on any reply, and tags the parser
	 * qiuzhuxiangqing.
	 */
	public void loadPage() {
		LoadingDialogHelper.showDialog(this);

		String url = getResources().getString(R.string.http_ip)
				+ "V3qzxbServlet.hlxy?method=HlxyQzxq&id=" + id + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&page=" + page;
		// Spaces are stripped from the whole URL, including any inside the roster id or user type
		// values read from the session.
		url = url.toString().replace(" ", "");

		JsonResponseParser temp = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),
				QiuzhuxiangqingActivity.this, url, "qiuzhuxiangqing", handler);
		temp.start();
		page++;
	}

	/**
	 * Uses the same URL as loadPage for the current page, but shows no dialog and tags the parser
	 * qiuzhuxiangqingjiazai.
	 */
	public void loadMore() {
		String url = getResources().getString(R.string.http_ip)
				+ "V3qzxbServlet.hlxy?method=HlxyQzxq&id=" + id + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&page=" + page;
		url = url.toString().replace(" ", "");

		JsonResponseParser temp = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),
				QiuzhuxiangqingActivity.this, url, "qiuzhuxiangqingjiazai",
				handler);

		temp.start();
		page++;
	}

	@SuppressLint("HandlerLeak")
	class QiuzhuDetailHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Every message, including the code 900 that QiuzhuRefreshListener sends and no branch
			// below handles, dismisses the dialog and ends both the refresh and load-more
			// indicators.
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();
			int what = msg.what;

			if (what == 100) {

				// Code 100 replaces the list; a non-empty page removes the placeholder header, and
				// an empty one shows it.
				questions = (ArrayList<NoticeItem>) msg.obj;
				if (questions.size() > 0) {
					listView.removeHeaderView(headerView);
				} else {
					noViewLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();

			} else if (what == 200) {
				// Code 200 appends items and refreshes the adapter even for an empty page.
				ArrayList<NoticeItem> temp = new ArrayList<NoticeItem>();
				temp = (ArrayList<NoticeItem>) msg.obj;
				if (temp.size() > 0) {
					for (int i = 0; i < temp.size(); i++) {
						questions.add(temp.get(i));
					}
				}
				adapter.notifyDataSetChanged();

			} else if (what == 300) {
				// no action for this code

			} else if (what == 1000) {
				canRefresh = false;
				System.out.println("======================================="
						+ canRefresh);

			} else if (what == 2000) {
				// Codes 2000 and 3000 only toast and log.
				Toast.makeText(QiuzhuxiangqingActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();

				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(QiuzhuxiangqingActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();

				System.out.println("=====无网络=====");
			}
		}

	}

	class QiuzhuDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return questions != null ? questions.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return questions != null ? questions.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given; because rows are reused, each
			// visibility below is set in both branches.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.myqiuzhu, null);
			}

			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			TextView content = (TextView) convertView
					.findViewById(R.id.wentineirong);
			TextView time = (TextView) convertView.findViewById(R.id.shijian);
			TextView answersccount = (TextView) convertView
					.findViewById(R.id.huidashuliang);
			TextView record = (TextView) convertView.findViewById(R.id.jilou);
			LinearLayout huidaLayout = (LinearLayout) convertView
					.findViewById(R.id.huidashuliang1);
			TextView huidaCount = (TextView) convertView
					.findViewById(R.id.shuliang);

			// An empty image URL hides the picture; otherwise the picture is shown again and
			// loaded, which undoes a hide left on a recycled row.
			if (questions.get(position).getImageUrl().equals("")) {
				img.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						questions.get(position).getImageUrl(), img);
			}

		content.setText(questions.get(position).getBz());

			time.setText(questions.get(position).getTime());

			// An isAsker value of "1" marks the asker's row, which shows the answer count and the
			// 楼主 label instead of a reply caption.
			if (questions.get(position).getIsAsker().equals("1")) {

				huidaLayout.setVisibility(View.VISIBLE);
				answersccount.setVisibility(View.GONE);
				huidaCount.setText(questions.get(position).getAnswerCount());
				record.setText("楼主");

			} else {
				answersccount.setVisibility(View.VISIBLE);
				huidaLayout.setVisibility(View.GONE);
				answersccount.setText("来自"
						+ questions.get(position).getName() + "的回答");

				// Reply rows are numbered by adapter position, so position 3 reads 3楼.
				record.setText("" + position + "楼");
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button's id is handled; it closes the screen.
		switch (v.getId()) {

		case R.id.back:
			this.finish();
			break;
		}
	}

}
