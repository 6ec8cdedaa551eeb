/*
 * Shows a paged list of per-person attendance counts (work, normal, late, early-leave, leave and
 * business-trip days) and opens a detail screen when a row is tapped. onCreate builds the list
 * with a no-data header and an adapter, then loadData asks the server for page 1 through
 * JsonResponseParser, passing it the static resultHandler. Later pages are requested by
 * BenyuechaxunRefreshListener, which reads keyword, hasMore and page from this activity and sends
 * its results to the same handler. The handler replaces or extends records, notes when no pages
 * remain, and redraws the list.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class BenyuechaxunActivity extends Activity implements OnClickListener, OnItemClickListener{

	CustomListView listView;
	ImageButton backButton;
	LayoutInflater inflater;
	/**
	 * Shared by the adapter and the handler. A 1102 message swaps in a new list object and a 200
	 * message adds to it, so the adapter reads this field on each call instead of keeping its own
	 * reference.
	 */
	private ArrayList<NoticeItem> records = new ArrayList<NoticeItem>();
	/**
	 * Static so BenyuechaxunRefreshListener can pass it to its requests; each onCreate replaces it
	 * with a handler bound to the new instance.
	 */
	static BenyuechaxunHandler resultHandler;
	BenyuechaxunAdapter adapter;
	LinearLayout emptyLayout;
	View emptyView;
	String userType;
	String keyword = "";
	/**
	 * The refresh listener reads and writes these. hasMore turns false on a -1 message, and after
	 * that load-more removes the footer instead of sending a request. page is the next page
	 * load-more asks for; it starts at 2 because loadData always asks for page 1.
	 */
	boolean hasMore = true;
	int page = 2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.benyuelistview4);
		listView = (CustomListView)findViewById(R.id.tongjilistview);
		resultHandler = new BenyuechaxunHandler();
		userType = String.valueOf(AppSession.getInstance().getUserType());
		inflater = LayoutInflater.from(this);
		// The no-data layout is inflated once and its inner layout is added as a list header; it
		// is made visible when the first page comes back empty.
		emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout)emptyView.findViewById(R.id.noview);
		listView.addHeaderView(emptyLayout);
		listView.setOnItemClickListener(this);
		backButton = (ImageButton)findViewById(R.id.chaxunback);
		backButton.setOnClickListener(this);
		adapter = new BenyuechaxunAdapter();
		listView.setAdapter(adapter);
		loadData();
		listView.setonRefreshListener(new BenyuechaxunRefreshListener(this));
	}
	
	class BenyuechaxunAdapter extends BaseAdapter {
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
				// Rows are recycled: a view is inflated only when none is passed in, and all seven
				// fields are rewritten from the record at this position so no text from an earlier
				// row stays.
				convertView=inflater.inflate(R.layout.tongjidanxiang,null);	
			}
			TextView chuqinv = (TextView)convertView.findViewById(R.id.shangbantianshu);
			TextView name =  (TextView)convertView.findViewById(R.id.guanyiyuanxinming);
			TextView chidao = (TextView)convertView.findViewById(R.id.chidaotianshu);
			TextView zaotui = (TextView)convertView.findViewById(R.id.zaotuitianshu);
			TextView qingjia = (TextView)convertView.findViewById(R.id.qingjia);
			TextView zhengchang = (TextView)convertView.findViewById(R.id.zhengchangtianshu);
			TextView chuchai = (TextView)convertView.findViewById(R.id.chuchai);
			chuchai.setText(records.get(position).getBusinessTripDays());
			zhengchang.setText(records.get(position).getNormalDays());
			chuqinv.setText(records.get(position).getWorkDays());
			name.setText(records.get(position).getName());
			qingjia.setText(records.get(position).getLeaveDays());
			chidao.setText(records.get(position).getLateDays());
			zaotui.setText(records.get(position).getEarlyLeaveDays());		
			return convertView;
		}	
	}
	
	public void loadData(){
		LoadingDialogHelper.showDialog(this);
		// The roster id and user type from the app session each appear twice under different keys,
		// type is fixed at 2 and name carries the keyword, which is empty by default. Spaces are
		// stripped from the whole link before it is sent.
		final String link = this.getResources().getString(R.string.http_ip)+"DakaServlet.hlxy?" +
				"method=HlxygetDakaByTime1Page&" +
				"name="+keyword+"&" +
				"hmcbh="+AppSession.getInstance().getRosterId()+"&" +
				"type="+"2"+"&" +
				"yhlx="+AppSession.getInstance().getUserType()+"&" +
				"hlxytj="+AppSession.getInstance().getRosterId()+"&" +
				"hlxylx="+AppSession.getInstance().getUserType()+"&" +
				"cpage="+1;
		final JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, link.toString().replace(" ", ""),"tongjiasuoyou", resultHandler);
		jrp.start();
	}
        

  class BenyuechaxunHandler extends Handler {

	private boolean isFor(BenyuechaxunActivity activity) {
		return BenyuechaxunActivity.this == activity;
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
	  
		case 1102:	    
			// Replaces the list with the message's list. A non-empty result drops the header and
			// an empty one shows the no-data layout.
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
		// Appends to the current list, which is empty while no 1102 message has come. An empty
		// page leaves the list unchanged.
		case 200:
			ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
			list = (ArrayList<NoticeItem>) msg.obj;
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					records.add(list.get(i));
				}
				adapter.notifyDataSetChanged();
			}
			break;
		case -1:
			hasMore = false;
			break;
		case 2000:	
			Toast.makeText(BenyuechaxunActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");

	    break;
		case 3000:	
			Toast.makeText(BenyuechaxunActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");

	    break;	
		default:
		  // Any other code redraws the list with the records as they are.
		  adapter.notifyDataSetChanged();
		break;
	  }
	}
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static handler only when it belongs to this instance, so a newer instance
		// that already replaced it in onCreate keeps its own handler.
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
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts any header rows, so the list maps it to the record; header rows have none.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof NoticeItem)) {
			return;
		}
		String hmcbh = ((NoticeItem) item).getHmcbh();
		// Opens the detail screen for the tapped person, passing type "b", the record's hmcbh and
		// the user type read once in onCreate.
		Intent i = new Intent(this, xiangqingActivity.class);
		i.putExtra("type", "b");
		i.putExtra("hmcbh", hmcbh);
		i.putExtra("yhlx", userType);//用户类型
		startActivity(i);
		
	}	
}
