package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

//手机通讯录好友类：通讯录中已注册平台的用户，可关注或取消关注
public class Sjtxl_FriendActivity extends Activity implements View.OnClickListener {

	// 查询条件
	String tj;
	// 等级
	int grade;
	// 用户编号
	String yhbh;
	LayoutInflater inflater;
	CustomListView listView;
	FriendAdapter adapter;
	FriendHandler handler;
	ArrayList<NoticeItem> friendList = new ArrayList<NoticeItem>();
	// 没有查询到数据时显示
	LinearLayout noHeader;
	// 正在操作的行及其关注、取消关注按钮
	int position;
	TextView followTextView, cancelTextView;

	// 来源名称
	String[] sourceNames = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sjtxl__friend);
		handler = new FriendHandler();
		grade = AppSession.getInstance().getUserType();
		if (grade != 0) {
			tj = AppSession.getInstance().getRosterId();
		} else {
			tj = AppSession.getInstance().getUserNumber();
		}
		yhbh = AppSession.getInstance().getUserNumber();

		((ImageButton) findViewById(R.id.back)).setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView) findViewById(R.id.txlhy_listview);
		noHeader = (LinearLayout) inflater.inflate(R.layout.no_view, null).findViewById(R.id.noview);
		listView.setDividerHeight(0);
		listView.addHeaderView(noHeader);
		listView.setonRefreshListener(new SjtxlRefreshListener(this));
		adapter = new FriendAdapter();
		listView.setAdapter(adapter);

		loadFriendList();
	}

	/**
	 * 把手机通讯录中的号码发给服务器，查出其中的平台用户
	 */
	final void loadFriendList() {
		LoadingDialogHelper.showDialog(this);
		StringBuilder numbers = new StringBuilder();
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				numbers.append(cursor.getString(0).replace(" ", "").replace("-", "")).append(",");
			}
			cursor.close();
		}
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxygetWdhysj" + "&hlxytj=" + tj
				+ "&hlxylx=" + grade + "&yhbh=" + yhbh
				+ "&str=" + URLEncoder.encode(numbers.toString()) + "&cc=2";
		new JsonResponseParser(null, this, url, "HlxygetWdhysj", handler).start();
	}

	// 关注好友
	private void addFriend() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyAddWdhy" + "&hlxytj=" + tj
				+ "&hlxylx=" + grade + "&yhbh=" + yhbh
				+ "&hybh=" + friendList.get(position).getMemberNo() + "&cc=2";
		new JsonResponseParser(null, this, url, "HlxyAddWdhy", handler).start();
	}

	/**
	 * 取消关注当前行的好友
	 */
	final void removeFriend() {
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "V3wdhyServlet.hlxy?method=HlxyDeleWdhy" + "&hlxytj=" + tj
				+ "&hlxylx=" + grade + "&id=" + friendList.get(position).getId()
				+ "&yhbh=" + yhbh;
		new JsonResponseParser(null, this, url, "HlxyDeleWdhy", handler).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_gzhy: // 关注
			position = (Integer) v.getTag();
			followTextView = (TextView) v;
			cancelTextView = (TextView) ((View) v.getParent()).findViewById(R.id.tv_qxhy);
			addFriend();
			break;
		case R.id.tv_qxhy: // 取消关注
			position = (Integer) v.getTag();
			cancelTextView = (TextView) v;
			followTextView = (TextView) ((View) v.getParent()).findViewById(R.id.tv_gzhy);
			new AlertDialog.Builder(this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定取消关注吗？")
					.setPositiveButton("确定", new SjtxlShowListListener(this))
					.setNegativeButton("取消", new SjtxlDismissListener(this)).show();
			break;
		}
	}

	// 通讯录好友列表适配器
	class FriendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return friendList != null ? friendList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return friendList != null ? friendList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.myfriend_item, null);
			view.findViewById(R.id.lin_top).setVisibility(View.GONE);
			NoticeItem friend = friendList.get(position);
			// A nickname equal to the text "null" falls back to the name.
			((TextView) view.findViewById(R.id.hync)).setText(
					!"null".equals(friend.getNickname()) ? friend.getNickname() : friend.getUserName());
			((TextView) view.findViewById(R.id.hycc)).setText("来自：" + sourceNames[1] + "--" + friend.getSjmc());

			String avatarUrl = friend.getAvatar();
			ImageView avatarView = (ImageView) view.findViewById(R.id.hytx);
			// "0" means the user has no avatar, so the layout's image stays.
			if (!"0".equals(avatarUrl)) {
				avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				avatarView.setTag(avatarUrl);
				new ImageLoadTask(new SjtxlAvatarLoadCallback(this, avatarView)).execute(avatarUrl);
			}

			// ifhy "0": not followed yet, so only the follow button shows.
			TextView focus = (TextView) view.findViewById(R.id.tv_gzhy);
			TextView cancel = (TextView) view.findViewById(R.id.tv_qxhy);
			boolean followed = !"0".equals(friend.getIsFriend());
			focus.setVisibility(followed ? View.GONE : View.VISIBLE);
			cancel.setVisibility(followed ? View.VISIBLE : View.GONE);
			focus.setTag(Integer.valueOf(position));
			cancel.setTag(Integer.valueOf(position));
			focus.setOnClickListener(Sjtxl_FriendActivity.this);
			cancel.setOnClickListener(Sjtxl_FriendActivity.this);
			return view;
		}
	}

	//头像加载callback
	interface BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap, String url);
	}

	/**
	 * 头像加载Task
	 */
	class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
		BitmapCallback listener;
		String url;

		ImageLoadTask(BitmapCallback listener) {
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			url = params[0];
			Bitmap bitmap = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoInput(true);
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				conn.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			listener.onBitmapLoaded(result, url);
		}
	}

	class FriendHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();
			switch (msg.what) {
			case 826: // 通讯录中的平台用户
				friendList = (ArrayList<NoticeItem>) msg.obj;
				if (friendList.size() > 0) {
					listView.removeHeaderView(noHeader);
				}
				adapter.notifyDataSetChanged();
				break;
			case 824: // 关注成功，记下新的好友记录id供取消关注
				Toast.makeText(Sjtxl_FriendActivity.this, "关注成功！请在好友列表查看", Toast.LENGTH_SHORT).show();
				friendList.get(position).setId(((NoticeItem) msg.obj).getId());
				friendList.get(position).setIsFriend("1");
				followTextView.setVisibility(View.GONE);
				cancelTextView.setVisibility(View.VISIBLE);
				break;
			case 825:
				Toast.makeText(Sjtxl_FriendActivity.this, "取消好友成功！", Toast.LENGTH_SHORT).show();
				friendList.get(position).setIsFriend("0");
				break;
			case 2000:
				Toast.makeText(Sjtxl_FriendActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(Sjtxl_FriendActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
