/*
 * Lets a group owner pick friends from an existing friend list and invite them into a group chosen
 * by the intent extras qzbh and qzmc. Rows come from the list returned by
 * FriendListFragment.getFriends() and are drawn by FriendAdapter with a checkbox, a display name,
 * source labels and an avatar fetched by BitmapLoadTask. joinGroup builds the join request URL and
 * runs it on an HttpRequestThread, which reports the outcome to JoinHandler as a message code. On
 * code 302 JoinHandler opens the group chat and closes the screen; the other handled codes only
 * toast or set a flag.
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
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import io.rong.imkit.RongIM;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//群主添加好友加入群组
public class AddFriendsToQzActivity extends Activity implements AdapterView.OnItemClickListener{
	/**
	 * Pull-to-refresh list; JoinHandler resets both its refresh and load-more indicators whenever
	 * a join response arrives.
	 */
	CustomListView friendsList;//好友列表
	LayoutInflater inflater;
	LinearLayout noFriendsLayout;
	FriendAdapter friendAdapter;
	RelativeLayout friendListLayout;
	
	/**
	 * Rows are read from this list by position; onCreate replaces it with the list from
	 * FriendListFragment.getFriends().
	 */
	ArrayList<NoticeItem> friends = new ArrayList<NoticeItem>();//好友列表（集合――友论）
	int lxType;
	ImageButton backButton;
	Button inviteButton;
	TextView quitQzText;
	
	String avatarUrl;
	JoinHandler joinHandler;
	
	String sourceType;
	/**
	 * Indexed by a source code minus one, so code "1" gives the first name and "4" the last;
	 * getView expects codes from 1 to 4.
	 */
	String[] sourceNames = {"系统平台","手机通讯录","腾讯QQ","微信好友"};
	
	/**
	 * Sent as the str parameter of the join URL.
	 */
	StringBuffer selectedIds = new StringBuffer();//选中的好友的编号
	
	String groupId;
	String groupName;
	String hlxyType;
	String userCode;
	
	/**
	 * Set to false when JoinHandler receives code 1000.
	 */
	boolean responding = true;
	
    List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    
	/**
	 * Keys are row positions; getView checks a row's box when its position is a key.
	 */
	Map<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends_to_qz);
		
		// The group id and name are passed on unchanged as the qzbh and qzmc parameters of the
		// join URL.
		groupId = this.getIntent().getStringExtra("qzbh");
		groupName = this.getIntent().getStringExtra("qzmc");
		
		friendsList = (CustomListView)this.findViewById(R.id.myfriends_listview);
		
		inflater = LayoutInflater.from(this);
		
		backButton = (ImageButton)this.findViewById(R.id.back);
		backButton.setOnClickListener(new FinishClickListener(this));
		
		inviteButton = (Button)this.findViewById(R.id.btn_yq);
		inviteButton.setOnClickListener(new AddFriendsClickListener(this));
		
		this.joinHandler = new JoinHandler();
		
		// A non-zero login type sends the roster id as hlxytj, while type 0 sends the user number
		// instead.
		this.lxType = AppSession.getInstance().getUserType();//登录类型
    	if(0 != lxType){
    		this.hlxyType = AppSession.getInstance().getRosterId();
    	}else{
    		this.hlxyType = AppSession.getInstance().getUserNumber();
    	}
    	
    	this.userCode = AppSession.getInstance().getUserNumber();
		
    	this.friends = FriendListFragment.getFriends();
		
		this.friendsList.setonRefreshListener(new AddFriendsRefreshListener(this));
		
		this.friendAdapter = new FriendAdapter();
		this.friendsList.setAdapter(this.friendAdapter);
		this.friendAdapter.notifyDataSetChanged();
		
		this.friendsList.setDividerHeight(0);
		
		this.friendsList.setOnItemClickListener(this);//列表项的点击事件监听器
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add_friends_to_qz, menu);
		return true;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		 // Clicking anywhere on the row flips its checkbox. The new state is copied into the
		 // NoticeItem at the same position.
		 CheckBox cb = (CheckBox)arg1.findViewById(R.id.cb_add);
		 if(cb.isChecked()){
			 cb.setChecked(false);
		 }else{
			 cb.setChecked(true);
		 }
		 
		 // The click position is shifted down by one before indexing friends, so position 1
		 // updates friends.get(0).
		 friends.get(arg2 - 1).setChecked(cb.isChecked());
	}

	final void joinGroup(){
		// The loading dialog stays up until JoinHandler receives a message and dismisses it.
		LoadingDialogHelper.showDialog(this);
		
		StringBuilder strBuffer = new StringBuilder(this.getResources().getString(R.string.http_ip));
		// Parameter mapping: hlxytj is hlxyType, hlxylx the login type, yhbh the user number, str
		// the selected ids, qzbh the group id and qzmc the group name.
		strBuffer.append("QzServlet.hlxy?method=HlxyQzJoinQz").append("&hlxytj=").append(hlxyType)
		.append("&hlxylx=").append(lxType).append("&yhbh=").append(userCode).append("&str=").append(selectedIds)
		.append("&qzbh=").append(groupId).append("&qzmc=").append(groupName);
		final String urlDesc = strBuffer.toString();

		// The request runs off the UI thread; its result code reaches joinHandler, tagged with the
		// method name HlxyQzJoinQz.
		new HttpRequestThread(null,this,urlDesc,"HlxyQzJoinQz",joinHandler).start();
	}
	
	/**
	 * 群众加入数据处理
	 * */
	class JoinHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Every message, whatever its code, first dismisses the dialog and stops the list
			// indicators, so the screen never stays in a loading state.
			super.handleMessage(msg);
			
			LoadingDialogHelper.dismissDialog();
				
			if(null != friendsList){
				friendsList.onRefreshComplete();
				friendsList.finishLoadMore();
			}
			
			// 302 means the invitation succeeded: the group chat opens under the name from
			// NewQunzuActivity.getNameText() and this screen finishes. Codes 2000 and 3000 show
			// the no-response and no-network messages; any other code is ignored.
			if(msg.what == 302){
				Toast.makeText(AddFriendsToQzActivity.this, "邀请成功!", Toast.LENGTH_SHORT).show();
				
				RongIM.getInstance().startGroupChat(AddFriendsToQzActivity.this, groupId, NewQunzuActivity.getNameText());
				
				AddFriendsToQzActivity.this.finish();
			}else if(msg.what == 1000){
				responding = false;
			}else if(msg.what == 2000){
				Toast.makeText(AddFriendsToQzActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if(msg.what == 3000){
				Toast.makeText(AddFriendsToQzActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				
				System.out.println("=====无网络=====");
			}
		}
	}
	
	public void bindCheckListener(final FriendAdapter.ViewHolder holder,final int position) {
        // getView calls this after restoring the checked state, so that programmatic setChecked on
        // the fresh checkbox does not reach FriendCheckListener.
        holder.checkBox.setOnCheckedChangeListener(new FriendCheckListener(AddFriendsToQzActivity.this,position));
    }

	/**
	 * 好友列表的Adapter
	 * */
	class FriendAdapter extends BaseAdapter{
		final AddFriendsToQzActivity activity = AddFriendsToQzActivity.this;

		@Override
		public int getCount() {
			// A null list is shown as empty instead of throwing.
			return (null != friends) ? friends.size():0;
		}

		@Override
		public Object getItem(int position) {
			return (null != friends) ? friends.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	
		
		public class ViewHolder{
			public TextView nameText;
			public TextView sourceText;
			public ImageView avatarView;
			public CheckBox checkBox;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and holder, so a row's state is rebuilt entirely from
			// friends and checkedPositions.
			ViewHolder holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.addfriends_item, null);
			
			noFriendsLayout = (LinearLayout)convertView.findViewById(R.id.noview);
			// The empty-state view and the quit text are hidden by default; only the empty-id case
			// below shows the empty-state view.
			noFriendsLayout.setVisibility(View.GONE);
			
			quitQzText = (TextView)convertView.findViewById(R.id.tv_tcqz);
			quitQzText.setVisibility(View.GONE);
			
			friendListLayout = (RelativeLayout)convertView.findViewById(R.id.hy_list);

			holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_add);
			holder.checkBox.setButtonDrawable(R.drawable.checkbox_selector);
			// Each checkbox gets its own click listener carrying the row position.
			holder.checkBox.setOnClickListener(new FriendSelectClickListener(this,position));
			
			holder.nameText = (TextView)convertView.findViewById(R.id.hync);
			holder.sourceText = (TextView)convertView.findViewById(R.id.hycc);
			holder.avatarView = (ImageView)convertView.findViewById(R.id.hytx);//好友的头像
			
			convertView.setTag(holder);
			
			holder.checkBox.setTag(Integer.valueOf(position));
			if(checkedPositions.containsKey(position))
			{
	    		   holder.checkBox.setChecked(true);
	    	}else{
	    		   holder.checkBox.setChecked(false);
	    	} 
			bindCheckListener(holder,position);
			
			// An empty friend id swaps the friend details for the empty-state layout in this row.
			if("".equals(friends.get(position).getFriendId())){
				//好友列表为空
				noFriendsLayout.setVisibility(View.VISIBLE);
				friendListLayout.setVisibility(View.GONE);
				
				friendsList.setDividerHeight(0);
			}else{
				// Uses the nickname unless it is the literal text "null", in which case the real
				// name is shown.
				if(!"null".equals(friends.get(position).getNickname())){
	    			//群内好友昵称
	    			holder.nameText.setText(friends.get(position).getNickname());
	    		}else{
	    			//群内好友名称
	    			holder.nameText.setText(friends.get(position).getName());
	    		}
					
				// The source type holds one code or several joined by commas. For "1,3" the length
				// is over one, so the names at indexes 0 and 2 are joined with full-width commas.
				// A single code such as "3" takes the else branch and shows only the third name.
				sourceType = friends.get(position).getSourceType();
				if(sourceType.length()>1){
					StringBuffer str = new StringBuffer();
					String[] sourceTypes = sourceType.split(",");
					for(int k=0;k<sourceTypes.length;k++){
						str.append(sourceNames[Integer.parseInt(sourceTypes[k])-1] + "，");
					}
					
					if("2".equals(friends.get(position).getSourceType())){
						holder.sourceText.setText("来自：" + sourceNames[Integer.parseInt(sourceType)-1] + "--" + friends.get(position).getSourceDetail());
					}else{
						// The substring drops the separator appended after the last name.
						holder.sourceText.setText("来自：" +  str.substring(0, str.toString().length()-1));
					}
				}else{	
				
					if("2".equals(friends.get(position).getSourceType())){
	    			
						// For source code 2 the label also shows the source detail after "--".
						holder.sourceText.setText("来自：" + sourceNames[Integer.parseInt(sourceType)-1] + "--" +  friends.get(position).getSourceDetail());
					}else{
						holder.sourceText.setText("来自：" + sourceNames[Integer.parseInt(sourceType)-1]);
					}
				}
			}
			
			avatarUrl = friends.get(position).getAvatarUrl();
			// An avatar value of "0" skips the download and leaves the layout's default image.
			if(!"0".equals(avatarUrl)){
				//下载的时候，缩放 
				holder.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				
				ImageView avatarView = holder.avatarView;
				// The view is tagged with the URL it is loading, and FriendAvatarCallback receives
				// that view together with the URL.
				avatarView.setTag(avatarUrl);
				
				FriendAvatarCallback callback = new FriendAvatarCallback(this, avatarView);
				new BitmapLoadTask(callback).execute(new String[]{avatarUrl});
			}
			return convertView;
		}
	}
	
	/**
	 * 头像回调接口
	 */
	interface BitmapCallback {
        /**
         * Called on the UI thread from onPostExecute. The bitmap is null if the URL is malformed
         * or the download or decode failed.
         */
        public void onBitmapLoaded(Bitmap bitmap,String url);
    }
	
	/**
	 * Raw AsyncTask: the single parameter is the avatar URL, and the result is a Bitmap cast back
	 * in onPostExecute.
	 */
	class BitmapLoadTask extends AsyncTask{
		BitmapCallback callback = null;
		String url = null;
		
		BitmapLoadTask(BitmapCallback call){
			callback = call;
		}
		
		protected Bitmap loadBitmap(String... path){  
	        URL imageUrl = null;  
	        Bitmap bitmap = null;  
	        // The URL is kept in a field so deliverBitmap can hand it to the callback along with
	        // the image.
	        url = path[0];
	        
	        try {  
	            imageUrl = new URL(url);  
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
	        }   
	        finally{
	        	// Disconnecting and closing in finally releases the connection even when connect
	        	// or decode throws.
	        	if(conn != null){
	        		conn.disconnect();
	        	}
	        	if(is != null){
	        		try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
	        	}
	        }
	        return bitmap;  
	    }  
		
		protected void deliverBitmap(Bitmap bitmap) {
			callback.onBitmapLoaded(bitmap,url);
	    }  
		
		@Override
		protected Object doInBackground(Object... params) {
			// The cast holds because execute is given a String[], which arrives here as the same
			// varargs array.
			return loadBitmap((String[])params);
		}
		@Override
	    protected void onPostExecute(Object result) {
	       deliverBitmap((Bitmap)result);
	    }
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
