/*
 * Shows one group's details and lets the user chat in it, invite members, or leave or dissolve it.
 * onCreate reads the group id and name from the intent, picks the account key from AppSession and
 * calls loadGroupInfo. Every server request here runs on an HttpRequestThread that is given the
 * same GroupInfoHandler, which dispatches on msg.what. A 307 reply fills the views, starts
 * BitmapLoadTask downloads for the avatars and begins paging through members with loadMembersPage.
 * Each 309 reply asks for the next page until an empty one arrives, and then members not yet
 * cached are stored through UserInfoDao. Quit (306) and dissolve (308) replies notify
 * QunzuFragment and close the screen.
 */
package com.solrinor.school2015.main.myqunzu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.myqunzu.db.UserInfo2;
import com.solrinor.school2015.main.myqunzu.db.UserInfoDao;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation.ConversationType;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class MyQunzuInfoActivity extends Activity implements OnClickListener {
	ImageButton backButton;
	int loginType;// 用户类别
	String accountKey, userId, groupId, groupName;
	GroupInfoHandler handler; // 群组信息请求线程句柄
	TextView inviteView, nameView, numberView, ownerView, addressView, descView;
	HashMap<String, Object> groupInfo = new HashMap<String, Object>();
	ArrayList<Bundle> memberBundles = new ArrayList<Bundle>();
	Button chatButton, dissolveOrQuitButton;
	/**
	 * Stays 0 until a 307 reply parses ifqz, so before that btn_tq shows the quit dialog rather
	 * than the dissolve one.
	 */
	int isOwner; // 个人是否属于群主：1表示是，0表示否
	ImageView ownerAvatar, groupAvatar, memberAvatar;
	String ownerName;
	LinearLayout memberLayout;
	/**
	 * The 1-based page number sent as cpage; only a non-empty 309 reply advances it.
	 */
	int page = 1;
	/**
	 * Static, so collected members outlive this activity and are shared by every instance; nothing
	 * in this class clears it, and each 309 reply appends its page to it.
	 */
	static ArrayList<NoticeItem> allMembers = new ArrayList<NoticeItem>();
	/**
	 * Local store of member id, display name and portrait, written only once paging has reached an
	 * empty page.
	 */
	UserInfoDao groupMemberCache = new UserInfoDao(MyQunzuInfoActivity.this);

	// 获取群组信息
	private void loadGroupInfo() {
		// GroupInfoHandler dismisses this dialog at the start of every message, whatever its code.
		LoadingDialogHelper.showDialog(this);
		String url = new StringBuilder().append(getResources().getString(R.string.http_ip)).append("QzServlet.hlxy?method=HlxygetQzXx").append("&hlxytj=").append(accountKey)
				.append("&hlxylx=").append(loginType).append("&yhbh=").append(userId).append("&qzbh=").append(groupId).toString();
		new HttpRequestThread(null, this, url, "HlxygetQzXx", handler).start();
	}

	// HlxyQuitQz: 队员退群
	final void quitGroup() {
		LoadingDialogHelper.showDialog(this);
		String url = new StringBuilder().append(getResources().getString(R.string.http_ip)).append("QzServlet.hlxy?method=HlxyQuitQz").append("&hlxytj=").append(accountKey).append("&hlxylx=")
				.append(loginType).append("&yhbh=").append(userId).append("&qzbh=").append(groupId).toString();
		new HttpRequestThread(null, this, url, "HlxyQuitQz", handler).start();
	}

	// HlxyQuitQzQz: 群主解散群组
	final void dissolveGroup() {
		LoadingDialogHelper.showDialog(this);
		String url = new StringBuilder().append(getResources().getString(R.string.http_ip)).append("QzServlet.hlxy?method=HlxyQuitQzQz").append("&hlxytj=").append(accountKey).append("&hlxylx=")
				.append(loginType).append("&yhbh=").append(userId).append("&qzbh=").append(groupId).toString();
		new HttpRequestThread(null, this, url, "HlxyQuitQzQz", handler).start();
	}

	/**
	 * Shows no loading dialog; the current value of page selects which page of members the server
	 * returns.
	 */
	private void loadMembersPage() {
		String url = new StringBuilder().append(getResources().getString(R.string.http_ip)).append("QzServlet.hlxy?method=HlxygetQzcyListPage").append("&hlxytj=").append(accountKey).append("&hlxylx=")
				.append(loginType).append("&yhbh=").append(userId).append("&qzbh=").append(groupId).append("&cpage=").append(page).toString();
		new HttpRequestThread(null, this, url, "HlxygetQzcyListPage", handler).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: // 返回
			finish();
			break;
		case R.id.yqhy: { // 点击"邀请群成员"
			Intent intent = new Intent(this, JoinQzActivity.class);
			intent.putExtra("from", "yqhy");
			intent.putExtra("qzbh", groupId);
			intent.putExtra("qzmc", groupName);
			startActivity(intent);
			break;
		}
		case R.id.hytx_ly: { // 点击查看群组成员(点击列表进入到群组成员的页面)
			Intent intent = new Intent(this, QunzuHyList.class);
			intent.putExtra("qzbh", groupId);
			intent.putExtra("qzmc", groupName);
			intent.putExtra("ifqz", isOwner);
			intent.putExtra("qunzhu_name", ownerName);
			startActivity(intent);
			break;
		}
		case R.id.btn_jq: { // 点击"加入群聊"
			// Limits the group chat's extension buttons to picking an image and taking a photo
			// before the conversation opens.
			InputProvider.ExtendProvider[] provider = { new ImageInputProvider(RongContext.getInstance()), new CameraInputProvider(RongContext.getInstance()) };// 自己提供的扩展按钮
			RongIM.getInstance().resetInputExtensionProvider(ConversationType.GROUP, provider);// GROUP:代表群组类型，provider为扩展按钮数组
			RongIM.getInstance().startGroupChat(MyQunzuInfoActivity.this, groupId, groupName);
			break;
		}
		case R.id.btn_tq: { // 点击"退群"或"解散群"按钮
			// isOwner comes from the server's ifqz field: owners get a dissolve confirmation and
			// everyone else gets a quit confirmation.
			if (isOwner == 1) { // 群主：解散群组
				new AlertDialog.Builder(this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("确定解散群组吗？").setPositiveButton("确定", new QuitDialogClickListener(this))
						.setNegativeButton("取消", new DismissDialogClickListener(this)).show();
			} else {
				new AlertDialog.Builder(this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info).setMessage("确定退出群组吗？").setPositiveButton("确定", new ConfirmDialogClickListener(this))
						.setNegativeButton("取消", new CloseDialogClickListener(this)).show();
			}

			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_qunzu_info);
		handler = new GroupInfoHandler();
		// qzbh and qzmc go into every request URL and into the chat, invite and member-list
		// actions.
		groupId = getIntent().getStringExtra("qzbh");
		groupName = getIntent().getStringExtra("qzmc");
		loginType = AppSession.getInstance().getUserType();
		// For loginType 0, accountKey and userId both come from getUserNumber and so hold the
		// same value.
		if (loginType != 0) {
			accountKey = AppSession.getInstance().getRosterId();
		} else {
			accountKey = AppSession.getInstance().getUserNumber();
		}
		userId = AppSession.getInstance().getUserNumber();

		loadGroupInfo();

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		chatButton = (Button) findViewById(R.id.btn_jq);
		dissolveOrQuitButton = (Button) findViewById(R.id.btn_tq);
		chatButton.setOnClickListener(this);
		dissolveOrQuitButton.setOnClickListener(this);
		inviteView = (TextView) findViewById(R.id.yqhy);
		inviteView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.qmc);
		numberView = (TextView) findViewById(R.id.qh);
		ownerView = (TextView) findViewById(R.id.qz_name);
		addressView = (TextView) findViewById(R.id.qdz);
		descView = (TextView) findViewById(R.id.qjj);
		ownerAvatar = (ImageView) findViewById(R.id.button_qztx);
		groupAvatar = (ImageView) findViewById(R.id.button_qtx);

		memberLayout = (LinearLayout) findViewById(R.id.hytx_ly);
		memberLayout.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_qunzu_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// 用来请求群成员头像的回调接口
	interface BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap, String url);
	}

	// 群成员头像的异步请求task
	class BitmapLoadTask extends AsyncTask {

		String url = null;
		BitmapCallback callback = null;

		BitmapLoadTask(BitmapCallback callback) {
			this.callback = callback;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The URL is kept in a field so that notifyBitmap can hand it back together with the
			// result.
			String url = (String) params[0];
			this.url = url;
			Bitmap bitmap = null;
			URL uri = null;
			try {
				uri = new URL(url);
			} catch (MalformedURLException e2) {
				e2.printStackTrace();
				// A malformed URL returns null, so the callback still runs, with a null bitmap.
				return null;
			}
			HttpURLConnection httpUrlConnection = null;
			InputStream iStream = null;
			try {
				httpUrlConnection = (HttpURLConnection) uri.openConnection();
				httpUrlConnection.setDoInput(true);
				httpUrlConnection.connect();
				iStream = httpUrlConnection.getInputStream();
				bitmap = BitmapFactory.decodeStream(iStream);
				iStream.close();
			} catch (IOException e) {
				// On an I/O failure bitmap stays null, and the finally block disconnects and
				// closes the stream in either case.
				e.printStackTrace();
			} finally {
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
				if (iStream != null) {
					try {
						iStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Object result) {
			Bitmap bitmap = (Bitmap) result;
			notifyBitmap(bitmap);
		}

		protected void notifyBitmap(Bitmap bitmap) {
			callback.onBitmapLoaded(bitmap, url);
		}
	}

	/**
	 * Created in onCreate before loadGroupInfo runs, because every request thread is handed this
	 * instance to deliver its replies.
	 */
	class GroupInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 307: {// 获取群组信息成功
				@SuppressWarnings("unchecked")
				HashMap<String, Object> info = (HashMap<String, Object>) msg.obj;
				groupInfo = info;
				// qzcy holds the member list that comes with the group info, one Bundle per
				// member, whose tx entry is the avatar URL.
				memberBundles = (ArrayList<Bundle>) groupInfo.get("qzcy");

				nameView.setText(groupInfo.get("qzmc").toString());
				numberView.setText("群号：" + groupInfo.get("qh").toString());
				ownerView.setText(groupInfo.get("qzzmc").toString());
				ownerName = groupInfo.get("qzzmc").toString();
				addressView.setText(groupInfo.get("qzdz").toString());
				descView.setText(groupInfo.get("qzms").toString());
				// Parsing ifqz here sets the owner flag that onClick and the member-list intent
				// read later.
				isOwner = Integer.parseInt(groupInfo.get("ifqz").toString());
				if (isOwner == 1) {
					dissolveOrQuitButton.setText("解散群组");
					inviteView.setVisibility(View.VISIBLE);
				}
				String qztx_url = groupInfo.get("qztx").toString();
				// A value of "0" means there is no image; the owner avatar then keeps its layout
				// default, while the group and member avatars fall back to touxiang4.
				if (!"0".equals(qztx_url)) {
					ownerAvatar.setScaleType(ScaleType.FIT_XY);
					ImageView imageView = ownerAvatar;
					// Tagging the view with its URL links the view to the download started for it.
					imageView.setTag(qztx_url);
					BitmapCallback callback = new AvatarImageCallback(this, imageView);
					new BitmapLoadTask(callback).execute(qztx_url);
				}
				String qtx_url = groupInfo.get("img").toString();
				if (!"0".equals(qtx_url)) {
					groupAvatar.setScaleType(ScaleType.FIT_XY);
					ImageView imageView = groupAvatar;
					imageView.setTag(qtx_url);
					BitmapCallback callback = new PhotoImageCallback(this, imageView);
					new BitmapLoadTask(callback).execute(qtx_url);
				} else {
					groupAvatar.setBackgroundResource(R.drawable.touxiang4);
				}
				// Each member becomes a 100x100 ImageView with 5-pixel side margins and is
				// appended to memberLayout, so a second 307 reply would add a second set of
				// avatars after the first.
				for (int i = 0; i < memberBundles.size(); i++) {
					memberAvatar = new ImageView(MyQunzuInfoActivity.this);
					memberAvatar.setMaxWidth(50);
					memberAvatar.setMaxHeight(50);
					String txUrl = memberBundles.get(i).getString("tx");
					LayoutParams params = new LayoutParams(100, 100);
					params.setMargins(5, 0, 5, 0);
					memberAvatar.setLayoutParams(params);
					if (!"0".equals(txUrl)) {
						memberAvatar.setScaleType(ScaleType.FIT_XY);
						ImageView imageView = memberAvatar;
						imageView.setTag(txUrl);
						BitmapCallback callback = new ThumbImageCallback(this, imageView);
						new BitmapLoadTask(callback).execute(txUrl);
					} else {
						memberAvatar.setBackgroundResource(R.drawable.touxiang4);
					}
					memberLayout.addView(memberAvatar);
				}
				// 分页获取群成员
				loadMembersPage();
				break;
			}
			case 306: {// 队员退群成功
				Toast.makeText(MyQunzuInfoActivity.this, "退群成功！", Toast.LENGTH_SHORT).show();
				Message m = new Message();
				m.what = 313;
				m.obj = groupId;
				// Code 313 with the group id is sent to QunzuFragment's handler, and the group's
				// local Rong conversation is then removed before the screen closes.
				QunzuFragment.getHandler().sendMessage(m);
				RongIM.getInstance().getRongIMClient().removeConversation(ConversationType.GROUP, groupId);
				finish();
				break;
			}
			case 308: {// 群主解散群组成功
				Toast.makeText(MyQunzuInfoActivity.this, "解散群组成功！", Toast.LENGTH_SHORT).show();
				Message m = new Message();
				m.what = 313;
				m.obj = groupId;
				QunzuFragment.getHandler().sendMessage(m);
				RongIM.getInstance().getRongIMClient().removeConversation(ConversationType.GROUP, groupId);
				finish();
				break;
			}
			case 309: {
				@SuppressWarnings("unchecked")
				ArrayList<NoticeItem> aList = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem uItem : aList) {
					allMembers.add(uItem);
				}
				// Example: pages 1 and 2 return members and page 3 returns an empty list, so three
				// requests run, page ends at 3, and only then does caching start.
				if (aList.size() != 0) { // 非空，继续请求下一页
					page++;
					loadMembersPage();
				} else { // 空，完成，把尚未缓存的成员存入本地
					for (int i = 0; i < allMembers.size(); i++) {
						// Members already in the cache are skipped, so a repeated id is inserted
						// once; the stored name is the nickname, or the user name when the
						// nickname is null.
						if (groupMemberCache.queryUser(allMembers.get(i).getUserId()) == null) {
							String namex = allMembers.get(i).getNickname() == null ? allMembers.get(i).getUserName() : allMembers.get(i).getNickname();
							UserInfo2 user = new UserInfo2(allMembers.get(i).getUserId(), namex, allMembers.get(i).getPortrait());
							groupMemberCache.insertUser(user);
						}
					}
				}
				break;
			}
			// Codes 2000 and 3000 only show a toast and log; no retry is made, so after a failed
			// info request the views stay empty.
			case 2000: {
				Toast.makeText(MyQunzuInfoActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			}
			case 3000: {
				Toast.makeText(MyQunzuInfoActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
			default:
				break;
			}
		}

	}
}
