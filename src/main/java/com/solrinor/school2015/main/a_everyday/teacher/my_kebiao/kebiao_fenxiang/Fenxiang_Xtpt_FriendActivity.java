/*
 * Lists platform friends for sharing one timetable and lets the user share, cancel a share, follow
 * or unfollow each friend. Each request goes out through JsonResponseParser with the activity's
 * MessageHandler, and each reply returns to that handler as a numeric `what` code. The handler
 * edits `friends` and tells FriendAdapter to redraw. Several fields act as hand-offs between a
 * request and its reply: `shareIndex`, `cancelIndex`, `removeIndex`, `hybh`, `friendId` and
 * `followGzhy`. Each must still point at the same row when the reply arrives.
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

/**
 * 功能：系统平台好友
 */
public class Fenxiang_Xtpt_FriendActivity extends Activity implements
		View.OnClickListener {
	View noView;
	LinearLayout noViewLayout, topLayout;
	CustomListView listView;
	FriendAdapter adapter;
	LayoutInflater inflater;
	MessageHandler handler;
	RelativeLayout hyList;
	TextView tvCount, tvSource, tvGzhy, tvQxhy;
	TextView followGzhy;// 点击关注的控件
	Button fenxiangButton, qvxiaoButton;
	/**
	 * Indexed by a numeric source id minus one, so "1" maps to 系统平台 and "4" maps to 微信好友; an id
	 * outside 1 to 4 would index out of range.
	 */
	String[] sourceNames = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };
	String hlxyTj, yhbh;// 获取账号
	int hlxyLx;
	ImageButton backButton;// 返回
	/**
	 * Starts true and is set by the handler: false after an appended page (822), true after a full
	 * replacement (823) or a successful follow (824).
	 */
	boolean isReady = true;
	ArrayList<NoticeItem> friends = new ArrayList<NoticeItem>();
	NoticeItem selectedFriend;// 新关注的好友
	String avatarUrl;// 头像地址
	ImageView avatarView;
	String friendId;// 好友ID
	String hybh;// 好友编号
	/**
	 * First page is 1; the 822 branch increments it only when a non-empty batch arrives, and both
	 * load and refresh send its current value as cpage.
	 */
	int pageNum = 1;
	/**
	 * Set to false in the 822 branch once a page comes back empty.
	 */
	boolean hasMore = true;// 判断是否还有更多
	/**
	 * Records whether the empty-list header has been removed, so the 823 branch re-adds it at most
	 * once.
	 */
	boolean hasItems = false;
	String kbId;// 课表id
	String fromIds;
	/**
	 * Parsed from the row's type in getView; 0 makes the row show its follow label.
	 */
	int statusFlag;// 状态,为已经关注好友时非0,非好友时为0
	// 分享&取消分享
	int shareIndex;// 分享
	int cancelIndex;// 取消分享
	/**
	 * Position removed from `friends` when the 825 reply arrives.
	 */
	int removeIndex;// 为移除关注而保存的下标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xtpt__friend);
		// Sent as `id` in the load, refresh, share and cancel-share URLs.
		kbId = getIntent().getStringExtra("kbbh");// 课表id
		handler = new MessageHandler();
		hlxyLx = AppSession.getInstance().getUserType();
		// A nonzero user type sends the roster id as hlxytj. Otherwise the user number is sent,
		// the same value used for yhbh.
		if (hlxyLx != 0) {
			hlxyTj = AppSession.getInstance().getRosterId();
		} else {
			hlxyTj = AppSession.getInstance().getUserNumber();
		}
		yhbh = AppSession.getInstance().getUserNumber();
		// Starts the request before the list is built; the handler checks `listView` for null
		// because replies arrive later on the main thread.
		loadFriends();
		backButton = (ImageButton) findViewById(R.id.back);
		(((LinearLayout) findViewById(R.id.ziliao_search)))
				.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.pthy_listview);
		noView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noViewLayout = (LinearLayout) noView.findViewById(R.id.noview);
		listView.setDividerHeight(0);
		// Placeholder header that stays until a reply brings at least one friend.
		listView.addHeaderView(noViewLayout);
		listView.setonRefreshListener(new FriendRefreshListener(this));
		adapter = new FriendAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// 加载
	void loadFriends() {
		// Shows the loading dialog, which the handler dismisses on every reply whatever its code;
		// refreshFriends sends the same URL without the dialog.
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyFenXiangKbOne" + "&hlxytj="
				+ hlxyTj + "&hlxylx=" + hlxyLx + "&yhbh=" + yhbh + "&cpage="
				+ pageNum + "&cc=1" + "&id=" + kbId;
		new JsonResponseParser(null, this, url, "fenxiang_main", handler)
				.start();
	}

	// 刷新
	final void refreshFriends() {
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyFenXiangKbOne" + "&hlxytj="
				+ hlxyTj + "&hlxylx=" + hlxyLx + "&yhbh=" + yhbh + "&cpage="
				+ pageNum + "&cc=1" + "&id=" + kbId;
		new JsonResponseParser(null, this, url, "fenxiang_main", handler)
				.start();
	}

	// 添加好友关注
	private void addFriend() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyAddWdhy" + "&hlxytj="
				+ hlxyTj + "&hlxylx=" + hlxyLx + "&yhbh=" + yhbh + "&hybh="
				+ hybh + "&cc=1";
		// Sends `hybh`, which onClick sets from the tapped row just before calling this.
		new JsonResponseParser(null, this, url, "HlxyAddWdhy", handler).start();
	}

	// 取消关注
	final void deleteFriend() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyDeleWdhy" + "&hlxytj="
				+ hlxyTj + "&hlxylx=" + hlxyLx + "&id=" + friendId;
		new JsonResponseParser(null, this, url, "HlxyDeleWdhy", handler)
				.start();
	}

	// 分享
	public void shareSchedule() {
		LoadingDialogHelper.showDialog(this);
		// Shares with exactly one friend, the one at `shareIndex`, whose user number is sent as
		// `yhbhs`.
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyShareKb" + "&hlxytj=" + hlxyTj
				+ "&yhbhs=" + friends.get(shareIndex).getYhbh() + "&id="
				+ kbId;
		System.out.println("===========================看看" + url);
		new JsonResponseParser(null, this, url, "bebiao_fenxiang", handler)
				.start();
	}

	// 取消分享
	public void cancelShareSchedule() {
		LoadingDialogHelper.showDialog(this);
		// Same server method as sharing; only the parser tag differs, and the handler's 200 branch
		// then sets the row's state to "1".
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxyShareKb" + "&hlxytj=" + hlxyTj
				+ "&yhbhs=" + friends.get(cancelIndex).getYhbh() + "&id="
				+ kbId;
		new JsonResponseParser(null, this, url, "kebiao_qvxiaofenxiang",
				handler).start();
	}

	/**
	 * Binds each friend row and, as a side effect, leaves the activity's row-view fields pointing
	 * at the views of the last row bound.
	 */
	class FriendAdapter extends BaseAdapter {
		final Fenxiang_Xtpt_FriendActivity activity = Fenxiang_Xtpt_FriendActivity.this;
		@Override
		public int getCount() {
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
			// Inflates a fresh row on every call and ignores `convertView`, so no views are
			// recycled.
			convertView = inflater.inflate(R.layout.fenxiang_myfriend_item,
					null);
			topLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);
			hyList = (RelativeLayout) convertView.findViewById(R.id.hy_list);
			tvQxhy = (TextView) convertView.findViewById(R.id.tv_qxhy);
			tvGzhy = (TextView) convertView.findViewById(R.id.tv_gzhy);
			topLayout.setVisibility(View.GONE);
			tvCount = (TextView) convertView.findViewById(R.id.hync);
			tvSource = (TextView) convertView.findViewById(R.id.hycc);
			avatarView = (ImageView) convertView.findViewById(R.id.hytx);
			fenxiangButton = (Button) convertView.findViewById(R.id.fenxiang);
			qvxiaoButton = (Button) convertView
					.findViewById(R.id.qvxiaofenxiang);
			fenxiangButton.setTag(position);
			qvxiaoButton.setTag(position);
			// An empty nickname falls back to the real name.
			if (!"".equals((friends.get(position).getNickname()))) {
				tvCount.setText(friends.get(position).getNickname());
			} else {
				tvCount.setText(friends.get(position).getName());
			}
			fromIds = friends.get(position).getFromIds();
			// A value longer than one character is treated as a comma list: "1,3" appends 系统平台，
			// and 腾讯QQ， and the substring then drops the trailing "，" to give 来自：系统平台，腾讯QQ.
			if (fromIds.length() > 1) {
				StringBuffer buffer = new StringBuffer();
				String[] arr = fromIds.split(",");
				for (int i = 0; i < arr.length; i++) {
					String str = arr[i];
					buffer.append(sourceNames[Integer.parseInt(str) - 1]
							+ "，");
				}
				tvSource
						.setText("来自："
								+ buffer.substring(0,
										(buffer.toString()).length() - 1));
			} else {
				tvSource
						.setText("来自："
								+ sourceNames[Integer.parseInt(fromIds) - 1]);
			}
			// State "0" shows the cancel-share button and any other state shows the share button;
			// the 100 and 200 handler branches set these states after a reply.
			if (friends.get(position).getState().equals("0")) {
				qvxiaoButton.setVisibility(View.VISIBLE);
				fenxiangButton.setVisibility(View.GONE);
			} else {
				qvxiaoButton.setVisibility(View.GONE);
				fenxiangButton.setVisibility(View.VISIBLE);
			}
			fenxiangButton.setOnClickListener(new XtptShareClickListener(this));
			qvxiaoButton.setOnClickListener(new XtptCancelShareClickListener(this));
			// 用户头像
			avatarUrl = friends.get(position).getAvatarUrl();
			// The string "0" marks a friend with no avatar, which gets the default drawable.
			if (!"0".equals(avatarUrl)) {
				avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView imageView = avatarView;
				// The image view is tagged with its URL and handed to XtptBitmapCallback, which
				// BitmapLoadTask later calls with the bitmap and that same URL.
				imageView.setTag(avatarUrl);
				XtptBitmapCallback bitmapCallback = new XtptBitmapCallback(
						this, imageView);
				new BitmapLoadTask(bitmapCallback).execute(new String[] { avatarUrl });
			} else {
				avatarView.setImageResource(R.drawable.touxiang4);
			}
			// Only while isReady is true (after a refresh or a successful follow, not after a page
			// load) does a row record hybh and friendId and wire the follow button. Each bound row
			// overwrites these fields, so deleteFriend uses the last row bound.
			if (isReady) {
				// 我的好友
				statusFlag = Integer.parseInt(friends.get(position).getType());
				hybh = friends.get(position).getYhbh();
				friendId = friends.get(position).getId();
				System.out.println("===========" + statusFlag);
				if (statusFlag == 0) {
					tvQxhy.setVisibility(View.GONE);
					// The follow label carries the row's unfollow label as its tag, and that
					// label's tag is the position (set below), so onClick reaches the position
					// through two tags.
					tvGzhy.setTag(tvQxhy);
					tvGzhy.setOnClickListener(Fenxiang_Xtpt_FriendActivity.this);
				} else {
					tvGzhy.setVisibility(View.GONE);
				}
			} else {
				tvGzhy.setVisibility(View.GONE);
			}
			// Position used by the unfollow prompt and, through the follow label's tag, by
			// onClick.
			tvQxhy.setTag(position);
			tvQxhy.setOnClickListener(new ConfirmUnfollowPromptListener(this));
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_gzhy:
			followGzhy = (TextView) v;
			// Reads the position through the unfollow label stored as this view's tag, then saves
			// that friend's user number for addFriend.
			hybh = friends.get((Integer) ((TextView) v.getTag()).getTag())
					.getYhbh();
			addFriend();
			break;
		case R.id.tv_qxhy:
			// Reached only after a successful follow (824) points the row's unfollow label at this
			// activity; otherwise that label uses ConfirmUnfollowPromptListener.
			new AlertDialog.Builder(Fenxiang_Xtpt_FriendActivity.this)
					.setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定取消关注吗？")
					.setPositiveButton("确定", new DialogConfirmListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this))
					.show();
			break;
		default:
			break;
		}
	}

	// 消息管理者
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			// Every reply, including errors, dismisses the dialog and ends both the
			// pull-to-refresh and load-more indicators.
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			switch (message.what) {
			case 822:
				// Appends a page; rows bound afterwards skip the follow wiring in getView.
				isReady = false;
				ArrayList<NoticeItem> ar = (ArrayList<NoticeItem>) message.obj;
				for (NoticeItem u : ar) {
					friends.add(u);
				}
				// A batch of 10 moves `pageNum` from 1 to 2; an empty batch leaves it unchanged
				// and clears `hasMore`.
				if (ar.size() > 0) {
					pageNum++;
				} else {
					hasMore = false;
				}
				if (friends.size() == 0) {
					listView.setDividerHeight(0);
					hasItems = false;
				} else {
					listView.removeHeaderView(noViewLayout);
					hasItems = true;
				}
				adapter.notifyDataSetChanged();
				break;
			case 823:
				isReady = true;
				// Replaces the list object itself; the adapter reads the `friends` field on each
				// call, so it sees the new list. `pageNum` is not reset here.
				friends = (ArrayList<NoticeItem>) message.obj;
				if (friends.size() == 0) {
					listView.setDividerHeight(0);
					// Re-adds the header only if an earlier reply removed it, so the header is
					// never added twice.
					if (hasItems) {
						listView.addHeaderView(noViewLayout);
						noViewLayout.setVisibility(View.VISIBLE);
						hasItems = false;
					}
				} else {
					listView.removeHeaderView(noViewLayout);
					noViewLayout.setVisibility(View.GONE);
					hasItems = true;
				}
				adapter.notifyDataSetChanged();
				break;
			case 824:
				Toast.makeText(Fenxiang_Xtpt_FriendActivity.this,
						"关注成功！请在好友列表查看", Toast.LENGTH_SHORT).show();
				selectedFriend = (NoticeItem) message.obj;
				friendId = selectedFriend.getId();
				isReady = true;
				// Hides the follow label and points the row's unfollow label at onClick, so the
				// next tap on it opens the confirm dialog.
				followGzhy.setVisibility(View.GONE);
				((TextView) followGzhy.getTag())
						.setOnClickListener(Fenxiang_Xtpt_FriendActivity.this);
				break;
			case 825:
				Toast.makeText(Fenxiang_Xtpt_FriendActivity.this, "取消好友成功！",
						Toast.LENGTH_SHORT).show();
				// Removes by index, so this depends on `removeIndex` still matching the same row
				// as when the delete request was sent.
				friends.remove(removeIndex);
				adapter.notifyDataSetChanged();
				break;
			case 2000:
				Toast.makeText(Fenxiang_Xtpt_FriendActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Fenxiang_Xtpt_FriendActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;

			// 分享
			case 100:
				System.out.println("================看下回来没有=======");
				// Copies every field into a new item with state "0" and swaps it in at
				// `shareIndex`, so the redrawn row shows the cancel-share button.
				NoticeItem item = new NoticeItem();
				item.setId(friends.get(shareIndex).getId());
				item.setAvatarUrl(friends.get(shareIndex).getAvatarUrl());
				item.setYhbh(friends.get(shareIndex).getYhbh());
				item.setNickname(friends.get(shareIndex).getNickname());
				item.setSchool(friends.get(shareIndex).getSchool());
				item.setName(friends.get(shareIndex).getName());
				item.setNote(friends.get(shareIndex).getNote());
				item.setFromIds(friends.get(shareIndex).getFromIds());
				item.setExtra(friends.get(shareIndex).getExtra());
				item.setState("0");
				item.setTime(friends.get(shareIndex).getTime());
				friends.set(shareIndex, item);
				adapter.notifyDataSetChanged();
				break;

			// 取消分享
			case 200:
				System.out.println("================看下回来没有=======");
				// Mirror of the share branch: a copy with state "1" at `cancelIndex` brings back
				// the share button.
				NoticeItem item2 = new NoticeItem();
				item2.setId(friends.get(cancelIndex).getId());
				item2.setAvatarUrl(friends.get(cancelIndex).getAvatarUrl());
				item2.setYhbh(friends.get(cancelIndex).getYhbh());
				item2.setNickname(friends.get(cancelIndex).getNickname());
				item2.setSchool(friends.get(cancelIndex).getSchool());
				item2.setName(friends.get(cancelIndex).getName());
				item2.setNote(friends.get(cancelIndex).getNote());
				item2.setFromIds(friends.get(cancelIndex).getFromIds());
				item2.setExtra(friends.get(cancelIndex).getExtra());
				item2.setState("1");
				item2.setTime(friends.get(cancelIndex).getTime());
				friends.set(cancelIndex, item2);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.xtpt__friend, menu);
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

	interface BitmapLoadListener {
		public void onBitmapLoaded(Bitmap b, String url);
	}

	/**
	 * Loads one image off the main thread: doInBackground downloads and decodes it, and
	 * onPostExecute passes the result, which may be null, to the listener on the main thread.
	 */
	class BitmapLoadTask extends AsyncTask {
		String url = null;
		BitmapLoadListener listener = null;

		BitmapLoadTask(BitmapLoadListener listener) {
			this.listener = listener;
		}

		/**
		 * Stores the URL in a field so deliverBitmap can pass it along; returns null for a
		 * malformed URL or on an I/O failure, and decodeStream itself returns null for data it
		 * cannot decode.
		 */
		protected Bitmap decodeBitmap(String... urls) {
			url = urls[0];
			URL bmUrl = null;
			HttpURLConnection conn = null;
			InputStream is = null;
			Bitmap bm = null;
			try {
				bmUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
			try {
				conn = (HttpURLConnection) bmUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				bm = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bm;
		}

		protected void deliverBitmap(Bitmap b) {
			// The listener gets a null bitmap whenever loading failed.
			listener.onBitmapLoaded(b, url);
		}

		@Override
		protected Object doInBackground(Object... os) {
			// The cast works because getView passes a `String[]` to execute, and Java uses that
			// array as the varargs array without wrapping it.
			return decodeBitmap((String[]) os);
		}

		@Override
		protected void onPostExecute(Object param) {
			deliverBitmap((Bitmap) param);
		}
	}
}
