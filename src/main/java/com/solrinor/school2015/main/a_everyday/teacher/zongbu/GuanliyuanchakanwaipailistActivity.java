/*
 * Lists, page by page, the external assignments of one teacher, who is given by the "hmcbh" and
 * "xm" extras. onCreate sets the title, attaches ExternalAssignmentAdapter under an empty-state
 * header, requests page 1 through loadFirstPage and then registers a ListRefreshListener on the
 * CustomListView. loadNextPage requests the current page number and then advances it.
 * AssignmentResponseHandler replaces the list on code 100 and appends to it on code 200, and every
 * message ends the load-more state and closes the dialog. Tapping an accepted or completed row
 * opens Guanliyuanchakanguiji for that record.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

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

public class GuanliyuanchakanwaipailistActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
	LayoutInflater inflater;
	CustomListView listView;
	ExternalAssignmentAdapter adapter;
	
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	/**
	 * Static, so one field is shared by every instance of this activity. Each onCreate overwrites
	 * it, and both load methods pass whatever it holds at that moment to the parser.
	 */
	static AssignmentResponseHandler responseHandler;
	/**
	 * Remembers the handler this instance created, so onDestroy can tell whether the static field
	 * still points to it.
	 */
	private AssignmentResponseHandler ownHandler;
	boolean hasMoreData = true;
	/**
	 * Starts at 2 because loadFirstPage always asks for page 1. The first loadNextPage then
	 * requests page 2 and leaves page at 3, the next requests 3, and so on.
	 */
	int page = 2;
	String teacherCode;
	String teacherName;
	View emptyHeader;
	LinearLayout emptyLayout;
	ImageButton backButton;
	TextView titleView;
	
	/**
	 * The counter moves forward as soon as the request starts, whether or not that request later
	 * succeeds.
	 */
	public void loadNextPage() {
		String url = getResources().getString(R.string.http_ip) + "GldlsServlet.hlxy?method=HlxyJsHis&hlxytj="+AppSession.getInstance().getRosterId()
				+"&hlxylx="+ AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+
				AppSession.getInstance().getUserType()+"&jshmc="+teacherCode+"&page="+page;
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"waipaijiangshicishujiazai", responseHandler);
		parser.start();
		page++;
	}
	
	/**
	 * Uses the literal page 1 and leaves the page field alone, so next-page requests keep counting
	 * from where they were.
	 */
	public void loadFirstPage(){
		LoadingDialogHelper.showDialog(this);
		String url  = getResources().getString(R.string.http_ip) + "GldlsServlet.hlxy?method=HlxyJsHis&hlxytj="+AppSession.getInstance().getRosterId()
				+"&hlxylx="+ AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+
				AppSession.getInstance().getUserType()+"&jshmc="+teacherCode+"&page="+1;
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"waipaijiangshicishu",
				responseHandler);
		parser.start();
		System.out.println("========================"+url);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:// 返回按钮
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceStance) {
		super.onCreate(savedInstanceStance);
		setContentView(R.layout.dailishang);
		
		inflater = LayoutInflater.from(this);
		// Assigned to the static field first, then copied to ownHandler so the two can be compared
		// in onDestroy.
		responseHandler = new AssignmentResponseHandler();
		ownHandler = responseHandler;
		listView = (CustomListView) findViewById(R.id.shenqingjilu);
		backButton = (ImageButton) findViewById(R.id.back);
		teacherName = this.getIntent().getStringExtra("xm");
		titleView = (TextView) findViewById(R.id.view);
		// If the "xm" extra is missing, concatenation shows "null" before the suffix.
		titleView.setText(teacherName+"的外派详情");
		teacherCode = this.getIntent().getStringExtra("hmcbh");
		
		backButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
	
		adapter = new ExternalAssignmentAdapter();
		emptyHeader = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout) emptyHeader.findViewById(R.id.noview);
		// The header goes in before setAdapter, which shifts every data row down by one position.
		listView.addHeaderView(emptyLayout);
		listView.setAdapter(adapter);
		
		loadFirstPage();
		// Registered only after the first request has been started.
		listView.setonRefreshListener(new ListRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static field is cleared only if it still holds this instance's handler, so a handler
		// that a newer instance stored there is left in place.
		if (responseHandler == ownHandler) {
			responseHandler = null;
		}
		ownHandler = null;
	}

	class ExternalAssignmentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return items != null ? items.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.guanyiyuanchakanwaipaijiangshidanxiang, null);
			}
			TextView placeView = (TextView) convertView.findViewById(R.id.didian);
			TextView startTimeView = (TextView) convertView
					.findViewById(R.id.kaishishijian);
			TextView endTimeView = (TextView) convertView.findViewById(R.id.jieshushijian);
			TextView peerView = (TextView) convertView.findViewById(R.id.tongxing);
			TextView statusView = (TextView) convertView.findViewById(R.id.zhuangtai);

			placeView.setText(items.get(arg0).getZzmc());
			startTimeView.setText(items.get(arg0).getStartTime());
			endTimeView.setText(items.get(arg0).getQrrq());
			peerView.setText(items.get(arg0).getCompanion());
			System.out.println("=======================看下状态================================="+items.get(arg0).getZt());
			if(items.get(arg0).getZt().equals("0")){
				System.out.println("=======================看下状态=================================");
				statusView.setText("未接受任务");
			}else if(items.get(arg0).getZt().equals("1")){
				statusView.setText("已接受任务");
			}else if(items.get(arg0).getZt().equals("2")){
				statusView.setText("已完成任务");
			}
			

			return convertView;
		}

	}

	class AssignmentResponseHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// Every result, including errors, ends the list's load-more state and the dialog, so
			// neither is left showing after a failed request.
			listView.finishLoadMore();
			switch (msg.what) {
			case 100:// 如果获取第一页数据
				// A first-page result replaces the whole list, dropping any rows that were
				// appended before.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0) {
					listView.removeHeaderView(emptyHeader);
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:
				// Page rows are appended after the existing ones in order; for example, 10 loaded
				// rows plus a page of 10 give 20.
				ArrayList<NoticeItem> nextPageItems = new ArrayList<NoticeItem>();
				nextPageItems = (ArrayList<NoticeItem>) msg.obj;
				for (int i = 0; i < nextPageItems.size(); i++) {
					items.add(nextPageItems.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000:
				// Only this flag changes; the list and the adapter stay as they are.
				hasMoreData = false;
				break;
			case 2000:// 无响应
				Toast.makeText(GuanliyuanchakanwaipailistActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:// 网络错误
				Toast.makeText(GuanliyuanchakanwaipailistActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A tap does nothing while the list is empty, so the items list is not indexed for a tap
		// on the empty-state header.
		if(items.size()>0){
			// Position arg2 counts the header row at 0, so arg2 - 1 maps a tap on the first data
			// row (position 1) to items index 0.
			if(items.get(arg2-1).getZt().equals("0")){
				Toast.makeText(this, "讲师还没有接受该任务", Toast.LENGTH_SHORT).show();
			}else{
				// The track screen reads these two extras as the teacher code it sends and the
				// record id it loads.
				Intent intent = new Intent(GuanliyuanchakanwaipailistActivity.this,Guanliyuanchakanguiji.class);
				intent.putExtra("hmcbh", teacherCode);
				intent.putExtra("bh", items.get(arg2-1).getRecordNumber());
				startActivity(intent);
			}
		}
	}

}
