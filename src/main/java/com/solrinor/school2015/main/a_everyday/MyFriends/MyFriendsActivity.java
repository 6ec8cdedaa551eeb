package com.solrinor.school2015.main.a_everyday.MyFriends;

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
 * 我的好友页面
 */
public class MyFriendsActivity extends Activity implements View.OnClickListener {
	ImageButton btnBack;
	CustomListView listView;
	ImageView myheadImageView;
	TextView mycountTextView;
	TextView mynameTextView;
	TextView mysoureTextView;
	ArrayList<NoticeItem> noticeList = new ArrayList<NoticeItem>();
	FriendsAdapter adapter;
	LayoutInflater inflater;
	
	FriendsHandler handler;
	Button xtptButton;
	Button sjtxlButton;
	Button txqqButton;
	Button wxhyButton;
	LinearLayout topLayout;
	LinearLayout nolayout;
	RelativeLayout hy_list;
	String filterType;
	int grade;
	String userId;
	TextView tv_gzhy;
	TextView tv_qxhy;
	int page = 1;
	boolean requestData = false;//是否已加载过数据
	boolean hasMore = true;//是否还有更多数据

	String sourceTypes ;
	String [] types = {"系统平台","手机通讯录","腾讯QQ","微信好友"};
	String imageUrl;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.btn_xtpt:
			Intent intent = new Intent(this,Xtpt_FriendActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_sjtxl:
			Intent intent1 = new Intent(this,Sjtxl_FriendActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_txqq:
			Intent intent2 = new Intent(this,TxQQ_FriendsActivity.class);
			startActivity(intent2);
			break;
		case R.id.btn_wxhy:
			Intent intent3 = new Intent(this,Weixin_FriendsActivity.class);
			startActivity(intent3);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends);
		//获取数据

		handler = new FriendsHandler();
		grade = AppSession.getInstance().getUserType();
		if(grade == 0){
			filterType = AppSession.getInstance().getUserNumber();
		}else{
			filterType = AppSession.getInstance().getRosterId();
		}
		userId = AppSession.getInstance().getUserNumber();
		// requestData is still false here, so the first page always loads from onCreate; onResume
		// skips that first pass and reloads only on later resumes.
		if(!requestData){
			loadData();
		}

		btnBack = (ImageButton)findViewById(R.id.back);
		btnBack.setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView)findViewById(R.id.myfriends_listview);

		listView.setDividerHeight(0);
		// 设置下拉刷新数据
		listView.setonRefreshListener(new MyFriendsRefreshListener(this));

		adapter = new FriendsAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_friends, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	// 数据加载
		final void loadData() {
			// 显示加载对话框
			LoadingDialogHelper.showDialog(this);
			String urlStr = getResources().getString(R.string.http_ip)
					+ "V3wdhyServlet.hlxy?method=HlxygetWdhyPageList" 
					+ "&hlxytj=" + filterType
					+ "&hlxylx=" + grade
					+ "&yhbh=" + userId
					+ "&cpage=" +page
					+ "&cc=1,2,3,4";
			JsonResponseParser task = new JsonResponseParser(null, this, urlStr,
					"HlxygetWdhyPageList" , handler);
			task.start();

		}

	@Override
	protected void onResume() {
		super.onResume();
		if(requestData){
			System.out.println("============onResume()===========");
			// A later resume discards the old rows and restarts from page 1, so returning from a
			// sub-page does not append duplicates.
			noticeList = new ArrayList<NoticeItem>();
			adapter.notifyDataSetChanged();
			page = 1;
			hasMore = true;
			loadData();
		}
	
		
	}

	/**
	 * 定义bitmap回调接口
	 * 
	 */
	interface BitmapCallback {
		public void onBitmapReady(Bitmap bitmap, String url);
	}

	class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
		BitmapCallback callback = null;
		String url = null;

		ImageLoadTask(BitmapCallback callback) {
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			URL imgUrl = null;
			Bitmap bitmap = null;
			url = params[0];
			try {
				imgUrl = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = (HttpURLConnection) imgUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				// bitmap stays null if the stream cannot be decoded or an IOException occurs, and
				// that null is still handed to the callback.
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

		@Override
		protected void onPostExecute(Bitmap result) {
			callback.onBitmapReady(result, url);
		}

	}
	
	
	class FriendsAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return noticeList != null ? noticeList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return noticeList != null ? noticeList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		
			// A fresh row is inflated on every call, and the shared view fields below are
			// overwritten, so they always refer to the row built last.
			convertView = inflater.inflate(R.layout.myfriend_item, null);
			//隐藏顶部布局
			topLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);
			topLayout .setVisibility(View.GONE);
			
			nolayout = (LinearLayout) convertView.findViewById(R.id.noview);
			nolayout.setVisibility(View.GONE);
			hy_list =(RelativeLayout) convertView.findViewById(R.id.hy_list);
			//初始化好友
			xtptButton = (Button) convertView.findViewById(R.id.btn_xtpt);
			sjtxlButton = (Button) convertView.findViewById(R.id.btn_sjtxl);
			txqqButton = (Button) convertView.findViewById(R.id.btn_txqq);
			wxhyButton = (Button) convertView.findViewById(R.id.btn_wxhy);
			tv_qxhy = (TextView) convertView.findViewById(R.id.tv_qxhy);
			tv_gzhy = (TextView) convertView.findViewById(R.id.tv_gzhy);
			
			tv_gzhy.setVisibility(View.GONE);
			tv_qxhy.setVisibility(View.GONE);
			xtptButton.setOnClickListener(MyFriendsActivity.this);
			sjtxlButton.setOnClickListener(MyFriendsActivity.this);
			txqqButton.setOnClickListener(MyFriendsActivity.this);
			wxhyButton.setOnClickListener(MyFriendsActivity.this);
			
			// Only the first row shows the top layout with the four source buttons; every other
			// row hides it.
			if(position == 0){
				topLayout.setVisibility(View.VISIBLE);
			}
			//初始化显示数据
			
			mycountTextView = (TextView) convertView.findViewById(R.id.hysl);
			mynameTextView = (TextView) convertView.findViewById(R.id.hync);
			mysoureTextView = (TextView) convertView.findViewById(R.id.hycc);
			myheadImageView = (ImageView) convertView.findViewById(R.id.hytx);

			// An empty friend count shows "0" and the no-friends layout in place of the friend
			// details.
			if("".equals(noticeList.get(position).getFriendCount())){
				mycountTextView.setText("0");
				nolayout.setVisibility(View.VISIBLE);
				hy_list.setVisibility(View.GONE);
				listView.setDividerHeight(0);
			}else{
				mycountTextView.setText(noticeList.get(position).getFriendCount());
				// The literal text "null" counts as a missing nickname, and the name is shown
				// instead.
				if(!("null".equals(noticeList.get(position).getNickname()))){
					mynameTextView.setText(noticeList.get(position).getNickname());
				}else{
					mynameTextView.setText(noticeList.get(position).getName());
				}

				sourceTypes = noticeList.get(position).getSourceTypes();
				// sourceTypes holds comma-separated, 1-based indices into types. For "1,3" the
				// loop builds "系统平台，腾讯QQ，", and the substring drops the trailing full-width comma.
				if(sourceTypes.length() > 1){
					StringBuffer sBuffer = new StringBuffer();
					String [] st = sourceTypes.split(",");
					for(int i=0; i<st.length; i++){
						sBuffer = sBuffer.append(types[Integer.parseInt(st[i])-1]+"，");
					}
				
					if("2".equals(noticeList.get(position).getSourceTypes())){
						mysoureTextView.setText("来自："+ types[Integer.parseInt(sourceTypes)-1]+"--"+noticeList.get(position).getSourceDetail());
					}else{
						mysoureTextView.setText("来自："+sBuffer.substring(0, sBuffer.toString().length()-1));
					}
				}else{
					// A single code is looked up directly; for "2" the text becomes "来自：手机通讯录--"
					// followed by the source detail.
					if("2".equals(noticeList.get(position).getSourceTypes())){
						mysoureTextView.setText("来自："+types[Integer.parseInt(sourceTypes)-1]+"--"+noticeList.get(position).getSourceDetail());
					}else{
						mysoureTextView.setText("来自："+types[Integer.parseInt(sourceTypes)-1]);
					}
				}
			}
		
			imageUrl = noticeList.get(position).getAvatarUrl();//头像的url
			// An avatar url of "0" starts no image download.
			if(!("0".equals(imageUrl))){
				myheadImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
				ImageView imageView = myheadImageView;
				// The view is tagged with the url it asked for, and the callback receives that url
				// together with the bitmap.
				imageView.setTag(imageUrl);
				AvatarImageCallback callback = new AvatarImageCallback(this, imageView);
				ImageLoadTask task = new ImageLoadTask(callback);
				task.execute(imageUrl);
			}

			return convertView;
		}

	}
	
	class FriendsHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			
			switch(what){
				case 822:
					// 更新数据并解析到列表中显示
					ArrayList<NoticeItem> friends = (ArrayList<NoticeItem>) msg.obj;
					// Each page is appended, not replaced; the list grows until onResume resets
					// it.
					for(NoticeItem friend:friends){
						noticeList.add(friend);

					}
					// page advances only when the server returned rows, so an empty reply leaves
					// page unchanged and marks the end of the data.
					if(friends.size() > 0){
						//次页面加一
						page ++;
					}else{
						//表明没有更多消息
						hasMore = false;
					}
					if(noticeList.size() == 0){
						listView.setDividerHeight(0);
					}
					adapter.notifyDataSetChanged();

					// Set only after a successful page, so onResume reloads only once data has
					// arrived at least once.
					requestData = true;
					break;
				case 1000:
					hasMore = false;
					break;
				case 2000:
					Toast.makeText(MyFriendsActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
    				// 2000 and 3000 only show a toast; rows already on screen stay as they are.
    				break;
    			case 3000:
    				Toast.makeText(MyFriendsActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
    				System.out.println("=====无网络=====");
    				break;
			}
 
		}
		
	}
}
