/*
 * Shows a paged list of images for one item whose id and title arrive through the Intent. onCreate
 * builds a CustomListView with an empty-state header, asks VideoApi for page 1 and passes a
 * CankaoListener to the list. SoftwareDataHandler takes the replies: code 100 replaces items, 200
 * appends to them, 1000 clears hasMore, and 2000 and 3000 show a toast. The adapter reads items on
 * every call, so each change shows once the handler notifies it.
 */
package com.solrinor.school2015.main.video.yizhi;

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
import com.solrinor.school2015.main.video.VideoApi;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class RuanjianXiangqingActivity extends Activity implements View.OnClickListener {

	ImageButton backButton;
	TextView titleView;
	
	String title;
	SoftwareDataHandler handler;
	SoftwareImageAdapter adapter;
	LayoutInflater inflater;
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
	CustomListView listView;
	LinearLayout emptyView;
	View headerView;
	String itemId;
	
	String defaultPage="2";
	String keyword="";
	
	/**
	 * hasMore turns false on code 1000. nextPage starts at 2 because loadFirstPage already asks
	 * for page 1.
	 */
	boolean hasMore=true;
	int nextPage = 2;

	@SuppressLint("HandlerLeak")
	class SoftwareDataHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			// This runs for every code, so the list's load-more state ends whether the request
			// succeeded or failed.
			listView.finishLoadMore();
			switch (msg.what) {
			case (100):
				// This swaps the list reference, which the adapter sees because it reads the
				// field. A non-empty result removes the header view, and an empty one makes the
				// empty view visible.
				items= (ArrayList<NoticeItem>) msg.obj;
				if(items.size()>0){
					listView.removeHeaderView(headerView);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case (200):
				ArrayList<NoticeItem> tempItems = new ArrayList<NoticeItem>();
				// The list built just above is replaced at once by msg.obj. Its items are appended
				// in order, and an empty page leaves the list and adapter unchanged.
				tempItems = (ArrayList<NoticeItem>) msg.obj;
				if (tempItems.size() > 0) {
					for (int i = 0; i < tempItems.size(); i++) {
						items.add(tempItems.get(i));
					}
					adapter.notifyDataSetChanged();
				}
				break;
			case (1000):
				hasMore=false;
				System.out.println("======================================="+hasMore);
				break;
			case (2000):
				Toast.makeText(RuanjianXiangqingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case (3000):
				Toast.makeText(RuanjianXiangqingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 自定义的BaseAdapter
	 */
	class SoftwareImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// When items is null, this returns 0 instead of throwing, so the list simply shows no
			// rows.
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
			
			// A recycled row is reused, and its ImageView is looked up again on each call.
			if(convertView==null){
				convertView=inflater.inflate(R.layout.ruanjianxiangqing, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.tupian);
			String url = items.get(position).getImageUrl();
			// On a recycled row, the old image is replaced by the image at this position's URL.
			ImageLoader.getInstance().displayImage(url, imageView);
			
			return convertView;
		}
	};
	
	public void loadFirstPage() {
		 VideoApi.requestJxrjDetail(handler, this, 1, itemId);
	} 	
	public void loadNextPage(){
		
		VideoApi.requestJxrjDetailNextPage(handler, this, nextPage, itemId);
		// nextPage advances as soon as the request is sent, whatever the reply, so successive
		// calls ask for pages 2, 3, 4 and so on.
		nextPage++;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xitong);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) this.findViewById(R.id.xitonglist);
		titleView = (TextView) this.findViewById(R.id.shangmiankan);
		System.out.println("============看标题================="+title);
		backButton = (ImageButton) findViewById(R.id.back);
		
		itemId=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("biaoti");
		titleView.setText(title);
		headerView=LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView=(LinearLayout) headerView.findViewById(R.id.noview);
		// On Android versions before 4.4, a header must be added before setAdapter, which is the
		// order used here.
		listView.addHeaderView(emptyView);
		backButton.setOnClickListener(this);
		// The handler and adapter have to exist before loadFirstPage, because the request replies
		// to the handler and the handler then calls the adapter.
		handler = new SoftwareDataHandler();
		adapter = new SoftwareImageAdapter();
		listView.setAdapter(adapter);
		
		loadFirstPage();
		listView.setonRefreshListener(new CankaoListener(this));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
}
