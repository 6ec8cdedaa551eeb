/*
 * Lets a user search for groups to join or, when the intent extra "from" is "yqhy", search for
 * users to invite into the group given by the "qzbh" extra. Tapping search double-encodes the
 * typed text and starts an HttpRequestThread. The reply comes back to ResultHandler as a message
 * whose what code picks the branch, and a search result replaces members, which MemberAdapter
 * renders. Replies with codes 304 and 302 mark matching rows as pending. Each row's avatar loads
 * through BitmapDownloadTask, which hands the bitmap to a callback on the UI thread.
 */
package com.solrinor.school2015.main.myqunzu;

import android.annotation.SuppressLint;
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
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class JoinQzActivity extends Activity implements View.OnClickListener{
        
	/**
	 * fromSource picks the mode; searchType and userId go out as hlxytj and yhbh, and
	 * searchKeyword holds the double-encoded query sent as str.
	 */
	String fromSource,searchType,searchKeyword,userId,groupId,groupName,avatarUrl;
	ImageButton backButton;
	/**
	 * Replaced as a whole by each search reply; MemberAdapter reads it by position.
	 */
	ArrayList<NoticeItem> members=new ArrayList<NoticeItem>();
	boolean loaded=true;
	MemberAdapter adapter;
	ResultHandler handler;
	LinearLayout emptyView;
	LayoutInflater inflater;
	View noView;
	CustomListView listView;
	/**
	 * These row views are reassigned on every getView call, so after a layout pass they point at
	 * the last row built.
	 */
	TextView cancelView,followView,nicknameView,statusView,titleView;
	RelativeLayout hyListLayout;
	LinearLayout topLayout;
	EditText searchInput;
	int listType;
	ImageView avatarView;
	Button searchButton;
	/**
	 * Whether emptyView is currently a list header; it starts true because onCreate adds the
	 * header.
	 */
	boolean headerShown=true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_cx:
			try {
				// Encoding twice turns "a b" into "a+b" and then "a%2Bb". If the encoding throws,
				// searchKeyword keeps its previous value.
				searchKeyword=URLEncoder.encode(URLEncoder.encode(searchInput.getText().toString(),"UTF-8"),"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// An empty box encodes to an empty string, so it stops here with a toast instead of
			// sending a request.
			if(searchKeyword==null||searchKeyword.length()==0){
				Toast.makeText(JoinQzActivity.this, "\u8bf7\u8f93\u5165\u8981\u67e5\u8be2\u7684\u4fe1\u606f", Toast.LENGTH_SHORT).show();
			}else{
				// The mode set from the intent decides which search runs: a user search in invite
				// mode, otherwise a group search.
				if("yqhy".equals(fromSource)){
					searchMembers();
				}else{
					loadGroupList();
				}
			}
			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_qz);
		fromSource=getIntent().getStringExtra("from");
		groupId=getIntent().getStringExtra("qzbh");
		titleView=(TextView)findViewById(R.id.view);
		searchInput=(EditText)findViewById(R.id.cxqz_name);
		
		// Only invite mode changes the title and the hint; group search keeps the text from the
		// layout.
		if("yqhy".equals(fromSource)){
			titleView.setText("\u9080\u8bf7\u597d\u53cb");
			searchInput.setHint("\u6635\u79f0/\u540d\u79f0/\u624b\u673a\u53f7\u7801");
		}
		handler=new ResultHandler();
		
		// A nonzero user type makes the roster id the search condition, and zero uses the user
		// number. userId is always the user number.
		listType=AppSession.getInstance().getUserType();
		if(listType!=0){
			searchType=AppSession.getInstance().getRosterId();
		}else{
			searchType=AppSession.getInstance().getUserNumber();
		}		
		userId=AppSession.getInstance().getUserNumber();		
		
		backButton=(ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		inflater=LayoutInflater.from(JoinQzActivity.this);
		listView=(CustomListView)findViewById(R.id.qz_listview);    
		// The no_view layout serves as the empty state, added as a header before the adapter is
		// set so it shows until a search returns rows.
		noView=LayoutInflater.from(this).inflate(R.layout.no_view, null);
		emptyView=(LinearLayout)noView.findViewById(R.id.noview);
    	listView.setDividerHeight(0);
		listView.addHeaderView(emptyView);
    	listView.setonRefreshListener(new JoinQzRefreshListener(this));
    	adapter=new MemberAdapter();
    	listView.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
    	searchButton=(Button)findViewById(R.id.btn_cx);
    	searchButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.join_qz, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * 搜索群组
	 */
	private void loadGroupList() {
		// ResultHandler dismisses this dialog when any reply message arrives.
		LoadingDialogHelper.showDialog(this);
		String requestURL=this.getResources().getString(R.string.http_ip)+"QzServlet.hlxy?"
				+"method=HlxySearchQzlist"
				+"&hlxytj="+searchType
				+"&hlxylx="+listType
				+"&yhbh="+userId
				+"&str="+searchKeyword;
		// The second string names the operation and matches the method parameter in the URL; the
		// reply is posted to handler.
		new HttpRequestThread(null, this, requestURL, "HlxySearchQzlist", handler).start();
	}
	
	/**
	 * 搜索好友
	 */
	private void searchMembers() {
		LoadingDialogHelper.showDialog(this);
		String requestURL=this.getResources().getString(R.string.http_ip)+"QzServlet.hlxy?"
				+"method=HlxySearchYh"
				+"&hlxytj="+searchType
				+"&hlxylx="+listType
				+"&yhbh="+userId
				+"&str="+searchKeyword
				+"&qzbh="+groupId;
		// Same request shape as the group search, plus qzbh taken from the starting intent.
		new HttpRequestThread(null, this, requestURL, "HlxySearchYh", handler).start();
	}
	
	class MemberAdapter extends BaseAdapter{
		final JoinQzActivity activity = JoinQzActivity.this;

		@Override
		public int getCount() {
			// Returns 0 rather than failing if members is null.
			return members!=null?members.size():0;
		}

		@Override
		public Object getItem(int position) {
			return members!=null?members.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so rows are never
			// reused.
			convertView=inflater.inflate(R.layout.myfriend_item, null);
			topLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);
			hyListLayout = (RelativeLayout) convertView.findViewById(R.id.hy_list);// 条目
			cancelView = (TextView) convertView.findViewById(R.id.tv_qxhy);// 取消
			cancelView.setVisibility(View.GONE);
			cancelView.setClickable(false);
			followView = (TextView) convertView.findViewById(R.id.tv_gzhy);
			topLayout.setVisibility(View.GONE);
			nicknameView = (TextView) convertView.findViewById(R.id.hync);
			statusView = (TextView) convertView.findViewById(R.id.hycc);
			statusView.setVisibility(View.GONE);
			avatarView = (ImageView) convertView.findViewById(R.id.hytx);
			
			// Join status "0" gives a tappable button, while "1" and "2" make it not clickable;
			// any other value leaves the layout's default button.
			if("yqhy".equals(fromSource)){//邀请成员界面适配
				if("0".equals(members.get(position).getJoinStatus())){
					followView.setText(" \u9080\u8bf7 ");
					followView.setOnClickListener(new JoinQzApplyListener(MemberAdapter.this, position));
				}else if("1".equals(members.get(position).getJoinStatus())){
					followView.setText("\u7533\u8bf7\u4e2d\u2026");
					followView.setClickable(false);
				}else if("2".equals(members.get(position).getJoinStatus())){
					followView.setText("\u5df2\u52a0\u5165");
					followView.setTextColor(getResources().getColor(R.color.hui));
					followView.setBackgroundResource(R.drawable.spinner_ygz);
					followView.setClickable(false);
				}
				nicknameView.setText(members.get(position).getUserName());
				statusView.setVisibility(View.VISIBLE);
				// The online status must be a numeric string, or parseInt throws
				// NumberFormatException; values other than 0, 1 and 2 leave the layout's text.
				int ztzt = Integer.parseInt(members.get(position).getOnlineStatus());
				if (ztzt == 0) {
					statusView.setText("\u5f53\u524d\u72b6\u6001\uff1a\u4e0d\u5728\u7ebf");
				} else if (ztzt == 1) {
					statusView.setText("\u5f53\u524d\u72b6\u6001\uff1a\u5728\u7ebf");
				} else if (ztzt == 2) {
					statusView.setText("\u5f53\u524d\u72b6\u6001\uff1a\u672a\u77e5");
				}
				
				// avatarUrl is an activity field shared by all rows, so it is read further down in
				// this same call before any other row can change it.
				avatarUrl=members.get(position).getAvatar();
			}else{//群组搜索结果适配
				if("0".equals(members.get(position).getJoinStatus())){
					followView.setText(" \u52a0\u5165 ");
					followView.setOnClickListener(new JoinQzItemClickListener(MemberAdapter.this, position));
				}else if("1".equals(members.get(position).getJoinStatus())){
					followView.setText("\u7533\u8bf7\u4e2d\u2026");
					followView.setClickable(false);
				}else if("2".equals(members.get(position).getJoinStatus())){
					followView.setText("\u5df2\u52a0\u5165");
					followView.setTextColor(getResources().getColor(R.color.hui));
					followView.setBackgroundResource(R.drawable.spinner_ygz);
					followView.setClickable(false);
				}
				nicknameView.setText(members.get(position).getQzmc());
				avatarUrl=members.get(position).getGroupAvatar();
			}
	
			// The value "0" means there is no avatar, and the image keeps its layout default.
			if(!"0".equals(avatarUrl)){
				avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView avatarView2 = avatarView;  
	            // The tag records which URL was requested for this view, and the view is passed to
	            // the callback together with the download.
	            avatarView2.setTag(avatarUrl);  
	            BitmapCallback bitmapCallback = new JoinQzAvatarCallback(MemberAdapter.this,avatarView2);  
	            new BitmapDownloadTask(bitmapCallback).execute(avatarUrl);  
			}
			return convertView;
		}
		
	}
	
	/**
	 * 申请加入群组
	 */
	final void requestJoinGroup() {
		// groupId and groupName are read when this runs, so they must hold the target group before
		// the call.
		LoadingDialogHelper.showDialog(this);
		String requestURL=this.getResources().getString(R.string.http_ip)+"QzServlet.hlxy?"
				+"method=HlxyJoinQzOne"
				+"&hlxytj="+searchType
				+"&hlxylx="+listType
				+"&yhbh="+userId
				+"&qzbh="+groupId
				+"&qzmc="+groupName;
		new HttpRequestThread(null, this, requestURL, "HlxyJoinQzOne", handler).start();
	}
	
	/**
	 * 申请加入群组（附带查询关键字）
	 */
	final void requestJoinGroupByName(){
		// Same as requestJoinGroup, but it also sends the current search keyword as str.
		LoadingDialogHelper.showDialog(this);
		String requestURL=this.getResources().getString(R.string.http_ip)+"QzServlet.hlxy?"
				+"method=HlxyQzJoinQz"
				+"&hlxytj="+searchType
				+"&hlxylx="+listType
				+"&yhbh="+userId
				+"&str="+searchKeyword
				+"&qzbh="+groupId
				+"&qzmc="+groupName;
		new HttpRequestThread(null, this, requestURL, "HlxyQzJoinQz", handler).start();
	}
	
	//接收请求返回值
	class ResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for every message, including codes that no branch handles.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// Code 1000 has no handling beyond closing the dialog.
			case 1000: 
				
				break;
			case 2000:
				Toast.makeText(JoinQzActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			       System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
				break;
			case 3000:
				Toast.makeText(JoinQzActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			       System.out.println("=====\u65e0\u7f51\u7edc=====");
				break;
			case 303:            //群组查询
				members = (ArrayList<NoticeItem>) msg.obj;
				// The header is re-added only if an earlier non-empty result removed it, and
				// headerShown keeps it from being added twice. Here the adapter is cleared before
				// the header is added.
				if (members.size() == 0) {// 列表为空
					listView.setDividerHeight(0);
					if(!headerShown){
						listView.setAdapter(null);
						listView.addHeaderView(emptyView);
						emptyView.setVisibility(View.VISIBLE);
						headerShown=true;
					}
				} else {// 不为空
					// A non-empty result hides the empty state by removing the header.
					listView.removeHeaderView(emptyView);
					headerShown=false;
				}
				// The adapter is set again after any header change so the list rebuilds with the
				// new members.
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 304:               //申请加入群组
				Toast.makeText(JoinQzActivity.this, "\u7533\u8bf7\u7fa4\u7ec4\u6210\u529f\uff01\u8bf7\u7b49\u5f85\u8ba4\u8bc1", Toast.LENGTH_SHORT).show();
				for(int i=0;i<members.size();i++){
					// groupId must already be set when this reply arrives. The row is rebuilt from its
					// join status, which is now 1, so it reads 申请中… as after a new search.
					if(groupId.equals(members.get(i).getGroupId())){
						members.get(i).setIfjr("1");
					}
				}
				// Redraws every row, so the matching row now shows as pending.
				adapter.notifyDataSetChanged();
				break;
			case 308:          //查询好友
				// Handled like code 303, except the adapter is not cleared before the header is
				// re-added.
				members = (ArrayList<NoticeItem>) msg.obj;
				if (members.size() == 0) {// 列表为空
					listView.setDividerHeight(0);
					if(!headerShown){
						listView.addHeaderView(emptyView);
						emptyView.setVisibility(View.VISIBLE);
						headerShown=true;
					}
				} else {// 不为空
					listView.removeHeaderView(emptyView);
					headerShown=false;
				}
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case 302:          //邀请好友加入群申请回调
				Toast.makeText(JoinQzActivity.this, "\u9080\u8bf7\u6210\u529f!", Toast.LENGTH_SHORT).show();
				for(int i=0;i<members.size();i++){
					// searchKeyword holds the invited member's id, which the URL encoding leaves unchanged.
					// The row is rebuilt from the join status, now 1 (pending), as after a new search.
					if(searchKeyword.equals(members.get(i).getUserId())){
						members.get(i).setIfjr("1");
					}
				}
				// Redraws the rows so the invited user shows as pending.
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}


	// 定义一个回调函数  
    interface BitmapCallback  
    {  
        //传入Bitmap参数和图片地址  
        public void onBitmapReady(Bitmap bitmap,String fileName);  
    }  
  
	// 定义一个异步下载图片Task  
    class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap>  
    {  
        /**
         * The callback is fixed at construction; url is kept so onPostExecute can pass it along
         * with the bitmap.
         */
        BitmapCallback callback = null;  
        String url = null;  
          
        BitmapDownloadTask(BitmapCallback callback)  
        {  
            this.callback = callback;  
        }  
          
        //后台下载方法，指定的url应是可下载的  
        protected Bitmap downloadBitmap(String... urls)  
        {  
            // Only the first URL is used; any extra arguments are ignored.
            url = urls[0];  
            URL imgUrl = null;  
            Bitmap imgBitmap = null;  
            HttpURLConnection con = null;  
            InputStream input = null;  
            try  
            {  
                imgUrl = new URL(this.url);  
            }  
            catch (MalformedURLException e)  
            {  
                e.printStackTrace();  
                // A malformed URL returns null, so the callback receives a null bitmap.
                return null;
            }  
            try  
            {  
                con = (HttpURLConnection) imgUrl.openConnection();  
                con.setDoInput(true);  
                con.connect();  
                input = con.getInputStream();  
                // decodeStream returns null when the bytes are not a decodable image, so that null
                // also reaches the callback.
                imgBitmap = BitmapFactory.decodeStream(input);  
                input.close();  
            }  
            catch (IOException e)  
            {  
                e.printStackTrace();  
            }  
            finally  
            {  
                // Runs on both success and failure, disconnecting and closing the stream again
                // even after the close in the try block.
                if (con != null)  
                {  
                    con.disconnect();  
                }  
                if (input != null)  
                {  
                    try  
                    {  
                        input.close();  
                    }  
                    catch (IOException e)  
                    {  
                        e.printStackTrace();  
                    }  
                }  
            }  
            return imgBitmap;  
        }  
          
        // 从后台下载得到Bitmap，然后调用回调函数  
        protected void onBitmapLoaded(Bitmap bitmap)  
        {  
            callback.onBitmapReady(bitmap, url);  
        }  
        
        @Override  
        protected Bitmap doInBackground(String... params) {  
            // Runs on the AsyncTask worker thread, so the network call stays off the UI thread.
            return downloadBitmap(params);  
        }  
          
        @Override  
        protected void onPostExecute(Bitmap result) {  
            // onPostExecute runs on the UI thread, so the callback can update views directly.
            onBitmapLoaded(result);  
        }    
    }  
}
