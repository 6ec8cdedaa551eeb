/*
 * Lists the members of one group so a schedule can be shared with each of them, or the share
 * withdrawn. onCreate reads the group id, schedule id and name from the intent, then calls
 * reloadMembers for page 1. Each request runs on a JsonResponseParser that posts its result, keyed
 * by msg.what, to the static messageHandler. That handler replaces, appends or patches the members
 * list and refreshes the adapter. shareKebiao and cancelShareKebiao act on the member at
 * shareIndex or unshareIndex, so those must be set before the call and stay put until the reply
 * arrives.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class Fenxiang_qunzuchengyuan extends Activity implements View.OnClickListener{
	String groupId;
	String kebiaoId;
	/**
	 * Static and replaced in each onCreate, so replies reach the newest instance. It is created on
	 * the main thread, so messages are handled there.
	 */
	static MessageHandler messageHandler;
	LayoutInflater inflater;
	String groupName;
	LinearLayout noDataLayout;
	TextView titleView;
	View noDataView;
	CustomListView listView;
	boolean hasMorePages = true;
	ImageButton backButton;	// 返回按钮
	/**
	 * Next page to request. Page 1 comes from reloadMembers, so paging starts at 2.
	 */
	int pageNumber = 2;
	MemberAdapter adapter;
	ArrayList<NoticeItem> members = new ArrayList<>();
	int shareIndex; 		// 分享/取消分享 到的 记录的位置
	/**
	 * Row targeted by cancelShareKebiao. The reply with code 200 patches the item at this index.
	 */
	int unshareIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fenxiang_qunzuchengyuan);
		Intent intent = getIntent();
		groupId = intent.getStringExtra("qzbh");
		kebiaoId = intent.getStringExtra("kbbh");
		groupName=intent.getStringExtra("mingcheng");
		titleView = (TextView) findViewById(R.id.view);
		titleView.setText(groupName);
		inflater = LayoutInflater.from(this);
		messageHandler = new MessageHandler();
		listView = (CustomListView) findViewById(R.id.shenqingjilu);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		adapter = new MemberAdapter();
		noDataView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noDataLayout = (LinearLayout) noDataView.findViewById(R.id.noview);
		listView.addHeaderView(noDataLayout);
		listView.setAdapter(adapter);
		reloadMembers();
		listView.setonRefreshListener(new QunzuListViewListener(this));
	}
	/**
	 * Requests page pageNumber with the same query as reloadMembers. Unlike reloadMembers it shows
	 * no loading dialog. A 600 reply appends the rows and advances pageNumber.
	 */
	public void loadNextPage() {
		String Methodname="HlxygetQzcyList";
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method="+Methodname
				+ "&hlxytj=" +AppSession.getInstance().getRosterId()+ "&hlxylx=" + AppSession.getInstance().getUserType() + "&cpage="
				+ pageNumber+"&yhbh="+ AppSession.getInstance().getUserNumber()+"&qzbh="+groupId+
				"&id="+kebiaoId;
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "fenxiang_qunzuchengyuanjiazai", messageHandler).start();
		System.out.println("========================"+url);
		// Advances in the reply handler once the requested page has arrived.
	}
	/**
	 * Always asks for page 1 and shows the loading dialog. A 500 reply replaces the whole list and
	 * resets paging.
	 */
	public void reloadMembers() {
		LoadingDialogHelper.showDialog(this);
		String Methodname="HlxygetQzcyList";
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method="+Methodname
				+ "&hlxytj=" +AppSession.getInstance().getRosterId()+"&hlxylx=" + AppSession.getInstance().getUserType() + "&cpage="
				+ 1+"&yhbh="+ AppSession.getInstance().getUserNumber()+"&qzbh="+groupId+
				"&id="+kebiaoId;
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "fenxiang_qunzuchengyuan", messageHandler).start();
		System.out.println("========================"+url);
	}
	/**
	 * Sends the user number of the member at shareIndex, and an index outside the list throws
	 * before any request. A 100 reply marks that row with status 0.
	 */
	public void shareKebiao() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method=HlxyShareKb"+
				"&hlxytj="+AppSession.getInstance().getRosterId()+"&yhbhs="+members.get(shareIndex).getUserNumber()+"&id="+kebiaoId;
		System.out.println("===========================看看"+url);
		new JsonResponseParser(null, this, url, "bebiao_fenxiang", messageHandler).start();
	}

	/**
	 * Same request shape, but for the member at unshareIndex. A 200 reply marks that row with
	 * status 1.
	 */
	public void cancelShareKebiao() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method=HlxyShareKb"+
				"&hlxytj="+AppSession.getInstance().getRosterId()+"&yhbhs="+members.get(unshareIndex).getUserNumber()+"&id="+kebiaoId;
		new JsonResponseParser(null, this, url, "kebiao_qvxiaofenxiang", messageHandler).start();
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
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Runs for every reply, whatever its code, so the loading dialog and both list
			// spinners stop even on errors.
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();
			System.out.println("============================有没有回来===================");
			ArrayList<NoticeItem> moreMembers;
			NoticeItem memberItem;
			switch (msg.what){
				case 500:
					// The adapter reads the members field on each call, so assigning the new list
					// is enough. Paging resets, so the next load-more asks for page 2 again.
					members = (ArrayList<NoticeItem>) msg.obj;
					pageNumber = 2;
					hasMorePages = true;
					if(members.size()>0){
						listView.removeHeaderView(noDataView);
						listView.onRefreshComplete();
					}else{
						noDataLayout.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					break;
				case 200:
					// Replaces the row with a new item that copies only photo, user number and
					// name, with status 1. getView then shows the fenxiang button for it.
					memberItem = new NoticeItem();
					memberItem.setPhotoUrl(members.get(unshareIndex).getPhotoUrl());
					memberItem.setUserNumber(members.get(unshareIndex).getUserNumber());
					memberItem.setName(members.get(unshareIndex).getName());
					memberItem.setShareStatus("1");
					members.set(unshareIndex, memberItem);
					adapter.notifyDataSetChanged();
					break;
				case 100:
					// Status 0 makes getView show the qvxiaofenxiang button for this row instead.
					memberItem = new NoticeItem();
					memberItem.setPhotoUrl(members.get(shareIndex).getPhotoUrl());
					memberItem.setUserNumber(members.get(shareIndex).getUserNumber());
					memberItem.setName(members.get(shareIndex).getName());
					memberItem.setShareStatus("0");
					members.set(shareIndex, memberItem);
					adapter.notifyDataSetChanged();
					break;
				case 600:
					moreMembers = new ArrayList<>();
					moreMembers = (ArrayList<NoticeItem>) msg.obj;
					// Counts the page as loaded: after page 2 arrives, the next request asks for
					// page 3. A failed request leaves pageNumber unchanged, so the same page is
					// requested again.
					pageNumber++;
					for (int i = 0; i < moreMembers.size(); i ++) {
						members.add(moreMembers.get(i));
					}
					adapter.notifyDataSetChanged();

					break;
				case 1000:
					// Stays false until a 500 reply sets it back.
					hasMorePages = false;
					break;
				case 2000:
					Toast.makeText(Fenxiang_qunzuchengyuan.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
					break;
				case 3000:
					Toast.makeText(Fenxiang_qunzuchengyuan.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
					break;
			}
		}
	}
	class MemberAdapter extends BaseAdapter{
		final Fenxiang_qunzuchengyuan activity = Fenxiang_qunzuchengyuan.this;
		@Override
		public int getCount() {
			return members != null ? members.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return members != null ? members.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so tags, image, text, button visibility and listeners are all
			// reset on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fenxiang_qunzuchengyuan_item, null);
			}
			Button shareButton = (Button) convertView.findViewById(R.id.fenxiang);
			Button viewShareButto = (Button) convertView.findViewById(R.id.qvxiaofenxiang);
			ImageView photoView = (ImageView) convertView.findViewById(R.id.hytx);
			TextView nameView = (TextView) convertView.findViewById(R.id.hync);
			// The row position goes into both buttons' tags so their click listeners can tell
			// which member was tapped.
			shareButton.setTag(position);
			viewShareButto.setTag(position);
			nameView.setText(members.get(position).getName());
			// A photo URL of "0" means no photo and shows the bundled default. Any other value is
			// loaded through Universal Image Loader.
			if (!members.get(position).getPhotoUrl().equals("0")) {
				ImageLoader.getInstance().displayImage(members.get(position).getPhotoUrl(), photoView);
			} else {
				photoView.setImageResource(R.drawable.touxiang4);
			}
			if (members.get(position).getShareStatus().equals("0")) {
				viewShareButto.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
			} else {
				viewShareButto.setVisibility(View.GONE);
				shareButton.setVisibility(View.VISIBLE);
			}
			shareButton.setOnClickListener(new QunzuShareClickListener(this));
			viewShareButto.setOnClickListener(new QunzuCancelShareClickListener(this));
			return convertView;
		}
	}
}
