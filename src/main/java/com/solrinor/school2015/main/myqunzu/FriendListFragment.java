/*
 * Shows the signed-in user's friends in a paged list that loads more on demand, and opens a
 * private chat when a row is tapped. onCreateView reads the session to build request parameters,
 * empties and reloads the static friends list, and wires the refresh listener, item clicks and
 * adapter. loadFriends starts a JsonResponseParser for the current page. FriendListHandler
 * receives the parsed items, appends them, advances page or sets allLoaded, and refreshes the
 * adapter. Each row's avatar is fetched by an ImageLoadTask and applied through an
 * ImageViewCallback that checks the view's tag; getFriends and every instance share the same
 * static list.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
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

/**
 * 我的好友类
 */
public class FriendListFragment extends Fragment implements AdapterView.OnItemClickListener
{
	/*声明成员变量*/
	LayoutInflater inflater;
	LinearLayout topLayout,emptyView;
	RelativeLayout listLayout;
	TextView cancelText;
	TextView followText,countText,sourceText,nameText;
	ImageView avatarView;
	CustomListView listView;
	FriendListAdapter adapter;
	View rootView;
	FriendListHandler messageHandler;
	
	/**
	 * page starts at 1 and rises by one after every non-empty response, so the next loadFriends
	 * asks for the following page.
	 */
	int listKind,page=1;//page 请求服务的当前页码,默认为最小值1
	String userNumber,friendListType,sourceCodes,avatarUrl,chatTargetId,chatTargetName;
	/**
	 * Static, so it is shared by all instances and exposed through getFriends; onCreateView swaps
	 * in an empty list when it already holds entries before loading again.
	 */
	static ArrayList<NoticeItem> friends = new ArrayList<NoticeItem>();
	/**
	 * Set once a response returns no items; FriendListRefreshListener then stops calling
	 * loadFriends and only ends the load-more footer.
	 */
	boolean allLoaded=false;         //服务器数据是否已全部加载完成，默认为未完成
    /**
     * Indexed by source code minus one, so code 1 reads the first name and code 4 the last.
     */
    String[] sourceNames={"系统平台","手机通讯录","腾讯QQ","微信好友"};
    
    /*声明上下文环境*/
    Context context;
    
    interface ImageLoadCallback  //自定义回调接口
	{
		public void onBitmapLoaded(Bitmap bitmap, String url);
	}
   
    /**
     * The no-argument constructor leaves context null, and onCreateView then falls back to
     * getActivity.
     */
    public FriendListFragment(Context context)//构造方法
    {
      this.context=context;
    }

    public FriendListFragment(){}
    
    public static ArrayList<NoticeItem> getFriends()  //返回好友列表信息
    {
      return friends;
    }
	
	/*加载我的好友列表*/
	final void loadFriends()
	{
		LoadingDialogHelper.showDialog(context);

		// The query carries the list type, the user type as list kind, the user number and the
		// current page; for example, cpage=3 is sent after two non-empty pages.
		String url = getResources().getString(R.string.http_ip)+"V3wdhyServlet.hlxy?method=HlxygetWdhyPageList"
                     +"&hlxytj="+friendListType+"&hlxylx="+listKind+"&yhbh="+userNumber+"&cpage="+page+"&cc=1,2,3,4";
		// The parser reports back through messageHandler, so that handler must exist before this
		// is called, as onCreateView ensures.
		JsonResponseParser p = new JsonResponseParser(null, context, url, 
				"HlxygetWdhyPageList", messageHandler);
		p.start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.activity_my_friend_list, container, false);
		messageHandler = new FriendListHandler();
		// A non-zero user type selects the roster id as list type. Zero falls back to the user
		// number, which also serves as userNumber.
		listKind = AppSession.getInstance().getUserType();
		if(listKind!=0)
			friendListType = AppSession.getInstance().getRosterId();
		else
			friendListType = AppSession.getInstance().getUserNumber();	
		userNumber=AppSession.getInstance().getUserNumber();//用户编号，用于查询当前用户的好友
		
		listView = (CustomListView) rootView.findViewById(R.id.myfriends_listview);
		// context must be set before loadFriends, because the loading dialog is shown with it.
		if (context == null) {
			context = getActivity();
		}
		this.inflater = LayoutInflater.from(context);
	    listView.setDividerHeight(0);
	    
		//加载并且显示的好友列表信息
		if(friends.size()==0) 
		{
		   loadFriends();
		}
		else
		{
		  // Starting from a fresh list keeps rows from an earlier load from appearing twice once
		  // the new page is appended.
		  friends = new ArrayList<NoticeItem>();
		  loadFriends();
		}
		
		//listView刷新处理		
		listView.setonRefreshListener(new FriendListRefreshListener(this));

		//设置条目的单击事件监听器
		listView.setOnItemClickListener(this);
		
		// The handler was created on the main thread and delivers there, so its
		// adapter.notifyDataSetChanged runs only after onCreateView has returned and adapter is
		// assigned.
		adapter = new FriendListAdapter();
		//listView 列表填充数据
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		return rootView;
	}
	
	
	
	@Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) 
	{
		//添加扩展按钮
		InputProvider.ExtendProvider[] provider =
		{
		    new ImageInputProvider(RongContext.getInstance()),//自定义图片
		    new CameraInputProvider(RongContext.getInstance()),//自定义相机
		};
		// Before each chat opens, image and camera are set as the only extension buttons for
		// private conversations.
		RongIM.getInstance().resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

		//得到列表选择目标的信息
		int realPosition =  position-1;
		chatTargetId = friends.get(realPosition).getUserId();
		// A nickname equal to the string "null" counts as unset, so the user name is shown
		// instead.
		if(!("null".equals(friends.get(realPosition).getNickname())))
		{
			chatTargetName = friends.get(realPosition).getNickname();
		}
		else
		{
			chatTargetName = friends.get(realPosition).getUserName();
		}
		RongIM.getInstance().startPrivateChat(context, chatTargetId,chatTargetName);
		
  }
	
    //定义listview适配器内部类
	class FriendListAdapter extends BaseAdapter 
    {
		
		//定义列表项数量
		@Override
		public int getCount() 
		{
			return friends != null ? friends.size() : 0;
		}
		
		//获得当前项
		@Override
		public Object getItem(int position) 
		{
			return friends != null? friends.get(position) : null;
		}
		
		//获取条目id
		@Override
		public long getItemId(int position) 
		{
			return position;
		}
		
		//获取列表项布局
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{    
			
			//得到当前条目布局
			convertView = inflater.inflate(R.layout.myfriend_item, null);
			//获取相关控件
			topLayout = (LinearLayout) convertView.findViewById(R.id.lin_top);
			// A new row is inflated on every call, and the shared view fields are reassigned to
			// its widgets, so they always refer to the row built last.
			topLayout.setVisibility(View.GONE);//默认隐藏
		    //无好友时显示
			emptyView = (LinearLayout) convertView.findViewById(R.id.noview);
			emptyView.setVisibility(View.GONE);
			//有好友时显示
			listLayout = (RelativeLayout) convertView.findViewById(R.id.hy_list);
			cancelText = (TextView) convertView.findViewById(R.id.tv_qxhy);//取消会员
			followText = (TextView) convertView.findViewById(R.id.tv_gzhy);//关注会员 
			//默认隐藏
			followText.setVisibility(View.GONE);
			cancelText.setVisibility(View.GONE);
			countText = (TextView) convertView.findViewById(R.id.hysl);//好友数量
			nameText = (TextView) convertView.findViewById(R.id.hync);//好友昵称
			sourceText = (TextView) convertView.findViewById(R.id.hycc);//好友来自
		    avatarView = (ImageView) convertView.findViewById(R.id.hytx);//好友头像			
			
		    //判断当前用户是否有好友以及好友数量
		    	if("".equals(friends.get(position).getFriendCount()))
		    	{
		    	  // An empty friend-count string shows the empty-state view and hides the friend
		    	  // layout for this row.
		    	  countText.setText("0");
				  emptyView.setVisibility(View.VISIBLE);
				  listLayout.setVisibility(View.GONE);
				  listView.setDividerHeight(0);
		    	}
		    	else
		    	{
		    	  countText.setText(friends.get(position).getFriendCount() );//determine friend's number
		    	  if(!("null".equals(friends.get(position).getNickname())))  //当用户没有设置昵称时的显示方式
		    	  {
		    		nameText.setText(friends.get(position).getNickname());
		    	  }
		    	  else
		    	  {  
		    		nameText.setText(friends.get(position).getUserName());//设置好友昵称
		    	  }
		    	  sourceCodes = friends.get(position).getSourceCodes();//好友来源代码分为单个来源代码和多个来源代码
		    	  // A code string longer than one character is a comma-separated list. For
		    	  // example, "1,3" becomes the first and third source names, each followed by a
		    	  // full-width comma, and the last comma is cut off before display.
		    	  if(sourceCodes.length()>1)//多个来源代码
		    	  {
		    	     StringBuffer sourceBuf = new StringBuffer();//其他来源信息
		    		 String[] sourcecode = sourceCodes.split(",");
		    		 for(int i=0;i<sourcecode.length;i++)
		    		 {
		    		   // Each code is parsed as an integer and shifted down by one to index
		    		   // sourceNames.
		    		   sourceBuf.append(sourceNames[Integer.parseInt(sourcecode[i])-1]+"，");
		    		 }
		    		 if("2".equals(friends.get(position).getSourceCodes()))//当来源代码为通讯录时
		    		 {
		    		  sourceText.setText("来自："+sourceNames[Integer.parseInt(sourceCodes)-1]+"--"+friends.get(position).getSourceDetail());
		    		 }
		    		 else
		    		 {
		    		  sourceText.setText("来自："+sourceBuf.substring(0, sourceBuf.toString().length()-1));//设置来自
		    		 }
		    	  }
		    	  else//单个来源代码
		    	  {
		    		  if("2".equals(friends.get(position).getSourceCodes()))//当来源代码为通讯录时
		    		  {
		    			 // Source code 2 also appends the friend's source detail after a double
		    			 // dash.
		    			 sourceText.setText("来自："+sourceNames[Integer.parseInt(sourceCodes)-1]+"--"+friends.get(position).getSourceDetail());  
		    		  }
		    		  else
		    		  {
		    		    sourceText.setText("来自："+sourceNames[Integer.parseInt(sourceCodes)-1]);//设置来自
		    		  }
		    	  }
		    	  
		    	}
			
			//设置好友头像
			avatarUrl = friends.get(position).getAvatarUrl();
			// An avatar URL of "0" leaves the layout's default image in place.
			if (!"0".equals(avatarUrl)) 
			{
				avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Tagging the view with its URL lets ImageViewCallback ignore a bitmap that
				// arrives for a different URL.
				avatarView.setTag(avatarUrl);
				ImageLoadCallback  callback=new ImageViewCallback(this, avatarView);
				ImageLoadTask t = new ImageLoadTask(callback);
				// Passing a String[] fills the raw varargs array directly, and doInBackground
				// casts it back to String[].
				t.execute(new String[]{avatarUrl});
			}
			return convertView;
		}
	
   }
	
   /**
    * Raw AsyncTask that downloads the bitmap off the main thread, then hands it to the callback on
    * the main thread in onPostExecute.
    */
   class ImageLoadTask extends AsyncTask
   {
	 ImageLoadCallback callback = null;
	 String imageUrl = null;
		
	 ImageLoadTask(ImageLoadCallback callback) 
	 {
	   this.callback = callback;
	 }
		
		//加载服务器上的用户头像
	 protected Bitmap loadBitmap(String... params)
	 {
	   InputStream in = null;
	   // The URL is kept so that deliverResult can pass it to the callback for the tag check.
	   imageUrl = params[0]; 
	   URL url = null;
	   // 得到服务器地址
	   try 
	   {
		   url = new URL(imageUrl);
	   } 
	   catch (MalformedURLException e1)
	   {
		 e1.printStackTrace();
		 // A malformed URL yields a null bitmap without opening a connection.
		 return null;
	   }
	   HttpURLConnection urlConnection = null;
	   Bitmap bitmap = null;
	   try 
       {
	        urlConnection = (HttpURLConnection) url.openConnection();
	        urlConnection.setDoInput(true);
	        urlConnection.connect();
			in = urlConnection.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and that null is
			// still delivered.
			bitmap = BitmapFactory.decodeStream(in);//解码图像流
			in.close();
	   } 
	   catch (IOException e) 
	   {
		 e.printStackTrace();
	   }
	   finally
	   {
		 // The connection is disconnected and the stream closed whether or not reading failed; an
		 // IOException leaves bitmap null.
		 if (urlConnection != null)
		 {
			  urlConnection.disconnect();
		 }
		 if (in != null)
		 {
		   try 
		   {
			 in.close();
		   } 
		   catch (IOException e) 
		   {
			 e.printStackTrace();
		   }
		 }
	   }
	   return bitmap;
	 }
		
	 protected void deliverResult(Bitmap bitmap)
	 {
	   callback.onBitmapLoaded(bitmap, imageUrl);
	 }
  
	 @Override
	 protected Object doInBackground(Object... params)
	 {
	   return this.loadBitmap((String[]) params);
	 }
	  
	 @Override	
	 protected void onPostExecute(Object result)//result:加载得到的头像图片
	 {
		this.deliverResult((Bitmap) result);
	 }
   }
        
	class FriendListHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
		   super.handleMessage(msg);
		   // The dialog and the load-more footer are closed for every message, including ones that
		   // carry no list.
		   LoadingDialogHelper.dismissDialog();
		   listView.finishLoadMore();
		   // Only what 822 carries an item list; any other code changes nothing further.
		   if (msg.what == 822)
		   {
			 @SuppressWarnings("unchecked")
			 ArrayList<NoticeItem> items = (ArrayList<NoticeItem>) msg.obj;
			 for(NoticeItem r: items)
			 {
				friends.add(r);
		     }
			 // For example, pages 1 and 2 with items followed by an empty page 3 leave page at 3
			 // and allLoaded true.
			 if(items.size()>0)
				page++;
			 else
				allLoaded = true;
			 adapter.notifyDataSetChanged();
		   }
		   
		}
	}

		
   @Override
   public boolean onOptionsItemSelected(MenuItem item) 
   {
	int id = item.getItemId();
		
	//noinspection SimplifiableIfStatement
	if (id == R.id.action_settings) 
	{
		// The settings item is consumed here with no further action.
		return true;
	}
		
    return super.onOptionsItemSelected(item);
  }
	
}
