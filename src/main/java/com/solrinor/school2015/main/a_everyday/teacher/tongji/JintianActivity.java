/*
 * Shows a paged list of people with their clock-in and clock-out times. It follows the same load
 * flow as BenyuechaxunActivity but sends type=3 and handles no row taps. onCreate sets up the
 * no-data header and the adapter, then calls loadData for page 1. JintianRefreshListener requests
 * later pages using keyword, hasMore and page from this activity. Both send their results to the
 * static resultHandler, which fills records, stops paging on -1 and redraws the list.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class JintianActivity extends Activity implements OnClickListener{

	CustomListView listView;
	ImageButton backButton;
	LayoutInflater inflater;
	/**
	 * The adapter reads this on each call. A 131 message swaps in a new list and a 100 message
	 * appends to the current one.
	 */
	private ArrayList<NoticeItem> records = new ArrayList<NoticeItem>();
	/**
	 * Static so JintianRefreshListener can reach it; each onCreate replaces it with a handler
	 * bound to the new instance.
	 */
	static JintianHandler resultHandler;
	JintianAdapter adapter;
	LinearLayout emptyLayout;
	View emptyView;
	String keyword = "";
	/**
	 * The refresh listener reads and writes these. After a -1 message, load-more removes the
	 * footer instead of sending a request. page starts at 2 because loadData always asks for page
	 * 1, so the first load-more sends cpage=2 and moves the counter to 3.
	 */
	boolean hasMore = true;
	int page = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview4);
		resultHandler = new JintianHandler();
		inflater = LayoutInflater.from(this);
		listView = (CustomListView)findViewById(R.id.tongjilistview);
		// Inflated once and added as a header; it is made visible when the first page comes back
		// empty.
		emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout)emptyView.findViewById(R.id.noview);
		listView.addHeaderView(emptyLayout);
		backButton = (ImageButton)findViewById(R.id.chaxunback);
		backButton.setOnClickListener(this);
		adapter = new JintianAdapter();
		listView.setAdapter(adapter);
		loadData();
		listView.setonRefreshListener(new JintianRefreshListener(this));
	}
	
	class JintianAdapter extends BaseAdapter {
		@Override
		public int getCount() {	
			return records!=null?records.size():0;
		}

		@Override
		public Object getItem(int position) {
			return records!=null?records.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {		
				// A view is inflated only when no recycled one is passed in; name, clock-in and
				// clock-out are rewritten on every call.
				convertView=inflater.inflate(R.layout.guanliyuandakachaxunjintian,null);	
			}
			TextView start = (TextView)convertView.findViewById(R.id.shangbanshijian);
			TextView end =  (TextView)convertView.findViewById(R.id.xiabanshijian);
			TextView name = (TextView)convertView.findViewById(R.id.jintianxingming);

			name.setText(records.get(position).getName());
			start.setText(records.get(position).getClockInTime());
			end.setText(records.get(position).getClockOutTime());

			return convertView;
		}	
	}
	
	public void loadData(){
		LoadingDialogHelper.showDialog(this);
		// The query has the same shape as loadData in BenyuechaxunActivity except for type=3 and a
		// different parser tag; spaces are stripped from the link before sending.
		final String link = this.getResources().getString(R.string.http_ip)+"DakaServlet.hlxy?" +
				"method=HlxygetDakaByTime1Page&" +
				"name="+keyword+"&" +
				"hmcbh="+AppSession.getInstance().getRosterId()+"&" +
				"type="+"3"+"&" +
				"yhlx="+AppSession.getInstance().getUserType()+"&" +
				"hlxytj="+AppSession.getInstance().getRosterId()+"&" +
				"hlxylx="+AppSession.getInstance().getUserType()+"&" +
				"cpage="+1;
		final JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, link.toString().replace(" ", ""),"guanliyuanchaxunjintian", resultHandler);
		jrp.start();
	}
        

  class JintianHandler extends Handler {

	private boolean isFor(JintianActivity activity) {
		return JintianActivity.this == activity;
	}

	@Override
	public void handleMessage(Message msg) {
	  super.handleMessage(msg);
	  // Runs for every message, whether it answers loadData or a load-more request.
	  LoadingDialogHelper.dismissDialog();
	  listView.finishLoadMore();
	  // A failed load-more gives its page back, so the next load-more asks for it again. A failed
	  // first page (from loadData, while page is still 2) leaves the page as it is.
	  if ((msg.what == 2000 || msg.what == 3000) && page > 2) page--;
	  	  
	  switch (msg.what) {

	  case 131:	    
			// Replaces the list. A non-empty result drops the header and an empty one shows the
			// no-data layout.
			records = (ArrayList<NoticeItem>) msg.obj;
			if(records.size()>0){
				listView.removeHeaderView(emptyView);
			}else{
				emptyLayout.setVisibility(View.VISIBLE);
			}
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}		
			break;
		// Appends to the records, which are empty while no 131 message has come. Unlike the month
		// list, this notifies even for an empty page.
		case 100:
			ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
			list = (ArrayList<NoticeItem>) msg.obj;
			for(int i=0;i<list.size();i++){
				records.add(list.get(i));
			}
			adapter.notifyDataSetChanged();
			break;
		case -1:
			hasMore = false;
			break;
		case 2000:	
			Toast.makeText(JintianActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");

	    break;
		case 3000:	
			Toast.makeText(JintianActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");

	    break;	
		default:
		  // Any other code redraws the list with the current records.
		  adapter.notifyDataSetChanged();
		break;
	  }
	}
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handler only when it belongs to this instance, so a newer instance's
		// handler set in onCreate survives.
		if (resultHandler != null && resultHandler.isFor(this)) {
			resultHandler = null;
		}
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
}
