/*
 * Lists the members of one group and opens a private chat with a tapped member. Requests go out on
 * HttpRequestThread with the shared MemberHandler. The handler's message codes decide whether a
 * result is appended as the next page, put at the front by queryDate, or used to remove the
 * current user. MemberAdapter builds rows from members and starts one BitmapLoadTask per avatar
 * URL. That task hands the bitmap and its URL back through a BitmapCallback on the UI thread.
 */
package com.solrinor.school2015.main.myqunzu;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class QunzuHyList extends Activity implements AdapterView.OnItemClickListener{


	CustomListView listView;
	LayoutInflater inflater;
	ImageButton backButton;
	Button inviteButton;
	TextView titleView;
	MemberAdapter adapter;
	MemberHandler handler;

	/**
	 * Set to false only when the handler receives code 1000.
	 */
	boolean loading = true;
	// 好友列表对象的数组
	ArrayList<NoticeItem> members = new ArrayList<NoticeItem>();
	StringBuffer buffer = new StringBuffer();

	// 当前好友列表数据的页码
	int pageIndex = 1;
	// 是否还有更多数据
	boolean hasMore = true;
	/**
	 * The date of the first entry in members, with spaces turned into %20. It is refreshed after
	 * each 309 or 310 result and sent as rq by loadMembersByDate.
	 */
	String queryDate;

	LinearLayout noView;

	String searchCondition;
	/**
	 * The user type from AppSession; it is sent as hlxylx and decides which id fills
	 * searchCondition.
	 */
	int listType;
	String userId;// 群员&群主

	String chatUserId;
	String chatUserName;

	String avatarUrl;


	String groupId;
	String groupName;
	String ownerName;
	/**
	 * Read from the ifqz extra and 0 when missing. With 0, every row hides its quit text; with any
	 * other value, only the owner's row hides it.
	 */
	int groupFlag;

	/**
	 * Shows the loading dialog and requests page pageIndex of the members, with values joined into
	 * the query string as they are. The reply goes to handler, which must be set before this runs.
	 */
	void loadMembers() {
		LoadingDialogHelper.showDialog(this);
		String targetUrl = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?method=HlxygetQzcyListPage"
				+ "&hlxytj=" + searchCondition + "&hlxylx=" + listType
				+ "&yhbh=" + userId + "&qzbh=" + groupId + "&cpage=" + pageIndex;
		// 发起获取好友列表数据的请求
		new HttpRequestThread(null, this, targetUrl, "HlxygetQzcyListPage",
				handler).start();
	}

	/**
	 * Downloads one image off the UI thread and passes it, together with the URL it came from, to
	 * the callback on the UI thread.
	 */
	class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {
		BitmapCallback callback = null;

		String url = null;

		BitmapLoadTask(BitmapCallback callback) {

			this.callback = callback;
		}

		protected Bitmap doInBackground(String... args) {

			return loadBitmap(args);

		}

		/**
		 * Returns null when the URL is malformed, when connecting or reading throws IOException,
		 * or when decodeStream cannot decode the data. The finally block disconnects and closes
		 * the stream in every case.
		 */
		private Bitmap loadBitmap(String[] args) {
			Bitmap bitmap = null;

			// Kept on the task so that onPostExecute can report which URL the bitmap belongs to.
			this.url = args[0];

			URL imageUrl = null;
			try {
				imageUrl = new URL(this.url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return bitmap;
			}

			HttpURLConnection conn = null;
			InputStream is = null;

			try {
				conn = (HttpURLConnection) imageUrl.openConnection();

				conn.setDoInput(true);

				conn.connect();

				is = conn.getInputStream();

				bitmap = BitmapFactory.decodeStream(is);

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
			return bitmap;
		}

		protected void onPostExecute(Bitmap result) {
			deliverBitmap(result);
		}

		protected void deliverBitmap(Bitmap result) {
			// Any failure arrives here as a null bitmap, so the callback must accept null.
			callback.onBitmapLoaded(result, url);
		}
	}
	interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap, String url);
	}


	/**
	 * Differs from loadMembers only in the method name and in sending queryDate as rq in place of
	 * the page number.
	 */
	void loadMembersByDate() {
		LoadingDialogHelper.showDialog(this);
		String targetUrl = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?method=HlxyXlgetQzcyList"
				+ "&hlxytj=" + searchCondition + "&hlxylx=" + listType
				+ "&yhbh=" + userId + "&qzbh=" + groupId + "&rq=" + queryDate;
		// 发起获取好友列表数据的请求
		new HttpRequestThread(null, this, targetUrl, "HlxyXlgetQzcyList",
				handler).start();
	}

	/**
	 * Uses whatever userId holds at call time; the 306 branch resets it to the current user's
	 * number afterwards.
	 */
	void quitGroup() {
		LoadingDialogHelper.showDialog(this);
		String targetUrl = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?method=HlxyQuitQz"
				+ "&hlxytj=" + searchCondition + "&hlxylx="+listType
				+ "&yhbh=" + userId + "&qzbh=" + groupId;
		// 发起退出群组的请求
		new HttpRequestThread(null, this, targetUrl, "HlxyQuitQz",
				handler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_friends_to_qz);

		// ownerName must be non-null whenever groupFlag is non-zero, because getView calls equals
		// on it.
		groupId = getIntent().getStringExtra("qzbh");
		groupName = getIntent().getStringExtra("qzmc");
		groupFlag = getIntent().getIntExtra("ifqz", 0);

		ownerName = getIntent().getStringExtra("qunzhu_name");


		titleView = (TextView) findViewById(R.id.view);
		listView = (CustomListView) findViewById(R.id.myfriends_listview);
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new QunzuHyListCloseListener(this));

		inviteButton = (Button) findViewById(R.id.btn_yq);

		// Created before loadMembers, which hands it to the request thread. Being made here ties
		// it to the main thread's looper.
		handler = new MemberHandler();

		// A non-zero user type searches by roster id. User type 0 searches by user number.
		listType = AppSession.getInstance().getUserType();

		if(listType != 0){
			searchCondition = AppSession.getInstance().getRosterId();
		}else{
			searchCondition = AppSession.getInstance().getUserNumber();
		}

		// The current user's id is always the user number, whatever the user type.
		userId = AppSession.getInstance().getUserNumber();

		titleView.setText("群组好友");
		inviteButton.setVisibility(View.GONE);

		// The first page is requested before the adapter exists. This works because the handler
		// processes the reply on the main thread only after onCreate has returned and set adapter.
		loadMembers();

		listView.setonRefreshListener(new QunzuHyListRefreshListener(this));
		adapter = new MemberAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// 列表去除分割线
		listView.setDividerHeight(0);

		listView.setOnItemClickListener(this);
	}

	/**
	 * Message codes: 306 removes the current user, 309 appends a page, 310 puts newer items in
	 * front, 1000 clears loading, and 2000 and 3000 show the no-response and no-network toasts.
	 */
	class MemberHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, whatever its code, first closes the dialog and ends both the pull-down
			// and load-more states.
			LoadingDialogHelper.dismissDialog();
			// 让ListView 处于刷新完成状态（普通状态）
			if (listView != null) {
				listView.onRefreshComplete();// 下拉刷新成功
				listView.finishLoadMore(); // 上拉刷新成功
			}

			switch (msg.what) {

			case 306:

				Toast.makeText(QunzuHyList.this, "操作成功！", Toast.LENGTH_SHORT).show();

				// 从members中删除当前用户
				for (int i = 0; i < members.size(); i++) {

					if(userId.equals(members.get(i).getUserId())){

						members.remove(i);
						// Stepping i back re-checks the item that moved into slot i. For ids [u,
						// u, v] with userId u, both u entries are removed.
						i--;

					}
				}
				// A kick set userId to the kicked member; later requests go out as the user again.
				userId = AppSession.getInstance().getUserNumber();

				adapter.notifyDataSetChanged();
				break;

			case 309: {
				// msg.obj must be an ArrayList of NoticeItem. An empty page sets hasMore to false
				// and leaves pageIndex alone; a non-empty page moves it forward, for example from
				// 1 to 2, for the next loadMembers.
				ArrayList<NoticeItem> list = (ArrayList<NoticeItem>) msg.obj;

				// 遍历消息对象中携带的新的好友列表数据，并追加到原数的原有数据后面；
				for (NoticeItem item : list)
					members.add(item);

				// 根据新获取的好友列表数据的个数，判断是否还有更多数据
				if (list.size() != 0)
					pageIndex++;
				else
					hasMore = false;

				if (members.size() > 0) {
					NoticeItem item = members.get(0);
					// For example, "a b" becomes "a%20b" for the rq parameter. getDate must not
					// return null here.
					queryDate = item.getDate().toString().replace(" ", "%20");
				}

				adapter.notifyDataSetChanged();

			}
			break;

			case 310:

				ArrayList<NoticeItem> list = (ArrayList<NoticeItem>) msg.obj;

				int i = 0;
				for (NoticeItem item : list) {

					// Inserting at a rising index keeps the batch in order at the front: [A, B]
					// inserted into [C] gives [A, B, C].
					members.add(i, item);

					i++;

				}

				if (members.size() > 0) {
					NoticeItem item = members.get(0);
					queryDate = item.getDate().toString().replace(" ", "%20");
				}

				adapter.notifyDataSetChanged();
				break;

			case 1000:

				loading = false;

				break;

			case 2000:
				Toast.makeText(QunzuHyList.this,
						R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(QunzuHyList.this,
						R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			break;
			}

		}

	}


	public CheckBox cbAdd;
	TextView quitTextView;
	public TextView ncTextView;
	public TextView ccTextView;
	public ImageView avatarView;
	RelativeLayout hyListLayout;
	/**
	 * 适配器类，用于群组好友列表的展示
	 */
	class MemberAdapter extends BaseAdapter {
		final QunzuHyList activity = QunzuHyList.this;


		@Override
		public int getCount() {
			// An empty or null members list gives zero rows.
			return members != null ? members.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return members != null ? members.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}


		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// Inflates a new row on every call without reusing arg1. It also points the activity's
			// row fields, such as cbAdd and quitTextView, at this row's views, so those fields
			// always refer to the most recently built row.
			View view = inflater.inflate(R.layout.addfriends_item, null);


			noView = (LinearLayout) view.findViewById(R.id.noview);
			noView.setVisibility(View.GONE);

			hyListLayout = (RelativeLayout) view.findViewById(R.id.hy_list);

			cbAdd = (CheckBox) view.findViewById(R.id.cb_add);

			quitTextView = (TextView) view.findViewById(R.id.tv_tcqz);

			ncTextView = (TextView) view.findViewById(R.id.hync);

			ccTextView = (TextView) view.findViewById(R.id.hycc);

			avatarView = (ImageView) view.findViewById(R.id.hytx);

			// The row's tag is its position in members.
			view.setTag(Integer.valueOf(arg0));

			cbAdd.setVisibility(View.GONE);

			if(groupFlag == 0){
				quitTextView.setVisibility(View.GONE);
			}else{
				// The owner's row hides the quit text, but the click listener below is still
				// attached to it.
				if(ownerName.equals(members.get(arg0).getUserName())){
					quitTextView.setVisibility(View.GONE);
				}

				quitTextView.setOnClickListener(new KickOutClickListener(this, arg0));

			}

			ncTextView.setText(members.get(arg0).getUserName());

			String status = members.get(arg0).getStatus();

			// Status 0, 1 and 2 show offline, online and unknown; any other number leaves the
			// layout's text. A non-numeric status makes parseInt throw NumberFormatException.
			int ccInt = Integer.parseInt(status);
			if(ccInt==0){
				ccTextView.setText("当前状态：不在线");
			}else if(ccInt==1){
				ccTextView.setText("当前状态：在线");
			}else if(ccInt==2){
				ccTextView.setText("当前状态：未知");
			}

			// 头像加载
			avatarUrl = members.get(arg0).getPortrait();

			// A portrait value of "0" means no image is loaded and the row keeps the layout's
			// picture. avatarUrl is overwritten for each row built.
			if (!"0".equals(avatarUrl)) {
				ImageView view1 = avatarView;
				view1.setScaleType(ImageView.ScaleType.FIT_XY);
				// 将ImageView对象的tag属性设置为url地址
				view1.setTag(avatarUrl);
				// 创建图片加载回调接口的实现对象，并将对应的ImageView对象传入回调接口对象
				BitmapCallback callback = new QunzuHyAvatarCallback(this, view1);
				// 异步方式加载url地址对应的图片，加载完成后通过回调接口对象将图片交给ImageView
				new BitmapLoadTask(callback).execute(avatarUrl);
			}




			return view;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Resets the private-chat input extensions to image and camera on every tap, before the
		// chat opens.
		InputProvider.ExtendProvider[] providers = new InputProvider.ExtendProvider[]{new ImageInputProvider(RongContext.getInstance()), new CameraInputProvider(RongContext.getInstance())};
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, providers);

		/*获取本地集合members集合数据*/
		int arrPos = position - 1;
		// The list position is one ahead of the members index, so tapping position 1 reads
		// members.get(0).
		chatUserId = members.get(arrPos).getUserId();
		chatUserName = members.get(arrPos).getUserName();


		//进入单人聊天环境；
		RongIM.getInstance().startPrivateChat(QunzuHyList.this, chatUserId, chatUserName);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_friends_to_qz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
