/*
 * Shows the friends and groups that a timetable (the kbbh extra from the launching intent) can be
 * shared with, and lets the user share it with a friend or withdraw it. Each server call builds a
 * query URL from the session user, the page index and kbId, shows the loading dialog, and starts a
 * JsonResponseParser that reports to MessageHandler. The handler either appends a fetched page to
 * items or swaps one entry for a copy with a new share status, then refreshes FriendListAdapter,
 * which draws every row from items. The share and cancel requests read sharePosition and
 * cancelPosition, so those must point at the chosen entry before the request and stay unchanged
 * until its reply.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.kebiao_fenxiang;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.AdapterView;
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
import java.util.Iterator;

public class Fenxinag_MyFriendsActivity extends Activity implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	CustomListView listView;
	/**
	 * Backing list for the adapter. Pages are appended and single entries replaced, but nothing in
	 * this class clears it.
	 */
	ArrayList<NoticeItem> items = new ArrayList();
	MessageHandler handler;
	FriendListAdapter adapter;
	/**
	 * Sent as cpage. It starts at 1 and advances only when a page returns at least one entry.
	 */
	int pageIndex = 1;
	/**
	 * Turns false once a page comes back empty or message 1000 arrives.
	 */
	boolean hasMore = true;
	String userCode;
	/**
	 * Sent as hlxytj. onCreate picks it from the session according to userType.
	 */
	String hlxyTag;
	int userType;
	Button shareButton;
	/**
	 * Row indexes read by the cancel and share requests, and read again by the handler's success
	 * branches for those requests.
	 */
	int cancelPosition;
	int sharePosition;
	Button cancelShareButton;
	TextView myGroupText;
	String kbId;
	TextView countText;
	TextView ncText;
	TextView ccText;
	ImageButton backButton;
	Button xtptButton;
	Button sjtxlButton;
	Button txqqButton;
	Button wxhyButton;
	TextView cancelHyText;
	TextView followHyText;
	/**
	 * These view fields are reassigned by every getView call, so they refer to whichever row was
	 * built last, not to any fixed entry.
	 */
	LinearLayout topLayout;
	LinearLayout emptyLayout;
	ImageView avatarView;
	String avatarUrl;
	RelativeLayout friendListLayout;
	LayoutInflater inflater;
	String sourceCode;
	/**
	 * Looked up with source code minus one, so codes 1 to 4 map to entries 0 to 3.
	 */
	String[] sourceNames = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };

	/**
	 * Requests one page of the shareable list, with pageIndex as cpage and a fixed cc value. The
	 * handler treats message 822 as the page that was returned.
	 */
	final void loadFriendKbList() {
		LoadingDialogHelper.showDialog(this);
		String str = new StringBuilder(String.valueOf(
				getResources().getString(R.string.http_ip))).append(
				"V3kbServlet.hlxy?method=HlxyFenXiangKbOne").append(
				"&hlxytj=").append(hlxyTag).append("&hlxylx=")
				.append(userType).append("&yhbh=").append(userCode)
				.append("&cpage=").append(pageIndex)
				.append("&cc=1,2,3,4").append("&id=").append(kbId).toString();
		System.out
				.println("====================================="
						+ str);
		JsonResponseParser parser = new JsonResponseParser(
				null, this, str, "fenxiang_main_qunzu", handler);
		parser.start();
	}

	/**
	 * Sends the number of the entry at sharePosition as yhbhs. The handler's case 100 then marks
	 * that same index as shared, so sharePosition must not change before the reply.
	 */
	public void shareKebiao() {
		LoadingDialogHelper.showDialog(this);
		String str = new StringBuilder(
				String.valueOf(
						this.getResources().getString(R.string.http_ip)))
				.append("V3kbServlet.hlxy?method=HlxyShareKb")
				.append("&hlxytj=").append(hlxyTag).append("&yhbhs=")
				.append(this.items.get(this.sharePosition)
						.getNumber()).append("&id=").append(kbId).toString();
		
		System.out.println("==========================="+		
				"看看"+str);
		JsonResponseParser parser = new JsonResponseParser(
				null, this, str, "bebiao_fenxiang", handler);
		parser.start();
	}

	/**
	 * Uses the same HlxyShareKb method as shareKebiao but reads the entry at cancelPosition and
	 * passes a different parser tag. The handler's case 200 then marks that index as not shared.
	 */
	public void cancelShareKebiao() {
		LoadingDialogHelper.showDialog(this);
		String str = new StringBuilder(String.valueOf(
				getResources().getString(R.string.http_ip))).append(
				"V3kbServlet.hlxy?method=HlxyShareKb").append("&hlxytj=")
				.append(hlxyTag).append("&yhbhs=")
				.append(this.items.get(this.cancelPosition)
						.getNumber()).append("&id=").append(kbId).toString();
		JsonResponseParser parser = new JsonResponseParser(
				null, this, str, "kebiao_qvxiaofenxiang", handler);
		parser.start();
	}

	/**
	 * Back closes the screen. The two source buttons open their friend pickers and pass the
	 * timetable id under kbbh. Any other id leads to no action.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_xtpt:
			intent = new Intent(this, Fenxiang_Xtpt_FriendActivity.class);
			intent.putExtra("kbbh", kbId);
			startActivity(intent);
			break;
		case R.id.btn_sjtxl:

			intent = new Intent(this, Fenxinang_Sjtxl_FriendActivity.class);
			intent.putExtra("kbbh", kbId);
			startActivity(intent);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends);
		handler = new MessageHandler();
		userType = AppSession.getInstance().getUserType();
		kbId = getIntent().getStringExtra("kbbh");
		// For userType 0, hlxyTag and userCode are both the session user number.
		if (userType != 0)
			hlxyTag = AppSession.getInstance().getRosterId();
		else
			hlxyTag = AppSession.getInstance().getUserNumber();
		userCode = AppSession.getInstance().getUserNumber();
		// The first page is requested before the list view and adapter are set up. Its reply
		// arrives through handler.
		loadFriendKbList();
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.myfriends_listview);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		// Pull-to-refresh and load-more events go to MyFriendsListViewListener.
		listView.setonRefreshListener(new MyFriendsListViewListener(this));
		adapter = new FriendListAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_friends, menu);
		return true;
	}

	/**
	 * Only entries of type 2 open the member screen, which receives the timetable id, the entry's
	 * number as qzbh and its name. Other types do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// position is shifted by one because of the list header
		if (items.get(position - 1).getType().equals("2")) {
			Intent intent = new Intent(this, Fenxiang_qunzuchengyuan.class);
			intent.putExtra("kbbh", kbId);
			intent.putExtra("qzbh",
					items.get(position - 1).getNumber());
			intent.putExtra("mingcheng",
					items.get(position - 1).getName());
			startActivity(intent);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return item.getItemId() == R.id.action_settings ? true
				: super.onOptionsItemSelected(item);
	}

	/**
	 * Receives a downloaded avatar together with the URL it was fetched from.
	 */
	interface BitmapCallback {
		void onBitmapReady(Bitmap bitmap, String url);
	}

	/**
	 * Downloads one image off the main thread and passes the result to the callback in
	 * onPostExecute, which runs on the main thread.
	 */
	class BitmapDownloadTask extends AsyncTask<String, Integer, Bitmap> {
		Fenxinag_MyFriendsActivity.BitmapCallback callback = null;
		String url = null;

		BitmapDownloadTask(BitmapCallback callback) {
			this.callback = callback;
		}

		/**
		 * Opens the URL and decodes the response body with BitmapFactory. A bad URL or an IO error
		 * is printed and the method returns null, so the callback must accept a null bitmap. The
		 * finally block disconnects and closes the stream on every path.
		 */
		protected Bitmap downloadBitmap(String[] urls) {
			// Only the first URL is used. It is kept so that deliverBitmap can hand it to the
			// callback with the result.
			this.url = urls[0];
			URL requestUrl = null;
			Object bitmap = null;
			Object connection = null;
			Object inputStream = null;
			try {                                            
				requestUrl = new URL(this.url);
				connection = (HttpURLConnection) requestUrl.openConnection();
				((HttpURLConnection) connection).setDoInput(true);
				((HttpURLConnection) connection).connect();
				inputStream = ((HttpURLConnection) connection)
						.getInputStream();
				bitmap = BitmapFactory.decodeStream((InputStream) inputStream);
				((InputStream) inputStream).close();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				e2.printStackTrace();
			} finally {
				if (connection != null)
					((HttpURLConnection) connection).disconnect();
				if (inputStream != null)
					try {
						((InputStream) inputStream).close();
					} catch (IOException e4) {
						e4.printStackTrace();
					}
			}
			return (Bitmap) bitmap;
		}

		protected void deliverBitmap(Bitmap bitmap) {
			this.callback.onBitmapReady(bitmap, this.url);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			deliverBitmap(bitmap);
		}
	}

	/**
	 * Builds every row from items. Row 0 also shows the header section that holds the source
	 * buttons.
	 */
	class FriendListAdapter extends BaseAdapter {
		final Fenxinag_MyFriendsActivity activity = Fenxinag_MyFriendsActivity.this;
		FriendListAdapter() {
		}

		/**
		 * A null list counts as empty.
		 */
		public int getCount() {
			if (items != null)
				return items.size();
			return 0;
		}

		public Object getItem(int position) {
			if (items != null)
				return items.get(position);
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int index, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so every
			// visibility and listener below is set from scratch.
			View convertView1 = inflater.inflate(
					R.layout.fenxiang_myfriend_item1, null);
			topLayout = (LinearLayout) convertView1
					.findViewById(R.id.lin_top);
			topLayout.setVisibility(View.GONE);

			emptyLayout = (LinearLayout) convertView1
					.findViewById(R.id.noview);
			emptyLayout.setVisibility(View.GONE);

			friendListLayout = (RelativeLayout) convertView1
					.findViewById(R.id.hy_list);

			xtptButton = (Button) convertView1.findViewById(R.id.btn_xtpt);
			sjtxlButton = (Button) convertView1.findViewById(R.id.btn_sjtxl);
			txqqButton = (Button) convertView1.findViewById(R.id.btn_txqq);
			wxhyButton = (Button) convertView1.findViewById(R.id.btn_wxhy);

			cancelHyText = (TextView) convertView1
					.findViewById(R.id.tv_qxhy);
			followHyText = (TextView) convertView1
					.findViewById(R.id.tv_gzhy);

			shareButton = (Button) convertView1
					.findViewById(R.id.fenxiang);
			cancelShareButton = (Button) convertView1
					.findViewById(R.id.qvxiaofenxiang);

			shareButton.setTag(index);
			cancelShareButton.setTag(index);

			followHyText.setVisibility(View.GONE);
			cancelHyText.setVisibility(View.GONE);

			xtptButton.setOnClickListener(Fenxinag_MyFriendsActivity.this);
			sjtxlButton.setOnClickListener(Fenxinag_MyFriendsActivity.this);
			txqqButton.setOnClickListener(Fenxinag_MyFriendsActivity.this);
			wxhyButton.setOnClickListener(Fenxinag_MyFriendsActivity.this);
			// Row 0 shows the header and starts with both share buttons hidden, though a type 1
			// entry below sets them again.
			if (index == 0) {
				topLayout.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);
				cancelShareButton.setVisibility(View.GONE);
			}
			countText = (TextView) convertView1.findViewById(R.id.hysl);
			ncText = (TextView) convertView1.findViewById(R.id.hync);
			ccText = (TextView) convertView1.findViewById(R.id.hycc);
			avatarView = (ImageView) convertView1.findViewById(R.id.hytx);
			myGroupText = (TextView) convertView1.findViewById(R.id.wodequnzu);
			// When both counts are empty there is nothing to list, so the empty-state view is
			// shown.
			if ("".equals(items.get(index).getGroupCount())&&""
					.equals(items.get(index).getFriendCount()))
				emptyLayout.setVisibility(View.VISIBLE);
			if ("".equals(items.get(index).getGroupCount()))
				myGroupText.setText("0");
			// An empty friend count shows 0 and hides the friend details. Only the else branch
			// fills in counts, name, source and share buttons.
			if ("".equals(items.get(index).getFriendCount())) {
				countText.setText("0");
				friendListLayout.setVisibility(View.GONE);
				listView.setDividerHeight(0);
			} else {
				myGroupText.setText(items.get(index).getGroupCount());
				countText.setText(items.get(index).getFriendCount());
				// The name is used unless it is empty, in which case the nickname is shown.
				if (!""
						.equals(items.get(index).getName())) {
					ncText.setText(items.get(index).getName());
				} else {
					ncText.setText(items.get(index).getNickname());
				}
				// Only type 1 entries get share controls. Status 0 means the timetable is already
				// shared, so cancel is offered; any other status offers share.
				if (items.get(index).getType()
						.equals("1")) {
					if (items.get(index).getShareStatus()
							.equals("0")) {
						cancelShareButton.setVisibility(View.VISIBLE);
						shareButton.setVisibility(View.GONE);
					} else {
						cancelShareButton.setVisibility(View.GONE);
						shareButton.setVisibility(View.VISIBLE);
					}
					sourceCode = items.get(index).getSource();
					// With several codes, each code is looked up as sourceNames[code-1] and
					// followed by a full-width comma, and the trailing comma is then cut off. For
					// source "1,3" the buffer holds sourceNames[0]，sourceNames[2]， and the label
					// shows both names without the last comma. Each code must be a number from 1
					// to 4.
					if (sourceCode.length() > 1) {
						StringBuffer sb = new StringBuffer();
						String[] codes = sourceCode.split(",");
						for (int i = 0; i < codes.length; i++) {
							sb.append(new StringBuilder(
									String.valueOf(sourceNames[(Integer
											.parseInt(codes[i]) - 1)]))
									.append("，").toString());
						}
						if ("2".equals(items.get(index).getSource()))
							ccText.setText("来自："
									+ sourceNames[(Integer
											.parseInt(sourceCode) - 1)] + "--" +items.get(index).getSourceDetail());
						else
							ccText.setText("来自："
									+ sb.substring(0, sb.toString().length() - 1));
					} else {
						// With a single code, source 2 also appends the source detail after "--".
						// An empty source sets no text.
						ccText.setVisibility(View.VISIBLE);
						if ("2".equals(items.get(index).getSource()))
							ccText.setText("来自："
									+ sourceNames[(Integer
											.parseInt(sourceCode) - 1)] + "--" + items.get(index).getSourceDetail());
						else if (!sourceCode.equals(""))
							ccText.setText("来自："
									+ sourceNames[(Integer
											.parseInt(sourceCode) - 1)]);
					}
					// New listeners are attached to this row's buttons each time the row is built.
					shareButton.setOnClickListener(new MyFriendsShareClickListener(
							this));
					cancelShareButton.setOnClickListener(new MyFriendsCancelShareClickListener(
							this));
				} else {
					ccText.setVisibility(View.GONE);
					shareButton.setVisibility(View.GONE);
					cancelShareButton.setVisibility(View.GONE);
				}
			}
			// An avatar that is empty or "0" means no picture, so the bundled default image is
			// shown.
			avatarUrl = items.get(index).getAvatar();
			if (!("".equals(avatarUrl)) && !("0".equals(avatarUrl))) {
				avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView imageView = avatarView;
				// The view is tagged with the URL it requested, and the callback is built with
				// this view before the download starts.
				imageView.setTag(avatarUrl);
				MyFriendsBitmapCallback callback = new MyFriendsBitmapCallback(
						this, imageView);
				BitmapDownloadTask task = new BitmapDownloadTask(
						callback);
				task.execute(new String[] { avatarUrl });
			} else {
				avatarView.setImageResource(R.drawable.touxiang4);
			}

			return convertView1;
		}
	}

	/**
	 * Bound to the main thread's looper because it is created in onCreate. For every message it
	 * first dismisses the loading dialog and ends any refresh or load-more state, then acts on
	 * msg.what.
	 */
	class MessageHandler extends Handler {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			ArrayList<NoticeItem> tempList ;
			switch (msg.what) {
			default:
				return;
			// For example, if page 1 returns 10 rows they are appended and the next request asks
			// for cpage 2. An empty page leaves pageIndex unchanged and stops further loading.
			case 822:
				tempList = (ArrayList) msg.obj;
				Iterator<NoticeItem> iterator = tempList.iterator();
				while (iterator.hasNext())
					items.add(iterator.next());
				if (tempList.size() > 0)
					pageIndex = 1 + pageIndex;
				else
					hasMore = false;
				if (items.size() == 0)
					listView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
				break;
			case 1000:
				hasMore = false;
				break;
			case 100:
				// Share succeeded: replace the entry with a copy marked as shared
				System.out.println("================看下回来没有=======");
				// Every field is copied into a new NoticeItem with status 0, which getView reads
				// as shared and answers with the cancel button. The group count is carried over
				// through setQzcount.
				NoticeItem sharedItem = new NoticeItem();
				sharedItem
						.setInfo(items
								.get(sharePosition).getInfo());
				sharedItem
						.setAvatar(items
								.get(sharePosition).getAvatar());
				sharedItem
						.setNumber(items
								.get(sharePosition).getNumber());
				sharedItem
						.setName(items
								.get(sharePosition).getName());
				sharedItem
						.setSourceDetail(items
								.get(sharePosition).getSourceDetail());
				sharedItem
						.setNickname(items
								.get(sharePosition).getNickname());
				sharedItem
						.setDetail(items
								.get(sharePosition).getDetail());
				sharedItem
						.setSource(items
								.get(sharePosition).getSource());
				sharedItem
						.setFriendCount(items
								.get(sharePosition).getFriendCount());
				sharedItem
						.setQzcount(items
								.get(sharePosition).getGroupCount());
				sharedItem.setShareStatus("0");
				sharedItem
						.setType(items
								.get(sharePosition).getType());
				items.set(sharePosition, sharedItem);
				adapter.notifyDataSetChanged();
				break;
			case 200:
				// Cancel succeeded: replace the entry with a copy marked as not shared
				System.out.println("================看下回来没有=======");
				// This is the same copy as case 100 but with status 1, so getView shows the share
				// button again.
				NoticeItem unsharedItem = new NoticeItem();
				unsharedItem
						.setInfo(items
								.get(cancelPosition).getInfo());
				unsharedItem
						.setAvatar(items
								.get(cancelPosition).getAvatar());
				unsharedItem
						.setNumber(items
								.get(cancelPosition).getNumber());
				unsharedItem
						.setName(items
								.get(cancelPosition).getName());
				unsharedItem
						.setSourceDetail(items
								.get(cancelPosition).getSourceDetail());
				unsharedItem
						.setNickname(items
								.get(cancelPosition).getNickname());
				unsharedItem
						.setDetail(items
								.get(cancelPosition).getDetail());
				unsharedItem
						.setSource(items
								.get(cancelPosition).getSource());
				unsharedItem
						.setFriendCount(items
								.get(cancelPosition).getFriendCount());
				unsharedItem
						.setQzcount(items
								.get(cancelPosition).getGroupCount());
				unsharedItem.setShareStatus("1");
				unsharedItem
						.setType(items
								.get(cancelPosition).getType());
				items.set(cancelPosition, unsharedItem);
				adapter.notifyDataSetChanged();
				break;
			// Codes 2000 and 3000 only show a toast; items and the paging state stay as they were.
			case 2000:
				Toast.makeText(Fenxinag_MyFriendsActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Fenxinag_MyFriendsActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
}
