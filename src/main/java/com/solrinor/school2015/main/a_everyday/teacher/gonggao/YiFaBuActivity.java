/*
 * Lists the notices the teacher has sent. It uses the same HlxygetCgtzgg request as the draft
 * screen, but with type 1 and the teacher code from the hmcbh extra. loadSent starts a
 * JsonResponseParser that replies to the static SentMessageHandler, which fills the list, reloads
 * it, or shows a network toast. Tapping a row opens DetailsActivity for that notice, and
 * pull-to-refresh registers a YiFaBuRefreshListener built with this activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;

import java.util.ArrayList;

/**
 * @ClassName: YiFaBuActivity
 * @Description: 已发布公告布局类
 * 
 */
public class YiFaBuActivity extends Activity implements OnItemClickListener {
	ArrayList<NoticeItem> sent;
	ListView listView;
	SentAdapter sentAdapter;
	LinearLayout emptyView;
	View headerView;
	RefreshableView refreshView;
	ImageButton backButton;
	ConnectivityManager connectivityManager;
	/**
	 * Static and reassigned on every onCreate; loadSent passes the current instance to the parser.
	 */
	static SentMessageHandler messageHandler;
	String teacherCode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_fa_bu);
		messageHandler = new SentMessageHandler();
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Intent intent = this.getIntent();
		// teacherCode must be read before loadSent, because the request URL includes it as hmcbh.
		teacherCode = intent.getStringExtra("hmcbh");
		loadSent();
		listView = (ListView) findViewById(R.id.listview);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new YiFaBuFinishClickListener(this));
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		// The no_view placeholder is added as a list header before the adapter is set, and it is
		// made visible when an empty list arrives.
		listView.addHeaderView(emptyView);
		sentAdapter = new SentAdapter();
		listView.setAdapter(sentAdapter);
		listView.setOnItemClickListener(this);
		refreshView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new YiFaBuRefreshListener(this), 0);
	}

    /**
     * @Title: loadSent
     * @Description: 加载已发公告
     * @return void
     */
	final void loadSent() {
		// Unlike the draft list, hmcbh here is the teacher code from the intent rather than the
		// session roster id; hlxytj and hlxylx still come from the session. A missing extra
		// becomes the text null in the URL.
		String url = (getResources().getString(R.string.http_ip)
				+ "JstzggServlet.hlxy?method=HlxygetCgtzgg" + "&hmcbh="
				+ teacherCode + "&type=" + "1" + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType()).toString();
		url = url.replace(" ", "");
		// 发送请求解析JSON数据
		new JsonResponseParser(connectivityManager, this, url,
				"getGongGaoCaoGao", messageHandler).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.yi_fa_bu, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long l) {
		// Taps do nothing until a non-empty list arrives. After that, the tapped row's notice id
		// goes to DetailsActivity as ggbh, with the teacher code as hmcbh.
		if (sent != null && sent.size() != 0) {
			Intent intent = new Intent(this, DetailsActivity.class);
			intent.putExtra("hmcbh", teacherCode);
			intent.putExtra("ggbh", sent.get(position).getNoticeId());
			startActivity(intent);
		}
	}

	class SentAdapter extends BaseAdapter {
		/**
		 * Row views are looked up again on every getView call, so these fields only ever hold the
		 * most recent row's views.
		 */
		TextView titleView;
		TextView receivedView;
		TextView readView;
		TextView timeView;

		@Override
		public int getCount() {
			return sent != null ? sent.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return sent != null ? sent.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when the list has no view to recycle.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.tongzhi_listview_item, null);
			}
			titleView = (TextView) convertView.findViewById(R.id.title);
			receivedView = (TextView) convertView.findViewById(R.id.yjs);
			readView = (TextView) convertView.findViewById(R.id.yd);
			timeView = (TextView) convertView.findViewById(R.id.time);

			// sent is read here without a null check. The list only asks for rows when getCount is
			// above zero, and getCount returns 0 for a null list.
			timeView.setText(sent.get(position).getFbrq());
			titleView.setText(sent.get(position).getGgbt());
			receivedView.setText(sent.get(position).getReceivedCount());
			readView.setText(sent.get(position).getReadCount());
			System.out.println(receivedView);
			System.out.println(readView);
			
			return convertView;
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * ProjectName: school2015
	 * 
	 * @ClassName: SentMessageHandler
	 * @Description: 工作Handler，更新获取到的数据
	 */
	class SentMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			// Every reply first closes the loading dialog and ends any pull-to-refresh, whatever
			// its code.
			LoadingDialogHelper.dismissDialog();
			refreshView.finishRefreshing();
			if (code == 1) {
				// Code 1 carries the list in msg.obj. An empty list makes the placeholder visible.
				sent = (ArrayList<NoticeItem>) msg.obj;
				if (sent.size() > 0) {
					listView.removeHeaderView(headerView);
				} else
					emptyView.setVisibility(View.VISIBLE);
				sentAdapter.notifyDataSetChanged();
			} else if (code == 2) {
				// Codes 2 and 3 both reload the whole list from the server.
				loadSent();
			} else if (code == 3) {
				loadSent();
			} else if (code == 2000) {
				// Codes 2000 and 3000 show a toast and log a line, keeping the current list.
				Toast.makeText(YiFaBuActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (code == 3000) {
				Toast.makeText(YiFaBuActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
}
