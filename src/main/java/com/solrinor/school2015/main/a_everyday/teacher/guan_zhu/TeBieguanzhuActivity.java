/*
 * Lists the follow entries that HlxyMyguanzhu returns for the session's roster id and user type.
 * onCreate creates FollowMessageHandler, wires the back button and pull refresh, builds the list
 * with a no-data header, then calls loadFollows. Its JsonResponseParser posts the parsed
 * NoticeItem list to the handler, which stores it in followList and refreshes FollowAdapter.
 * Tapping an entry opens GuanzhuXqActivity with that entry's followed id, follow number and follow
 * type as the bgzr, gzbh and gzlx extras.
 */
package com.solrinor.school2015.main.a_everyday.teacher.guan_zhu;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;

import java.util.ArrayList;

/**
 *@Description: 特别关注界面
 */
public class TeBieguanzhuActivity extends Activity implements OnClickListener,OnItemClickListener  {

	
	ListView listView;
	FollowAdapter adapter;
	RefreshableView refreshableView;
	
	/**
	 * Null until the first message 45; while it is null or empty the adapter reports no rows and
	 * onItemClick does nothing.
	 */
	ArrayList<NoticeItem> followList;
	ImageButton backButton;
	/**
	 * Created in onCreate before loadFollows, since the request posts here and handleMessage uses
	 * listView and refreshableView.
	 */
	FollowMessageHandler handler;
	
	LinearLayout noDataLayout;
	View noDataView;
	
	ConnectivityManager connectivityManager;
	
	/**
	 *@Description: 初始化列表
	 */
	
	public void initList(){
		
		listView = (ListView)findViewById(R.id.listview);
		noDataView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noDataLayout = (LinearLayout)noDataView.findViewById(R.id.noview);
		// The header is added before setAdapter and starts visible; it stays until a non-empty
		// list arrives.
		listView.addHeaderView(noDataLayout);
		noDataLayout.setVisibility(View.VISIBLE);
		adapter = new FollowAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 *@Description:特别关注列表操作的类 
	 */
	
	class FollowAdapter extends BaseAdapter{
		
		/**
		 * Overwritten on every getView, so these fields refer only to the row last bound.
		 */
		TextView teacherNameText;
		TextView titleText;
		TextView fansText;
		TextView followerCountText;
		RatingBar ratingBar;
		
		@Override
		public int getCount() {
			return followList!=null ? followList.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return followList != null ? followList.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.tebiegz_item, null);
			}
			teacherNameText = (TextView)convertView.findViewById(R.id.gzdx);
			titleText = (TextView)convertView.findViewById(R.id.zz);
			fansText = (TextView)convertView.findViewById(R.id.gzfm);
			followerCountText = (TextView)convertView.findViewById(R.id.gzrs);
			ratingBar = (RatingBar)convertView.findViewById(R.id.ratingBar);

			if(followList != null){
				System.out.println(followList.get(position).getTargetName());
				teacherNameText.setText(followList.get(position).getTargetName());
				titleText.setText(followList.get(position).getZz());
				fansText.setText(followList.get(position).getFollowSummary());
				// The extra line appears only for a count above 0, e.g. 2 puts 2 into the text;
				// otherwise it is hidden, which also resets recycled rows.
				if(followList.get(position).getOtherFollowerCount()>0){
					followerCountText.setText("还有"+followList.get(position).getOtherFollowerCount()+"位老师共同关注了该学生");
					followerCountText.setVisibility(View.VISIBLE);
				}else{
					followerCountText.setVisibility(View.GONE);
				}
				System.out.println(followList.get(position).getDengji());
				// An empty dengji gives rating 0; any other value must parse as an integer, e.g.
				// "3" gives rating 3.
				if("".equals(followList.get(position).getDengji())){
					ratingBar.setRating(0);
				}else{
					ratingBar.setRating(Integer.parseInt(followList.get(position).getDengji()));
				}
			}
			return convertView;
		}
		
	}
	
	
	/**
	 *@Description:从服务端加载关注列表的数据
	 */
	public void loadFollows() {
		LoadingDialogHelper.showDialog(this);

		// hmcbh and hlxytj both carry the roster id; yhlx and hlxylx both carry the user type.
		String httpUrl =this.getResources().getString(R.string.http_ip)
				+"TbgzServlet.hlxy?method=HlxyMyguanzhu"+"&hmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&yhlx="
				+ AppSession.getInstance().getUserType()
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType();
		// Spaces are stripped from the whole URL rather than encoded.
		httpUrl = httpUrl.toString().replace(" ", "");
		
		// The parsed reply reaches FollowMessageHandler, whose case 45 expects a list of
		// NoticeItem.
		JsonResponseParser jsp = new JsonResponseParser(connectivityManager,this, httpUrl,"HlxyMyguanzhu",handler);
		jsp.start();
	}

		
	/**
	 *@Description:特别关注界面的Handler，处理加载成功和失败
	 */
	class FollowMessageHandler extends Handler{
		/**
		 * Every message, matched or not, dismisses the loading dialog and ends any refresh before
		 * the switch.
		 */
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			LoadingDialogHelper.dismissDialog();
			refreshableView.finishRefreshing();
			switch (msg.what) {
			case 45:
				// A raw cast; getView and onItemClick call NoticeItem getters on each element.
				followList = (ArrayList) msg.obj;
				if (followList.size() > 0) {
					listView.removeHeaderView(noDataView);
				} else {
					noDataLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			// Message 1000 only shows the no-data header and keeps the previous followList.
			case 1000:
				noDataLayout.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_te_bieguanzhu);
		
		handler = new FollowMessageHandler();
		 backButton = (ImageButton) findViewById(R.id.info_back);
		backButton.setOnClickListener(this);
		
		connectivityManager =  (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new MyGuanzhuRefreshListener(this),0);
		
		// initList must run before loadFollows so listView, noDataView and adapter exist when the
		// reply is handled.
		initList();
		loadFollows();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.te_bieguanzhu, menu);
		return true;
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as a followList index; this lines up because case 45 removes
		// the header as soon as the list has entries.
		if(followList != null && followList.size() != 0){
			Intent  intent = new Intent(this,GuanzhuXqActivity.class);
			intent.putExtra("bgzr", followList.get(position).getFollowedId());
			intent.putExtra("gzbh", followList.get(position).getFollowNumber());
			intent.putExtra("gzlx", followList.get(position).getFollowType());
			System.out.println(followList.get(position).getFollowedId());
			startActivity(intent);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_back:
			TeBieguanzhuActivity.this.finish();
			break;
			
		}
		
	}
}
