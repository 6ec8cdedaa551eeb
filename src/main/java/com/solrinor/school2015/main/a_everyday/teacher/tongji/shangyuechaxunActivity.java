/*
 * Shows a paged list of attendance summary rows for the current roster, fetched from the
 * DakaServlet endpoint. onCreate builds the list with a no-data header and an adapter over
 * records, then loadFirstPage asks for cpage=1, and ListRefreshListener asks for later pages
 * through the shared queryName, hasMore and pageIndex fields. Replies come back as Messages on the
 * static DataHandler. It dismisses the loading dialog, resets the list footer, and then acts on
 * msg.what: it replaces the records, appends to them, stops paging, or shows an error toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class shangyuechaxunActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	LayoutInflater inflater;
	ImageButton backButton;
	String userType;

	CustomListView listView = null;

	RecordAdapter adapter;
	
	private ArrayList<NoticeItem> records = new ArrayList<NoticeItem>();
	String queryName = "";
	/**
	 * Set to false only by a -1 message. After that, load-more removes the footer instead of
	 * sending a request.
	 */
	boolean hasMore = true;
	/**
	 * The next page number for load-more. It starts at 2 because loadFirstPage always asks for
	 * page 1.
	 */
	int pageIndex = 2;
	
	LinearLayout noDataLayout;
	View noDataHeaderView;
	/**
	 * This is static so ListRefreshListener can pass it as shangyuechaxunActivity.handler. Each
	 * onCreate replaces it with a handler bound to the new instance.
	 */
	static DataHandler handler;
	
	public void loadFirstPage() {
		LoadingDialogHelper.showDialog(this);
		// The spaces are removed from the whole URL, so any spaces in queryName are dropped as
		// well. An empty queryName sends "name=" with no value.
		String url = (getResources().getString(R.string.http_ip)
				+ "DakaServlet.hlxy?method=HlxygetDakaByTime1Page&name="+queryName+"&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&type="
				+ "1" + "&yhlx="
				+ AppSession.getInstance().getUserType() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&cpage=" + 1)
				.toString().replace(" ", "");
		new JsonResponseParser(
				LoginActivity.getConnectivityManager(),
				shangyuechaxunActivity.this, url,
				"tongjiasuoyou", handler).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chaxunback:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangyuelistview);
		
		listView = (CustomListView) findViewById(R.id.tongjilistview);
		// This must run before loadFirstPage. Otherwise the request would get a null handler, or
		// the handler of an earlier instance.
		handler = new DataHandler();
		userType = String.valueOf(AppSession.getInstance().getUserType());
		inflater = LayoutInflater.from(this);
		
		noDataHeaderView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noDataLayout = (LinearLayout) noDataHeaderView.findViewById(R.id.noview);
		// The header takes list position 0 while shown, so onItemClick asks the list for the item.
		listView.addHeaderView(noDataLayout);
		listView.setOnItemClickListener(this);

		backButton = (ImageButton) findViewById(R.id.chaxunback);
		backButton.setOnClickListener(this);
		
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		loadFirstPage();
		
		// The listener is attached only after the first request has been sent, so load-more starts
		// at pageIndex 2.
		listView.setonRefreshListener(new ListRefreshListener(shangyuechaxunActivity.this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler is cleared only when it belongs to this instance. A newer instance that has
		// already replaced it keeps its own handler.
		if (handler != null && handler.isFor(this)) {
			handler = null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 counts any header rows, so the list maps it to the record; header rows have none.
		Object item = arg0.getItemAtPosition(arg2);
		if (!(item instanceof NoticeItem)) {
			return;
		}
		String hmcbh = ((NoticeItem) item).getHmcbh();
		
		Intent intent = new Intent(shangyuechaxunActivity.this,
				xiangqingActivity.class);
		intent.putExtra("type", "s");
		intent.putExtra("hmcbh", hmcbh);
		intent.putExtra("yhlx", userType);
		startActivity(intent);
	}	
	
	/**
	 * Each method reads the records field anew on every call, so a list swapped in by a 1102
	 * message shows up after notifyDataSetChanged.
	 */
	class RecordAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// records stays empty until a page arrives, so the list shows no rows until then.
			return (records != null) ? records.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return (records != null) ? records.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.tongjidanxiang, null);
			}
			
	    	TextView shangbangtianshuView = (TextView) convertView.findViewById(R.id.shangbantianshu);
	    	TextView guanyuanView = (TextView) convertView.findViewById(R.id.guanyiyuanxinming);
			TextView chidaoView = (TextView) convertView.findViewById(R.id.chidaotianshu);
			TextView zaotuiView = (TextView) convertView.findViewById(R.id.zaotuitianshu);
			TextView qingjiaView = (TextView) convertView.findViewById(R.id.qingjia);
			TextView zhengchangView = (TextView) convertView.findViewById(R.id.zhengchangtianshu);
			TextView chuchaiView = (TextView) convertView.findViewById(R.id.chuchai);
			// position here is the adapter's own position, which does not count the header row, so
			// it indexes records directly.
			chuchaiView.setText(records.get(position).getBusinessTripDays());
			zhengchangView.setText(records.get(position).getNormalDays());
			shangbangtianshuView.setText(records.get(position).getWorkDays());
			guanyuanView.setText(records.get(position).getMemberName());
			qingjiaView.setText(records.get(position).getLeaveDays());
			chidaoView.setText(records.get(position).getLateDays());
			zaotuiView.setText(records.get(position).getEarlyLeaveDays());
			return convertView;
		}
		
	}
	
	class DataHandler extends Handler
	{
		private boolean isFor(shangyuechaxunActivity activity) {
			return shangyuechaxunActivity.this == activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// 还原列表底部状态
			listView.finishLoadMore();
			// A failed load-more gives its page back, so the next load-more asks for it again. A
			// failed first page (from loadFirstPage, while pageIndex is still 2) leaves it as it is.
			if ((msg.what == 2000 || msg.what == 3000) && pageIndex > 2) pageIndex--;
			
			switch (msg.what) {
			case 1102:
				// The reply replaces the whole list, so any appended pages are discarded if this
				// message arrives again.
				records = (ArrayList<NoticeItem>) msg.obj;
				if (records.size() > 0)
				{
					// With data present, the header is removed so no empty row sits above the
					// records. With no data it stays and is made visible.
					listView.removeHeaderView(noDataHeaderView);
				}
				else
				{
					noDataLayout.setVisibility(View.VISIBLE);
				}
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				break;
			case 200:
				ArrayList<NoticeItem> tempRecords = new ArrayList<>();
				tempRecords = (ArrayList<NoticeItem>) msg.obj;
				// An empty page adds nothing and skips the redraw. Ending the paging is left to
				// the -1 message.
				if (tempRecords.size() > 0) {
					for (int i = 0; i < tempRecords.size(); i++) {
						// Rows are appended in the order the server sent them, after the rows
						// already loaded.
						records.add(tempRecords.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case -1:
				// Only the flag changes here. The footer is removed on the next onLoadMore.
				hasMore = false;
				break;
			// Both error codes were already handled above: the dialog was dismissed and, for a
			// load-more, pageIndex was lowered. These cases only tell the user.
			case 2000:
				Toast.makeText(shangyuechaxunActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(shangyuechaxunActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			// Any other code just redraws the current records without changing them.
			default:
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
