/*
 * Shows the session user's coin records as a paged list. onCreate reads the query values from
 * AppSession, sizes the banner and calls requestList. requestList builds a URL for the current
 * page and hands it, with handler, to JsonResponseParser. handleMessage receives the result,
 * appends rows to items, advances page or clears hasMore, and refreshes the adapter that renders
 * items.
 */
package com.solrinor.school2015.main.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getView inflates a new row on every call, so the view-holder lint warning is suppressed.
 */
@SuppressLint("ViewHolder")
public class JinbiActivity extends Activity implements View.OnClickListener {
	ImageView backButton;
	CustomListView listView;
	LayoutInflater inflater;
	View emptyView;
	LinearLayout noviewLayout;
	JinbiListAdapter adapter;
	ImageView bannerImage;
	int screenWidth;
	int screenHeight;
	int imageWidth;
	int imageHeight;
	String filterType;
	String userCode;
	int listType;
	/**
	 * Created in onCreate before requestList runs, because the parser needs it to deliver results.
	 */
	JinbiMessageHandler handler;
	TextView totalCoinView;
	TextView itemReasonView;
	TextView itemCountView;
	TextView itemDateView;
	/**
	 * Rows from every loaded page are collected here; the handler only appends and the adapter
	 * reads, so pages pile up in load order.
	 */
	ArrayList<Bundle> items = new ArrayList<Bundle>();
	/**
	 * 当前页码
	 */
	int page = 1;
	/**
	 * Replaced by each 827 message.
	 */
	HashMap<String, Object> response = new HashMap<String, Object>();
	/**
	 * 是否还有更多
	 */
	boolean hasMore = true;

	/**
	 * Receives the parser's result messages on the thread that created it.
	 */
	class JinbiMessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, errors included, closes the dialog and stops both list indicators, so
			// nothing keeps spinning after a failed request.
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			switch (msg.what) {
			case 827:
				response = (HashMap<String, Object>) msg.obj;
				// An empty map ends paging without changing page or the list.
				if (response.isEmpty()) {// data 为空时没有记录
					hasMore = false;
					break;
				}
				// Only the first page sets the total: if jbcount is "120", the header shows 120
				// and the session stores "120".
				if (page == 1) {
					totalCoinView.setText(response.get("jbcount").toString());
					//记录用户总的金币数
					AppSession.getInstance().setCoinCount((String) response.get("jbcount"));
					AppSession.getInstance().setSignedIn(1);
				}
				ArrayList<Bundle> resultData = (ArrayList<Bundle>) response
						.get("data");
				for (Bundle data : resultData) {
					items.add(data);
				}
				// If page 1 returns 10 rows, page becomes 2. If page 2 returns none, hasMore turns
				// false and page stays 2.
				if (resultData.size() != 0) {
					page++;
				} else {
					hasMore = false;
				}
				// The header is removed before it is added, so an empty list shows exactly one
				// no-data header.
				if (items.size() == 0) {
					listView.setDividerHeight(0);
					listView.removeHeaderView(noviewLayout);
					listView.addHeaderView(noviewLayout);
				} else {
					listView.removeHeaderView(noviewLayout);
				}
				adapter.notifyDataSetChanged();
				break;
			// Beyond the dialog and indicator cleanup above, 1000 changes nothing.
			case 1000:
				break;
			case 2000:
				Toast.makeText(JinbiActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(JinbiActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	class JinbiListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are never reused, so a row starts with the layout's default colour.
			View view = inflater.inflate(R.layout.jb_item, null);
			// These fields are overwritten for each row and end up holding the views of the last
			// row drawn.
			itemReasonView = (TextView) view.findViewById(R.id.tv_xfxx);
			itemCountView = (TextView) view.findViewById(R.id.tv_xfsl);
			itemDateView = (TextView) view.findViewById(R.id.tv_xfrq);

			itemReasonView.setText(items.get(position).getString("ly"));
			// An amount containing "-", such as "-5", turns blue. "10" keeps the default colour
			// because the row is new.
			if (items.get(position).getString("shu").indexOf("-") >= 0) {
				itemCountView.setTextColor(getResources().getColor(
						R.color.blue));
			}
			itemCountView.setText(" " + items.get(position).getString("shu")
					+ " ");
			itemDateView.setText(items.get(position).getString("rq"));
			return view;
		}

	}

	/**
	 * For filterType "A", listType 1, userCode "B" and page 2, the URL ends
	 * "&hlxytj=A&hlxylx=1&yhbh=B&cpage=2". The dialog shown here is closed by handleMessage.
	 */
	void requestList() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxygetWdhyjbPageList" + "&hlxytj="
				+ filterType + "&hlxylx=" + listType + "&yhbh=" + userCode + "&cpage="
				+ page;
		// The result arrives later as a message to handler.
		new JsonResponseParser(null, this, url, "HlxygetWdhyjbPageList",
				handler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jinbi);
		handler = new JinbiMessageHandler();
		//判断用户身份是学生还是老师
		listType = AppSession.getInstance().getUserType();
		// userCode is always taken from getUserNumber, so for listType 0 filterType and userCode
		// hold the same value.
		if (listType != 0) {
			// For listType other than 0 the filter is the roster id; for 0 it is the user number.
			filterType = AppSession.getInstance().getRosterId();
		} else {
			filterType = AppSession.getInstance().getUserNumber();
		}
		userCode = AppSession.getInstance().getUserNumber();
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		totalCoinView = (TextView) findViewById(R.id.tv_jinbizs);
		bannerImage = (ImageView) findViewById(R.id.qiandao_bigimg);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		imageWidth = screenWidth;
		// Height keeps a 750:400 ratio to the screen width. For example, width 1080 gives 1080 /
		// 750 * 400 = 576.
		imageHeight = (int) (400 * ((double) screenWidth / 750));
		ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;
		bannerImage.setLayoutParams(layoutParams);
		inflater = LayoutInflater.from(this);
		// 请求金币列表
		requestList();
		// The list is found only after the request is sent; results come back through handler,
		// which checks listView for null.
		listView = (CustomListView)findViewById(R.id.jb_listview);
		emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noviewLayout = (LinearLayout) emptyView.findViewById(R.id.noview);
		listView.setDividerHeight(0);
		// The no-data header starts attached; the handler removes it once items holds rows.
		listView.addHeaderView(noviewLayout);
		//实现下拉加载更多的监听器
		listView.setonRefreshListener(new JinbiListListener(this));
		// The adapter reads items directly, so notifyDataSetChanged in the handler is what shows
		// new rows.
		adapter = new JinbiListAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jinbi, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed with no action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
