/*
 * Shows a friend-list screen whose visible content, as built here, is the no_view header with a
 * fixed notice text. onCreate inflates the layout, wires the back button to finish the activity,
 * attaches the header to the CustomListView and then sets an adapter that reads rows from
 * friendList. The adapter reports no rows while friendList is null, and each row it would create
 * only hides its top section.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

/**
 * 微信好友列表
 */

public class Weixin_FriendsActivity extends Activity implements View.OnClickListener{

	//全局的inflater，与listView结合使用
	LayoutInflater inflater;
	//返回按钮
	ImageButton back;
	//上拉，下拉组件
	CustomListView listView;
	//来源名称
	String[] sourceNames = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };
	//适配器
	WeixinFriendAdapter adapter;
	//listview需要显示的数据
	ArrayList<NoticeItem> friendList;//好友列表
	
	//没有查到结果时的空白页面
	LinearLayout noHeader;
	/**
	 * vNo is inflated from no_view only to reach noHeader and tvNo inside it.
	 */
	View vNo;
	TextView tvNo;
	LinearLayout friend_top;
	
	TextView jzhy;
	TextView qxhy;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			// Only the back button is registered with this listener, so any other id falls through
			// the switch.
			Weixin_FriendsActivity.this.finish();
			break;
			
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin__friends);
		//返回按钮
		back = (ImageButton)findViewById(R.id.back);
		back.setOnClickListener(this);
		//好友列表
		inflater = LayoutInflater.from(this);
		listView = (CustomListView)findViewById(R.id.wxfriends_listview);
			
		//如果查询结果没有好友，则显示
		vNo = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noHeader= (LinearLayout) vNo.findViewById(R.id.noview);
		tvNo = (TextView)vNo.findViewById(R.id.tv_no);
		// The header text is set once here and nothing else in this class changes it.
		tvNo.setText("该功能尚未对您开放");
		
			//去掉分割线，添加空结果头部
			listView.setDividerHeight(0);
			// The header is attached before the adapter is set, so it shows even when there are no
			// rows.
			listView.addHeaderView(noHeader);
			listView.setonRefreshListener(new WeixinFriendsListListener(this));
			//将适配器和listView关联起来
			adapter = new WeixinFriendAdapter();
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tx_qq__friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimpleIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	class WeixinFriendAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reports 0 rows while friendList is null, leaving only the header visible.
			return friendList!=null?friendList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return friendList!=null?friendList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored; the row's top
			// section is hidden and nothing else in it is filled in.
			View view = inflater.inflate(R.layout.myfriend_item, null);
			
			friend_top = (LinearLayout) view.findViewById(R.id.lin_top);
			jzhy = (TextView) view.findViewById(R.id.tv_qxhy);
			qxhy = (TextView) view.findViewById(R.id.tv_gzhy);
			
			friend_top.setVisibility(View.GONE);
			friend_top.setVisibility(View.GONE);
			
			return view;
		}
		
	}
	
	
	
}
