/*
 * Shows a paged list of friends fetched from the server in a CustomListView, with a search box and
 * follow and unfollow buttons on each row. Each request (loadFriendList, searchFriends, addFriend,
 * deleteFriend) builds a URL from the resource IP plus the tj, grade and yhbh fields and starts a
 * JsonResponseParser that is given FriendHandler. FriendHandler dispatches on message codes: 822
 * appends a page, 823 replaces the whole list, 824 confirms a follow and 825 an unfollow. It then
 * updates friendList, the paging state pthy and hasMore, the empty-result header and the adapter.
 * Row binding, click handling and replies share activity fields such as hybh, id, postion, focus
 * and cancel. As a result, each reply acts on whatever those fields held when it arrives.
 */
package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.myqunzu.db.UserInfo2;
import com.solrinor.school2015.main.myqunzu.db.UserInfoDao;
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

//系统平台好友类
public class Xtpt_FriendActivity extends Activity implements View.OnClickListener {
	
	// 查询条件
	String tj;
	// 等级
	int grade;
	// 用户编号
	String yhbh;
		
	// 标识，若1则显示取消好友按钮
	int result;
	
	// 全局的inflater，与listView结合使用
	LayoutInflater inflater;
	// 返回按钮
	ImageButton back;
	// 好友列表
	ArrayList<NoticeItem> friendList = new ArrayList<>();
	
	// 上下拉组件
	CustomListView listView;
	// 适配器
	FriendListAdapter adapter;
	// 好友名称
	TextView hyName;
	// 好友来源
	TextView hyFrom;
	// 好友头像
	ImageView hyImage;

	// 页数
	int pthy = 1;
	// 判断是否能加载更多
	boolean hasMore = true;
	
	/**
	 * Friend number of the row whose follow button was tapped. addFriend sends it and reply 824
	 * matches on it.
	 */
	String hybh;
	/**
	 * While true, getView picks follow or unfollow for each row from its follow state. Reply 822
	 * sets it false, so every row then shows unfollow; replies 823 and 824 set it true again.
	 */
	boolean canDoRefreshListener = true;
	RelativeLayout friendLinLayout;
	TextView cancel,focus;
	// 没有查询到数据时显示
	LinearLayout noHeader;
	View vNo;
	/**
	 * Decides whether an empty reply 823 adds noHeader back. It is true after any non-empty
	 * result, and false once 823 has re-added the header or after an empty list in 822, so 823
	 * does not add the header twice in a row.
	 */
	boolean isShowingHeaderView =true;

	// 选择的好友位置
	int postion;
	// 好友信息
	NoticeItem postInfo;
	
	// 头布局
	LinearLayout friendTopLayout;
	// 头像
	String hyPic;
	// 好友来源
	String hyly;
	// 编号
	String id;
	// 用户数据库操作类
	UserInfoDao dao = new UserInfoDao(Xtpt_FriendActivity.this);
	// 好友名称
	String hyName2;

	// 来源名称
	String[] sourceNames = { "系统平台", "手机通讯录", "腾讯QQ", "微信好友" };

	/**
	 * Created in onCreate before loadFriendList, because every JsonResponseParser is handed this
	 * handler.
	 */
	FriendHandler handler;

	EditText searchEdit;
	Button searchButton;
	/**
	 * Read from the search box on each tap of the search button; searchFriends passes it through
	 * Uri.encode.
	 */
	String searchName;

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		//返回
		case R.id.back:
			Xtpt_FriendActivity.this.finish();
			break;
		case R.id.btn_pthy_search:
		  // 查询关键字
			searchName = searchEdit.getText().toString();
			  // Only an empty field is refused with a toast; any other text, even spaces alone,
			  // starts a search.
			  if(searchName==null || searchName.length()==0){
				Toast.makeText(Xtpt_FriendActivity.this, "请输入要查询的信息", Toast.LENGTH_SHORT).show();
			  }else{
				  searchFriends();
			  }
			break;
		//取消关注	
		case R.id.tv_qxhy:
			// The position comes from the tag getView put on the unfollow view; reply 825 later
			// removes friendList at postion.
			postion = (Integer) v.getTag();
			new AlertDialog.Builder(Xtpt_FriendActivity.this).setTitle("提示")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("确定取消关注吗？")
					.setPositiveButton("确定", new XtptRefreshDialogListener(this))
					.setNegativeButton("取消", new  XtptDismissListener(this)).show();
			break;
		//关注	
		case R.id.tv_gzhy:
			hybh = friendList.get((Integer) v.getTag()).getHybh();
			focus = (TextView) v;
			// The unfollow view is looked up in the tapped view's parent, so focus and cancel
			// belong to the same row that reply 824 will switch.
			cancel = (TextView) ((View) v.getParent()).findViewById(R.id.tv_qxhy);
			addFriend();
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xtpt__friend);
		handler = new FriendHandler();
		
		//查询条件
		grade = AppSession.getInstance().getUserType();
		// A nonzero user type queries by roster id and user type 0 by user number. yhbh is always
		// the user number, so with user type 0 both parameters carry the same value.
		if( grade != 0)
		{
			tj = AppSession.getInstance().getRosterId();
		}
		else
		{
			tj = AppSession.getInstance().getUserNumber();
		}
		//用户id
		yhbh = AppSession.getInstance().getUserNumber();
		
		// 加载好友列表
		loadFriendList();
		
		// 返回按钮
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		// 好友列表
		inflater = LayoutInflater.from(this);
		// loadFriendList above has already started before listView, noHeader and adapter are
		// assigned here, which is why FriendHandler checks listView for null before ending its
		// animations.
		listView = (CustomListView) findViewById(R.id.pthy_listview);

		// 如果查询结果没有好友，则显示
		vNo = LayoutInflater.from(this).inflate(R.layout.no_view, null);
		noHeader = (LinearLayout) vNo.findViewById(R.id.noview);

		
		// 去掉分割线，添加空结果头部
		listView.setDividerHeight(0);
		// noHeader starts attached, so the empty view shows until a reply with rows removes it.
		listView.addHeaderView(noHeader);
		listView.setonRefreshListener(new XtptFriendsListListener(this));
		// 将适配器和listView关联起来
		adapter = new FriendListAdapter();
		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();

        searchEdit = (EditText) findViewById(R.id.pthy_search_edit);
        searchButton = (Button) findViewById(R.id.btn_pthy_search);
        searchButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xtpt__friend, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimpleIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// 系统平台好友列表适配器
	class FriendListAdapter extends BaseAdapter {
		final Xtpt_FriendActivity activity = Xtpt_FriendActivity.this;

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
			// The fields below are overwritten on every bind. A tap on follow points focus and
			// cancel at the tapped row, whose views reply 824 then changes.
			View view = inflater.inflate(R.layout.myfriend_item, null);
			
			// A new row is inflated on every call and convertView is not reused; the top section
			// of each row is always hidden.
			friendTopLayout = (LinearLayout) view.findViewById(R.id.lin_top);
			friendLinLayout = (RelativeLayout) view.findViewById(R.id.hy_list);
			TextView cancel = (TextView) view.findViewById(R.id.tv_qxhy);
			TextView focus = (TextView) view.findViewById(R.id.tv_gzhy);
			
			friendTopLayout.setVisibility(View.GONE);
			
			
			hyName = (TextView) view.findViewById(R.id.hync);//好友姓名
			hyFrom = (TextView) view.findViewById(R.id.hycc);//好友来源
			hyImage = (ImageView) view.findViewById(R.id.hytx);//好友头像

			// A nickname equal to the text "null" falls back to the name, here and in reply 824.
			if(!"null".equals(friendList.get(position).getNickname())){
				hyName.setText(friendList.get(position).getNickname());	
			}else{
				hyName.setText(friendList.get(position).getName());
			}
			//获取来源
			 hyly = friendList.get(position).getSource();
			// A source longer than one character is a comma list of codes from 1 to 4, each mapped
			// to sourceNames[code-1]. For example, "1,3" gives 系统平台，腾讯QQ once the trailing
			// full-width comma is cut off. A code outside 1 to 4 throws
			// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
			if(hyly.length()>1){
				StringBuffer buffer = new StringBuffer();
				String[] ly =hyly.split(",");
				for(int i=0;i<ly.length;i++){
					buffer.append(sourceNames[Integer.parseInt(ly[i])-1]+"，");
				}
				hyFrom.setText("来自："+buffer.substring(0, buffer.toString().length()-1));
			}else{
				// A single character such as "2" picks sourceNames[1] directly.
				hyFrom.setText("来自："+sourceNames[Integer.parseInt(hyly)-1]);	
			}
			hyPic = friendList.get(position).getAvatarUrl();
			// An avatar URL of "0" skips loading and leaves the layout's default image. Otherwise
			// the URL is stored as the ImageView's tag before the task starts, so the callback can
			// compare the tag with the URL the task hands back.
			if(!("0").equals(hyPic)){
				hyImage.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView imageView = hyImage;
	            imageView.setTag(hyPic);
	            BitmapCallback bitmapCallback = new XtptAvatarLoadCallback(this, imageView);
	            ImageLoadTask task = new ImageLoadTask(bitmapCallback);
	            task.execute(new String[]{hyPic});
			}
			if(canDoRefreshListener){
				// getFollowState must parse as an int. With 0, the follow view is shown and gets
				// the row position as its tag and the activity as its listener; any other value
				// shows unfollow. result and id keep the values of the row bound last.
				result = Integer.parseInt(friendList.get(position).getFollowState());
				String hybh = friendList.get(position).getHybh();
				id = friendList.get(position).getId();
				System.out.println("==========="+result);
				// 判断是否已经关注
				if(result == 0){
				focus.setVisibility(View.VISIBLE);
				cancel.setVisibility(View.GONE);
				focus.setTag(Integer.valueOf(position));
				focus.setOnClickListener(Xtpt_FriendActivity.this);
				}else{
					focus.setVisibility(View.GONE);
					cancel.setVisibility(View.VISIBLE);
					
				}
			}else{
				// Reached after reply 822, so every row shows unfollow whatever its follow state.
				focus.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				
			}
			
			// The position tag is what onClick's tv_qxhy case reads into postion.
			cancel.setTag(Integer.valueOf(position));
			cancel.setOnClickListener(new XtptUnfollowClickListener(this));

			return view;
		}
		
	}
	
	//头像加载callback
	static interface BitmapCallback {
	    /**
	     * Receives the decoded bitmap, or null when loading failed, together with the URL it was
	     * loaded from.
	     */
	    public void onBitmapLoaded(Bitmap bitmap, String url);	
	}
	
	/**
	 * 头像加载Task
	 * 
	 */
	class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

		BitmapCallback listener = null;
		/**
		 * Set in decodeBitmap on the worker thread and read in deliverResult on the UI thread, so
		 * the callback learns which URL produced the bitmap.
		 */
		String url = null;
				
		ImageLoadTask(BitmapCallback listener) {
			this.listener = listener;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			// Runs on a worker thread; onPostExecute then runs on the UI thread, where the
			// callback may touch views.
			return decodeBitmap(params);
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			deliverResult(result);
		}
	
		/*
		 * 从网络中获取位图
		 */
		protected Bitmap decodeBitmap(String... params) {
			// Only the first parameter is used.
			this.url = params[0];
			URL url = null;
			try {
				url = new URL(this.url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// A malformed URL, such as one without a scheme, yields null without connecting.
				return null;
			}
			
			HttpURLConnection conn = null;
			InputStream is = null;
			Bitmap bitmap = null;
			
			try {
				conn = (HttpURLConnection)url.openConnection();
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and an IOException also
				// leaves bitmap null, so the callback sees null in both cases.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
			} catch (IOException e) {
				
				e.printStackTrace();
			} finally {
				
				// Runs on every path. It disconnects and closes the stream; closing a stream
				// already closed above has no effect.
				if(conn != null) {
					
					try {
						conn.disconnect();
					} catch (RuntimeException e) {
						
						e.printStackTrace();
					}
				}
				
				if(is != null) {
					
					try {
						is.close();
					} catch (IOException e) {
						
						e.printStackTrace();
					}
				}
			}
			
			return bitmap;
		}

		/*
		 * 通知UI线程去显示头像
		 */
		protected void deliverResult(Bitmap result  ) {
			listener.onBitmapLoaded(result,this.url);
		}
   
	}
	
	/**
	 * 自平台好友响应handler类
	 *
	 */
	class FriendHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 取消加载圆圈
			LoadingDialogHelper.dismissDialog();
			// Every reply, whatever its code, first dismisses the loading dialog and ends any
			// pull-refresh or load-more in progress.
			if(listView!=null){
				//关闭只加载一页的圈圈
				listView.onRefreshComplete();
				//下拉加载更多
				listView.finishLoadMore();
			}
			switch (msg.what) {
			case 822:
				// A page of the list: its rows are appended, and every row then shows unfollow.
				canDoRefreshListener = false;
				ArrayList<NoticeItem> tempList2 = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem postInfo : tempList2) {
					friendList.add(postInfo);
				}
				// A non-empty page advances pthy, so the next loadFriendList asks for the
				// following page (for example, 1 becomes 2). An empty page sets hasMore false, and
				// load-more then stops fetching.
				if (tempList2.size() > 0) {
					pthy++;
				} else {
					hasMore = false;
				}
				if(friendList.size() == 0){
					listView.setDividerHeight(0);
					isShowingHeaderView = false;
				}else{
					// The empty header is removed as soon as any rows exist.
					listView.removeHeaderView(noHeader);
					isShowingHeaderView =true;
				}
				adapter.notifyDataSetChanged();
				break;
			case 823:
				// Replaces the whole list rather than appending, and leaves pthy and hasMore as
				// they were.
				canDoRefreshListener = true;
				friendList = (ArrayList<NoticeItem>) msg.obj;
				if(friendList.size() == 0){
					listView.setDividerHeight(0);
					// Re-adds noHeader only while isShowingHeaderView is true, then clears the
					// flag so a second empty result does not add it again.
					if(isShowingHeaderView ){
						listView.addHeaderView(noHeader);
						noHeader.setVisibility(View.VISIBLE);
						 isShowingHeaderView = false;
					}
				}else{
					listView.removeHeaderView(noHeader);
					noHeader.setVisibility(View.GONE);
					isShowingHeaderView =true;
				}
				adapter.notifyDataSetChanged();
				break;

			case 824:
				Toast.makeText(Xtpt_FriendActivity.this, "关注成功！请在好友列表查看", Toast.LENGTH_SHORT).show();
				postInfo = (NoticeItem)msg.obj;
				// id now holds the id from the reply, which is what deleteFriend sends next.
				id = postInfo.getId();
				for(int i=0;i<friendList.size();i++){
					// Rows matching the followed hybh are saved to the local user table only if
					// dao has no entry for hybh yet, so repeated follows insert one record.
					if(hybh.equals(friendList.get(i).getHybh())){
						if (dao.queryUser(hybh)==null) {
							if("null".equals(friendList.get(i).getNickname())){
								hyName2 = friendList.get(i).getName();
							}else{
								hyName2 = friendList.get(i).getNickname();
							}
							
							  //保存用户信息到数据库中
		        			    UserInfo2 user = new UserInfo2(hybh,hyName2,friendList.get(i).getAvatarUrl());
		        			    System.out.println("=====关注====="+hybh+"=="+hyName2+"=="+friendList.get(i).getAvatarUrl());
		        			    dao.insertUser(user);
		        			}
					}
					
				}
				canDoRefreshListener = true;
				// These are the views of the row whose follow button was tapped.
				focus.setVisibility(View.GONE);
				cancel.setVisibility(View.VISIBLE);
				// Unfollow taps on this row now go to onClick's tv_qxhy case, which asks for
				// confirmation in a dialog.
				cancel.setOnClickListener(Xtpt_FriendActivity.this);
				break;
				
			case 825:
				Toast.makeText(Xtpt_FriendActivity.this, "取消好友成功！", Toast.LENGTH_SHORT).show();
				// Removes the row at postion as set by the last unfollow tap.
				friendList.remove(postion);
				adapter.notifyDataSetChanged();
				break;

			case 1000:
				// Code 1000 gets only the common cleanup done above the switch.
				break;

			case 2000:
				// Codes 2000 and 3000 only show a toast from a string resource and log a line.
				Toast.makeText(Xtpt_FriendActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;

			case 3000:
				Toast.makeText(Xtpt_FriendActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}

		}

	}
	/**
	 * 自平台好友列表
	 */
	final void loadFriendList() {
		// Shows the loading dialog, which FriendHandler dismisses on any reply. The URL carries
		// the current page number pthy, which starts at 1.
		LoadingDialogHelper.showDialog(Xtpt_FriendActivity.this);
		
		// 从资源文件获取IP
		String ip = Xtpt_FriendActivity.this.getResources().getString(R.string.http_ip);
		// 拼接url
		
		String url = new StringBuilder(ip)
		.append("V3wdhyServlet.hlxy?method=HlxygetWdhyPageList")
		.append("&hlxytj=").append(tj)
		.append("&hlxylx=").append(grade)
		.append("&yhbh=").append(yhbh)
		.append("&cpage=").append(pthy)
		.append("&cc=1").toString();
		
	
		// 构建Task并启动
		JsonResponseParser task = new JsonResponseParser(null, Xtpt_FriendActivity.this,url,"HlxygetWdhyPageList",handler); 
		task.start();
	}
	
	/**
	 * 查找好友
	 */
	private void searchFriends() {
		// 调用加载框
		LoadingDialogHelper.showDialog(Xtpt_FriendActivity.this);
		// 从资源文件获取IP
		String ip = Xtpt_FriendActivity.this.getResources().getString(R.string.http_ip);
		// 拼接url
		String url = new StringBuilder(ip)
				.append("V3wdhyServlet.hlxy?method=HlxygetWdhypt")
				.append("&hlxytj=").append(tj)
				.append("&hlxylx=").append(grade)
				.append("&yhbh=").append(yhbh)
				.append("&str=").append(Uri.encode(searchName))
				.append("&cc=1").toString();
		// 构建Task并启动
		JsonResponseParser task = new JsonResponseParser(null, Xtpt_FriendActivity.this,url,"HlxygetWdhypt",handler); 
		// The search URL carries no page number, only searchName, which Uri.encode makes fit for
		// the query string.
		task.start();
	}
	
	/**
	 *关注好友
	 */
	private void addFriend() {
		// 调用加载框
		LoadingDialogHelper.showDialog(Xtpt_FriendActivity.this);
		// 从资源文件获取IP
		String ip = Xtpt_FriendActivity.this.getResources().getString(R.string.http_ip);
		// 拼接url
		String url = new StringBuilder(ip).append("V3wdhyServlet.hlxy?method=HlxyAddWdhy")
				.append("&hlxytj=").append(tj)
				.append("&hlxylx=").append(grade)
				.append("&yhbh=").append(yhbh)
				.append("&hybh=").append(hybh)
				.append("&cc=1").toString();
		// 构建Task并启动
		JsonResponseParser task = new JsonResponseParser(null, Xtpt_FriendActivity.this,url,"HlxyAddWdhy",handler); 
		// hybh must already be set by the follow tap in onClick, since it is the friend this
		// request adds.
		task.start();
	}
	
	/**
	 * 取消关注好友
	 */
	final void deleteFriend() {
		// 调用加载框
		LoadingDialogHelper.showDialog(Xtpt_FriendActivity.this);
		// 从资源文件获取IP
		String ip = Xtpt_FriendActivity.this.getResources().getString(R.string.http_ip);
		// 拼接url
		String url = new StringBuilder(ip).append("V3wdhyServlet.hlxy?method=HlxyDeleWdhy")
		                 .append("&hlxytj=").append(tj)
		                 .append("&hlxylx=").append(grade)
		                 .append("&id=").append(id)
		                 .append("&yhbh=").append(yhbh).toString();
		// 构建Task并启动
		JsonResponseParser task = new JsonResponseParser(null, Xtpt_FriendActivity.this, url,"HlxyDeleWdhy", handler); 
		// Sends the id field as it stands. getView sets it for each row it binds while
		// canDoRefreshListener is true, and reply 824 sets it as well.
		task.start();
	}

}
