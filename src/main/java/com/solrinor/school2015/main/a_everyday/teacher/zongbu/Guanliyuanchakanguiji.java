/*
 * Shows the track of one record as a list of times and locations. The caller supplies the teacher
 * through the "hmcbh" extra and the record through the "bh" extra;
 * GuanliyuanchakanwaipailistActivity passes its teacher code and the tapped row's record number.
 * onCreate binds the list with an empty-state header and TrackItemAdapter, then loadTrack starts a
 * JsonResponseParser that reports to TrackResponseHandler. On code 100 the handler replaces the
 * list, and codes 2000 and 3000 show toasts.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zongbu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class Guanliyuanchakanguiji extends Activity implements View.OnClickListener{
	ListView trackListView;
	TrackItemAdapter adapter;
	
	LayoutInflater inflater;
	/**
	 * Read directly by TrackItemAdapter. It is replaced as a whole when a code 100 message
	 * arrives.
	 */
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	TrackResponseHandler responseHandler;
	
	/**
	 * Goes into the id query parameter; from the list screen it is the row's record number.
	 */
	String recordId;
	/**
	 * Despite its name, it holds the "hmcbh" extra, which is sent as the jshmc parameter.
	 */
	String teacherName;
	View emptyHeader;
	LinearLayout emptyLayout;
	
	ImageButton backButton;
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.back://返回按钮
			finish();
			break;
		}
	}
	
	
	public void loadTrack(){
		// Closed at the top of TrackResponseHandler.handleMessage for every result code.
		LoadingDialogHelper.showDialog(this);
		// The session roster id and user type are each sent twice under different parameter names,
		// as in the other screens of this package.
		String url  = getResources().getString(R.string.http_ip) + "GldlsServlet.hlxy?method=HlxyJsgj&hlxytj="+AppSession.getInstance().getRosterId()
				+"&hlxylx="+ AppSession.getInstance().getUserType()+"&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+
				AppSession.getInstance().getUserType()+"&jshmc="+teacherName+"&id="+recordId;
		JsonResponseParser parser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this,
				url, "guanyiyuanchakanjiangshiguiji",
				responseHandler);
		parser.start();
		System.out.println("========================"+url);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceStance) {
		super.onCreate(savedInstanceStance);
		setContentView(R.layout.guanyiyuanchakanguiji);
		
		teacherName = getIntent().getStringExtra("hmcbh"); 
		recordId = getIntent().getStringExtra("bh");
		
		inflater = LayoutInflater.from(this);
		// Created before loadTrack runs, because the parser is handed this field.
		responseHandler = new TrackResponseHandler();
		adapter = new TrackItemAdapter();
		trackListView = (ListView) findViewById(R.id.guijilist);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		emptyHeader = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyLayout = (LinearLayout) emptyHeader.findViewById(R.id.noview);
		// Added before setAdapter, an order that older ListView versions require, so the
		// empty-state layout sits at position 0.
		trackListView.addHeaderView(emptyLayout);
		
		trackListView.setAdapter(adapter);
		
		loadTrack();
	}
	
	/**
	 * Reads the activity's items field on each call, so the handler only needs to reassign it and
	 * notify.
	 */
	class TrackItemAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return items!=null?items.size():0;
		}

		@Override
		public Object getItem(int arg0) {
			return items!=null?items.get(arg0):null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			if(convertView == null){
				convertView = Guanliyuanchakanguiji.this.inflater.inflate(R.layout.guijidanxiang, null);
			}
			
			TextView  time= (TextView) convertView.findViewById(R.id.guijishijan);
			TextView  location= (TextView) convertView.findViewById(R.id.diliweizhi);
			
			// Each row shows only the track time and location of its item.
			time.setText(items.get(pos).getTrackTime());
			location.setText(items.get(pos).getLocation());
			
			
			return convertView;
		}
	}
	
	class TrackResponseHandler extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch(msg.what){
			case 100:
				// A code 100 message is expected to carry an ArrayList of NoticeItem, which
				// replaces the previous list.
				items = (ArrayList<NoticeItem>) msg.obj;
				if(items.size()>0){
					trackListView.removeHeaderView(emptyHeader);
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
				}
				// Unlike the detail screen, this refreshes the adapter even when the list is
				// empty.
				adapter.notifyDataSetChanged();
				break;
			case 2000:
				Toast.makeText(Guanliyuanchakanguiji.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:// 网络错误
				Toast.makeText(Guanliyuanchakanguiji.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
