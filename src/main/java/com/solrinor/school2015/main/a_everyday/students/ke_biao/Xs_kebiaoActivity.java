/*
 * Loads one timetable from the server and shows it as a grid of cells. initData attaches an empty
 * adapter, shows a loading dialog and starts a JsonResponseParser request that reports back
 * through TimetableHandler. On code 150000 the handler sets the header text, replaces mList and
 * refreshes the adapter. The adapter picks one of three cell layouts from each item's cell type.
 * Tapping a cell whose course id is not "0" opens kebiaoxinqingActivity with that id.
 */
package com.solrinor.school2015.main.a_everyday.students.ke_biao;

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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.fimaly.kebiao.kebiaoxinqingActivity;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Xs_kebiaoActivity extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * Stays null until the first successful response, so getCount reports 0 and the grid is empty
	 * until then.
	 */
	ArrayList<NoticeItem> mList;
	GridView gridView;
	TimetableAdapter adapter;
	TimetableHandler handler;
	String title;
	TextView bt;
	LayoutInflater inflater;
	String hmcbh;
	ImageButton back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xueshengkebiao);
		initData();
	}

	public void initData(){
		// The same extra fills two query parameters of the request URL.
		hmcbh=getIntent().getStringExtra("hmcbh");
		
		inflater=LayoutInflater.from(this);
		back=(ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		gridView=(GridView) findViewById(R.id.xueshengkebiaogridview);
		bt=(TextView) findViewById(R.id.biaotou);
		gridView.setOnItemClickListener(this);
		// Adapter and handler are created before the request starts, because the handler writes
		// into the adapter's data and refreshes it.
		adapter=new TimetableAdapter();
		handler=new TimetableHandler();
		
		gridView.setAdapter(adapter);
		// The dialog is closed by TimetableHandler on every message it gets, whatever the result
		// code.
		LoadingDialogHelper.showDialog(Xs_kebiaoActivity.this);
		String url = getResources().getString(R.string.http_ip) + "JskcServlet.hlxy?method=HlxyXsgetKb&hmcbh=" + hmcbh + "&hlxytj="
				+ hmcbh + "&hlxylx=" + "2";
		// Strips every space from the whole URL, including any inside the hmcbh value, so "12 34"
		// is sent as "1234".
		url=url.toString().replace(" ", "");
		System.out.println(url);
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "kechengkebiao", handler).start();
	}
	
	class TimetableAdapter extends BaseAdapter{
		/**
		 * These values index the recycled-view pools, so they must stay in the range 0 to
		 * getViewTypeCount() - 1.
		 */
		private static final int TYPE_0 = 0, TYPE_1 = 1, TYPE_2 = 2;
		int viewType;
		@Override
		public int getCount() {
			return mList!=null?mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList!=null?mList.get(position):position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		
		// 单元格类型: "0" 普通, "1" 灰色, "2" 黄色
		@Override
		public int getItemViewType(int position) {
			// Maps the cell type string to a layout type: "1" gives TYPE_1, "2" gives TYPE_2, and
			// "0" or any other value, such as "5", falls back to TYPE_0.
			return (mList.get(position).getCellType().equals("0")) ? TYPE_0 : ((mList
					.get(position).getCellType().equals("1"))) ? TYPE_1 : ((mList
					.get(position).getCellType().equals("2"))) ? TYPE_2 : TYPE_0;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The grid recycles only views of the same type, so each branch can cast the tag of a
			// reused view to that branch's holder class.
			viewType = getItemViewType(position);
			if (viewType == TYPE_0) {
				PlainHolder plainHolder = null;
				if (convertView == null) {
					plainHolder = new PlainHolder();
					convertView=inflater.inflate(R.layout.xueshengkebiaodanxiang, null);
					plainHolder.nameView=(TextView) convertView.findViewById(R.id.bbb);
					plainHolder.detailView=(TextView) convertView.findViewById(R.id.ccc);
					convertView.setTag(plainHolder);
				} else {
					plainHolder = (PlainHolder) convertView.getTag();
				}
				
				// Course id "0" marks a label cell: only the label is shown. The else branch sets
				// VISIBLE again because a recycled view may have been hidden by an earlier label
				// cell.
				if (mList.get(position).getCourseId().equals("0")) {
					plainHolder.nameView.setText(mList.get(position).getLabel());
					plainHolder.detailView.setVisibility(View.GONE);
				}else {
					plainHolder.detailView.setVisibility(View.VISIBLE);
					plainHolder.nameView
							.setText(mList.get(position).getKc());
					plainHolder.detailView.setText(mList.get(position).getDetail());
				}
		
			} else if (viewType == TYPE_1) {
				GreyHolder greyHolder = null;
				if (convertView == null) {
					greyHolder = new GreyHolder();
					convertView=inflater.inflate(R.layout.xueshengkebiaodanxianghui, null);
					greyHolder.nameView=(TextView) convertView.findViewById(R.id.bbb);
					greyHolder.detailView=(TextView) convertView.findViewById(R.id.ccc);
					convertView.setTag(greyHolder);
				} else {
					greyHolder = (GreyHolder) convertView.getTag();
				}
				
				// Grey cells always show course text and detail and never toggle visibility.
				greyHolder.nameView.setText(mList.get(position).getKc());
				greyHolder.detailView.setText(mList.get(position).getDetail());
			} else if (viewType == TYPE_2) {
				YellowHolder yellowHolder = null;
				if (convertView == null) {
					yellowHolder = new YellowHolder();
					convertView=inflater.inflate(R.layout.xueshengkebiaodanxianghuang, null);
					yellowHolder.nameView=(TextView) convertView.findViewById(R.id.bbb);
					yellowHolder.detailView=(TextView) convertView.findViewById(R.id.ccc);
					convertView.setTag(yellowHolder);
				} else {
					yellowHolder = (YellowHolder) convertView.getTag();
				}
				
				if (mList.get(position).getCourseId().equals("0")) {
					yellowHolder.nameView.setText(mList.get(position).getLabel());
					yellowHolder.detailView.setVisibility(View.GONE);
				}else {
					yellowHolder.detailView.setVisibility(View.VISIBLE);
					yellowHolder.nameView
							.setText(mList.get(position).getKc());
					yellowHolder.detailView.setText(mList.get(position).getDetail());
				}
		
			}
			return convertView;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Label cells (course id "0") ignore taps. Other cells pass their course id as the "id"
		// extra.
		if (!mList.get(position).getCourseId().equals("0")) 
		{
			Intent intent=new Intent(Xs_kebiaoActivity.this, kebiaoxinqingActivity.class);
			intent.putExtra("id", mList.get(position).getCourseId());
			startActivity(intent);
		}
	}
	
	class PlainHolder {
		TextView nameView;
		TextView detailView;
	}

	class GreyHolder {
		TextView nameView;
		TextView detailView;
	}

	class YellowHolder {
		TextView nameView;
		TextView detailView;
	}
	
	class TimetableHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before the switch, so the dialog also goes away for codes that no case
			// handles.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 150000:
				HashMap<String,Object> map=new HashMap<String, Object>();
				map=(HashMap<String, Object>) msg.obj;
				title=(String) map.get("bt");
				bt.setText(title);
				if (adapter!=null) {
					// The list is replaced as a whole rather than merged, so each response shows
					// exactly what the server returned.
					mList=(ArrayList<NoticeItem>) map.get("mList");
					adapter.notifyDataSetChanged();
				}
				break;
			case 2000:
				Toast.makeText(Xs_kebiaoActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Xs_kebiaoActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.back:
			finish();
			break;
		}
	}
}
