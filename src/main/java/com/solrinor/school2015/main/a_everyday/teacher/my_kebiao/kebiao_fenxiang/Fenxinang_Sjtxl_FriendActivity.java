/*
 * Shows the user's friends in a list so a timetable, identified by the "kbbh" intent extra, can be
 * shared with them, and lets the user follow or unfollow each friend. Each action builds a servlet
 * URL and starts a JsonResponseParser with the shared MessageHandler. The handler later receives a
 * numeric reply code and updates the friends list and the adapter. A request and its reply share
 * state through the position and target fields. A tap records which row it came from, and the
 * handler reads that back when the reply arrives, so those fields must not change while a request
 * is pending. Avatars are fetched per row by BitmapDownloadTask, which hands each bitmap to a
 * BitmapLoadCallback.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Fenxinang_Sjtxl_FriendActivity extends Activity implements
		View.OnClickListener {
	ImageButton backButton;
	/**
	 * User type from AppSession. onCreate uses it to choose where hlxyTj comes from, and every
	 * request sends it as hlxylx.
	 */
	int lxType;
	/**
	 * Query parameters for the requests. friendNo, memberName and friendRecordId are overwritten
	 * both by taps and by getView, so a request must read them right after the tap that set them.
	 */
	String hlxyTj, userNo, memberName, friendNo, friendRecordId, avatarUrl;
	String sourceType, kbId;
	TextView followButton, cancelButton, sourceText, nameText;
	ImageView avatar;
	/**
	 * Row indexes into friends, recorded when a button is tapped and used again when the matching
	 * reply is handled.
	 */
	int followStatus, followPosition, cancelPosition, sharePosition,
			cancelSharePosition;
	RelativeLayout hyList;
	private static final String[] CONTACT_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, // 获取姓名
			ContactsContract.CommonDataKinds.Phone.NUMBER, // 获取号码
			ContactsContract.Contacts.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID,// 获取id

	};
	NoticeItem selectedItem;

	LayoutInflater inflater;
	CustomListView listView;
	SjtxlAdapterHolder adapter;
	MessageHandler handler;
	/**
	 * Backing list for the adapter. Reply 822 appends to it, reply 823 replaces it, and replies
	 * 825, 100 and 200 edit single entries in place.
	 */
	ArrayList<NoticeItem> friends = new ArrayList<NoticeItem>();
	private ArrayList<String> unusedIds = new ArrayList<String>();
	LinearLayout noViewLayout;
	View noView;

	LinearLayout linTop;
	Button shareButton, cancelShareButton;
	boolean initialFlag = true;
	/**
	 * showFollow controls whether getView wires up follow buttons. showNoView is true while the
	 * empty-list header is detached from the list.
	 */
	boolean showFollow = true, showNoView = false;
	/**
	 * Indexed by a friend's cc value minus one. For example, cc "2" gives index 1, "手机通讯录".
	 */
	String[] SOURCE_NAMES = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };

	/**
	 * The two sibling TextViews in the row whose follow or unfollow button was tapped last; reply
	 * 824 rewires them.
	 */
	TextView cancelTarget = null, followTarget = null;
	HashMap<String, Object> tagMap;

	// 加载服务器上的好友列表
	private void loadFriendList() {
		// Requests only the first page (cpage=1), with cc fixed at 2. The reply goes to handler
		// under the tag "fenxiang_main".
		LoadingDialogHelper.showDialog(this);
		String serverURL = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyFenXiangKbOne" + "&hlxytj="
				+ hlxyTj + "&hlxylx=" + lxType + "&yhbh=" + userNo + "&id="
				+ kbId + "&cc=" + 2 + "&cpage=" + 1;
		System.out.println("==============================" + serverURL);
		new JsonResponseParser(null, this, serverURL, "fenxiang_main", handler)
				.start();
	}

	// 添加好友到服务器好友列表
	private void addFriend() {
		// Relies on friendNo and memberName having been set from followPosition by the tv_gzhy
		// branch of onClick just before this call.
		LoadingDialogHelper.showDialog(this);
		String serverURL = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyAddWdhy" + "&hlxytj=" + hlxyTj
				+ "&hlxylx=" + lxType + "&yhbh=" + userNo + "&hybh="
				+ friendNo + "&cc=" + 2 + "&mc=" + memberName;
		new JsonResponseParser(null, this, serverURL, "HlxyAddWdhy", handler)
				.start();
	}

	/**
	 * 取消关注
	 */
	final void deleteFriend() {
		// Sends only the server record id, so friendRecordId must already belong to the row being
		// unfollowed.
		LoadingDialogHelper.showDialog(this);
		String serverURL = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyDeleWdhy" + "&hlxytj=" + hlxyTj
				+ "&hlxylx=" + lxType + "&id=" + friendRecordId;
		new JsonResponseParser(null, this, serverURL, "HlxyDeleWdhy", handler)
				.start();
	}

	// 分享好友
	public void shareKebiao() {
		// Reads friends at sharePosition, so that index must be set and still be within the list
		// when this is called. yhbhs carries a single member number.
		LoadingDialogHelper.showDialog(this);
		String serverURL = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyShareKb" + "&hlxytj=" + hlxyTj
				+ "&yhbhs=" + friends.get(sharePosition).getMemberNo() + "&id=" + kbId;
		System.out.println("===========================看看" + serverURL);
		new JsonResponseParser(null, this, serverURL, "bebiao_fenxiang", handler)
				.start();
	}

	// 取消分享
	public void cancelShareKebiao() {
		LoadingDialogHelper.showDialog(this);
		// Builds the same method and parameters as shareKebiao. Only the parser tag,
		// "kebiao_qvxiaofenxiang", is different.
		String serverURL = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyShareKb" + "&hlxytj=" + hlxyTj
				+ "&yhbhs=" + friends.get(cancelSharePosition).getMemberNo() + "&id="
				+ kbId;

		new JsonResponseParser(null, this, serverURL, "kebiao_qvxiaofenxiang",
				handler).start();
	}

	// 页面按钮点击事件监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.tv_qxhy:
			// 取消关注提示对话框
			tagMap = (HashMap<String, Object>) v.getTag();
			followTarget = (TextView) tagMap.get("tv_gzhy");
			cancelTarget = (TextView) v;
			cancelPosition = (Integer) tagMap.get("position");
			// The record id is read here, before the dialog opens, so it matches the row the user
			// tapped.
			friendRecordId = friends.get(cancelPosition).getId();
			new AlertDialog.Builder(Fenxinang_Sjtxl_FriendActivity.this)
					.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定取消关注吗？")
					.setPositiveButton("确定", new ConfirmSjtxlExitListener(this))
					.setNegativeButton("取消", new DismissSjtxlDialogListener(this))
					.show();

			break;
		case R.id.tv_gzhy:

			tagMap = (HashMap<String, Object>) v.getTag();
			cancelTarget = (TextView) tagMap.get("tv_qxhy");
			followTarget = (TextView) v;
			followPosition = (Integer) tagMap.get("position");
			friendNo = friends.get(followPosition).getMemberNo();
			memberName = friends.get(followPosition).getName();
			addFriend();
			// The buttons are swapped right away, without waiting for the server reply.
			followTarget.setVisibility(View.GONE);
			cancelTarget.setVisibility(View.VISIBLE);

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sjtxl__friend);

		// The handler must exist before loadFriendList runs. A reply posted to it is processed on
		// the main thread only after onCreate returns, by which point listView has been assigned.
		handler = new MessageHandler();
		lxType = AppSession.getInstance().getUserType();
		kbId = getIntent().getStringExtra("kbbh");
		// User type 0 sends getUserNumber() as hlxytj, other user types send getRosterId(). yhbh
		// is always getUserNumber().
		if (lxType != 0) {
			// For any user type other than 0, the roster id is sent as hlxytj.
			hlxyTj = AppSession.getInstance().getRosterId();

		} else {
			hlxyTj = AppSession.getInstance().getUserNumber();

		}
		userNo = AppSession.getInstance().getUserNumber();

		loadFriendList();

		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		listView = (CustomListView) this.findViewById(R.id.txlhy_listview);

		// The placeholder row is added as a list header before setAdapter. The handler later
		// detaches or re-adds it depending on whether the list is empty.
		noView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) noView.findViewById(R.id.noview);
		listView.setDividerHeight(0);
		listView.addHeaderView(noViewLayout);
		listView.setonRefreshListener(new SjtxlListViewListener(this));
		adapter = new SjtxlAdapterHolder();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sjtxl__friend, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// 主要的Adapter适配器
	class SjtxlAdapterHolder extends BaseAdapter {
		final Fenxinang_Sjtxl_FriendActivity activity = Fenxinang_Sjtxl_FriendActivity.this;
		@Override
		public int getCount() {
			// Row count comes straight from friends, so header rows are not included.
			return friends != null ? friends.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return friends != null ? friends.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView. The row's views are stored
			// in activity fields, so those fields always refer to the most recently built row.
			convertView = inflater.inflate(R.layout.fenxiang_myfriend_item,
					null);
			linTop = (LinearLayout) convertView.findViewById(R.id.lin_top);
			hyList = (RelativeLayout) convertView.findViewById(R.id.hy_list);
			cancelButton = (TextView) convertView.findViewById(R.id.tv_qxhy);
			followButton = (TextView) convertView.findViewById(R.id.tv_gzhy);
			linTop.setVisibility(View.GONE);
			nameText = (TextView) convertView.findViewById(R.id.hync);
			sourceText = (TextView) convertView.findViewById(R.id.hycc);
			avatar = (ImageView) convertView.findViewById(R.id.hytx);
			shareButton = (Button) convertView.findViewById(R.id.fenxiang);
			cancelShareButton = (Button) convertView
					.findViewById(R.id.qvxiaofenxiang);
			// The position tag is how the share and cancel-share listeners know which friend the
			// button belongs to.
			shareButton.setTag(position);
			cancelShareButton.setTag(position);
			// 姓名
			if (!"".equals(friends.get(position).getNickname())) {
				nameText.setText(friends.get(position).getNickname());
			} else {
				nameText.setText(friends.get(position).getName());
			}
			// 来源
			sourceType = friends.get(position).getCc();
			// cc must parse to a number from 1 to 4. A value that does not parse, or falls outside
			// that range, throws while the row is being built.
			sourceText.setText("来自："
					+ SOURCE_NAMES[Integer.parseInt(sourceType) - 1] + "--"
					+ friends.get(position).getUserName());
			// "0" shows the cancel-share button and any other value shows share. The 100 and 200
			// replies rebuild the item with setFx("0") and setFx("1").
			if (friends.get(position).getFx().equals("0")) {
				cancelShareButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
			} else {
				cancelShareButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.VISIBLE);
			}

			// 分享
			shareButton.setOnClickListener(new SjtxlShareClickListener(this));
			// 取消分享
			cancelShareButton.setOnClickListener(new SjtxlCancelShareClickListener(this));

			// 头像
			avatarUrl = friends.get(position).getAvatar();
			// An avatar value of "0" means there is no picture, so the bundled default is shown
			// instead. Otherwise the ImageView is tagged with the URL and a download starts.
			if (!"0".equals(avatarUrl)) {
				avatar.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView ivAvatar = avatar;
				ivAvatar.setTag(avatarUrl);
				SjtxlBitmapCallback callback = new SjtxlBitmapCallback(
						this, ivAvatar);
				BitmapDownloadTask task = new BitmapDownloadTask(
						callback);
				// A new download starts every time a row is built, including when a row is rebuilt
				// after notifyDataSetChanged.
				task.execute(new String[] { avatarUrl });

			} else {
				avatar.setImageResource(R.drawable.touxiang4);
			}

			// 关注按钮
			if (showFollow) {
				// 关注状态
				followStatus = Integer
						.parseInt(friends.get(position).getType());
				friendNo = friends.get(position).getMemberNo();
				// 在服务器上的记录id
				friendRecordId = friends.get(position).getId();
				System.out.println("===========" + followStatus);
				if (followStatus == 0) { // 未关注
					cancelButton.setVisibility(View.GONE);
					HashMap<String, Object> followTag = new HashMap<String, Object>();
					followTag.put("tv_qxhy", cancelButton);
					followTag.put("position", position);
					followButton.setTag(followTag);
					followButton.setOnClickListener(Fenxinang_Sjtxl_FriendActivity.this);
				} else { // 已关注

					followButton.setVisibility(View.GONE);
				}
			} else {
				// After a paged reply (822), follow buttons are hidden for every row.
				followButton.setVisibility(View.GONE);
			}
			// The cancel button gets a plain Integer position and its own listener, replacing any
			// map tag set by reply 824.
			cancelButton.setTag(position);
			cancelButton
					.setOnClickListener(new SjtxlUnfollowPromptListener(this));
			return convertView;
		}
	}

	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, including errors, closes the loading dialog and ends any refresh or
			// load-more animation.
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.finishRefresh();
				listView.finishLoadMore();
			}
			// 822 appends a page to the existing list. If the list is still empty, the placeholder
			// header stays in place.
			if (msg.what == 822) {
				showFollow = false;
				ArrayList<NoticeItem> newFriends = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem friend : newFriends) {
					friends.add(friend);
				}
				if (friends.size() == 0) {
					listView.setDividerHeight(0);
					showNoView = false;
				} else { // 有好友，删除无好友提示行
					listView.removeHeaderView(noViewLayout);
					showNoView = true;
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 823) {
				showFollow = true;
				// 823 replaces the whole list, so rows already displayed are discarded.
				friends = (ArrayList<NoticeItem>) msg.obj;
				if (friends.size() == 0) { // 好友列表为空
					listView.setDividerHeight(0);
					// The header is re-added only if an earlier reply detached it (showNoView
					// true). This prevents adding it a second time.
					if (showNoView) { // 未显示无好友提示时
						listView.addHeaderView(noViewLayout);
						noViewLayout.setVisibility(View.VISIBLE);
						showNoView = false;
					}
				} else { // 好友列表非空，删除无好友提示行
					listView.removeHeaderView(noViewLayout);
					noViewLayout.setVisibility(View.GONE);
					showNoView = true;
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 824) { // 添加到好友列表成功
				Toast.makeText(Fenxinang_Sjtxl_FriendActivity.this, "关注成功！请在好友列表查看",
						Toast.LENGTH_SHORT).show();
				// The reply object carries the new server record id, which is stored so a later
				// unfollow refers to this friend.
				selectedItem = (NoticeItem) msg.obj;
				friendRecordId = selectedItem.getId();
				// 添加后显示取消关注
				showFollow = true;
				// Acts on the row whose follow button was tapped.
				followTarget.setVisibility(View.GONE);
				HashMap<String, Object> cancelTag = new HashMap<String, Object>();
				cancelTag.put("tv_gzhy", followTarget);
				cancelTag.put("position", followPosition);
				cancelTarget.setTag(cancelTag);
				cancelTarget.setOnClickListener(Fenxinang_Sjtxl_FriendActivity.this);

			} else if (msg.what == 825) { // 从服务器删除好友成功
				Toast.makeText(Fenxinang_Sjtxl_FriendActivity.this, "取消好友成功！",
						Toast.LENGTH_SHORT).show();
				// Removes the entry at cancelPosition, so that index must still point at the
				// unfollowed friend when this reply arrives.
				friends.remove(cancelPosition);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 1000) {
			} else if (msg.what == 100) { // 分享好友
				System.out.println("================看下回来没有=======");
				// Copies the shared friend into a new item with setFx("0") and swaps it in place, so
				// the row redraws with the cancel-share button. sharePosition must still point at
				// the same friend when the reply arrives.
				NoticeItem item = new NoticeItem();
				item.setId(friends.get(sharePosition).getId());
				item.setAvatar(friends.get(sharePosition).getAvatar());
				item.setMemberNo(friends.get(sharePosition).getMemberNo());
				item.setNickname(friends.get(sharePosition).getNickname());
				item.setUserName(friends.get(sharePosition).getUserName());
				item.setName(friends.get(sharePosition).getName());
				item.setRowId(friends.get(sharePosition).getRowId());
				item.setCc(friends.get(sharePosition).getCc());
				item.setType(friends.get(sharePosition).getType());
				item.setFx("0");
				item.setMemberCount(friends.get(sharePosition).getMemberCount());
				friends.set(sharePosition, item);
				adapter.notifyDataSetChanged();
			} else if (msg.what == 200) { // 取消分享好友

				System.out.println("================看下回来没有=======");
				// Same rebuild as the share reply, but with setFx("1"), so the row shows the share
				// button again.
				NoticeItem item = new NoticeItem();
				item.setId(friends.get(cancelSharePosition).getId());
				item.setAvatar(friends.get(cancelSharePosition).getAvatar());
				item.setMemberNo(friends.get(cancelSharePosition).getMemberNo());
				item.setNickname(friends.get(cancelSharePosition).getNickname());
				item.setUserName(friends.get(cancelSharePosition).getUserName());
				item.setName(friends.get(cancelSharePosition).getName());
				item.setRowId(friends.get(cancelSharePosition).getRowId());
				item.setCc(friends.get(cancelSharePosition).getCc());
				item.setType(friends.get(cancelSharePosition).getType());
				item.setFx("1");
				item.setMemberCount(friends.get(cancelSharePosition).getMemberCount());
				friends.set(cancelSharePosition, item);
				adapter.notifyDataSetChanged();

			} else if (msg.what == 2000) {
				// 2000 and 3000 only show a toast; the list is left unchanged.
				Toast.makeText(Fenxinang_Sjtxl_FriendActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000) {
				Toast.makeText(Fenxinang_Sjtxl_FriendActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}

	}

	/**
	 * Receives a downloaded bitmap, which may be null, together with the URL it came from.
	 */
	interface BitmapLoadCallback {
		void onBitmapLoaded(Bitmap bitmap, String url);
	}

	/**
	 * A raw AsyncTask: parameters arrive as Object[] and are cast to String[], and the result is
	 * cast back to Bitmap in onPostExecute.
	 */
	class BitmapDownloadTask extends AsyncTask {
		BitmapLoadCallback callback = null;
		String url = null;

		BitmapDownloadTask(BitmapLoadCallback callback) {
			super();
			this.callback = callback;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return downloadBitmap((String[]) params);
		}

		protected Bitmap downloadBitmap(String... urlc) {
			// The URL is kept in a field so deliverResult can pass it to the callback.
			url = urlc[0];
			URL imageUrl = null;
			try {
				imageUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A malformed URL gives a null result, which onPostExecute still passes to the
				// callback.
				return null;
			}
			Bitmap bitmap = null;
			InputStream in = null;
			HttpURLConnection httpUrlConn = null;
			try {
				{
					httpUrlConn = (HttpURLConnection) imageUrl
							.openConnection();
					httpUrlConn.setDoInput(true);
					httpUrlConn.connect();
					in = httpUrlConn.getInputStream();
					// decodeStream returns null if the data cannot be decoded, and that null is
					// returned as the result.
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on both success and failure, so the connection is always disconnected. The
				// stream may be closed twice, which is harmless.
				if (httpUrlConn != null) {
					httpUrlConn.disconnect();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread, so the callback can update the ImageView directly.
			deliverResult((Bitmap) result);
		}

		protected void deliverResult(Bitmap result) {
			callback.onBitmapLoaded(result, url);
		}

	}

}
