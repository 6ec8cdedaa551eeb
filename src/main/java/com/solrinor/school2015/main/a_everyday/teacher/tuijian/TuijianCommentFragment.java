/*
 * Shows the comment thread of one recommendation and lets the user post to it. loadCommentPage,
 * loadNewerComments and addComment build servlet URLs and give them to JsonResponseParser together
 * with the static commentHandler. The handler merges lists from messages 804 and 806 into
 * comments, advances page and the lastDate cursor, and redraws through CommentAdapter. A bound row
 * whose avatar file cannot be decoded starts an AvatarLoader thread. That loader's FTP listener
 * later posts message 900, so the handler can draw the bitmap into that same row.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *<p>推荐页中用于显示评论列表的Fragment类</p>
 *@see Fragment
 */
@SuppressLint("NewApi")
public class TuijianCommentFragment extends Fragment implements View.OnClickListener {

	Context context;
	Button sendButton;
	EditText commentInput;
	CustomListView listView;
	/**
	 * replyId is read from TuiJianXQActivity on each post. userCode is replaced by the session
	 * roster id in onCreateView, so the constructor's value does not reach any request.
	 */
	String replyId, userCode;
	View emptyLayout;
	LinearLayout emptyView;
	/**
	 * Sent as zzbh when posting; onClick picks it by role just before addComment runs.
	 */
	String userNumber;
	/**
	 * Sent as jstjbh on both list queries. It starts as the detail page's id and is replaced by
	 * the first comment's value after each 804 message that leaves comments non-empty.
	 */
	String jstjNumber;
	/**
	 * Input text after two rounds of URL encoding, ready to be appended to the URL as nr.
	 */
	String commentText;
	/**
	 * Cursor for loadCommentPage, taken from comments.get(0) after messages 804 and 806.
	 */
	String lastDate;
	/**
	 * These row views and avatarFile are overwritten on every getView call, so they describe only
	 * the row bound last.
	 */
	ImageView avatarView;
	TextView nameView;
	TextView dateView,contentView;
	String avatarFile;
	/**
	 * Only stored; each request takes its manager from LoginActivity instead.
	 */
	ConnectivityManager connectivity;
	
	/**
	 * Static, so AvatarDownloadListener can reach it without a fragment reference. Each
	 * constructor and each onCreateView call replaces it.
	 */
	static CommentHandler commentHandler;
	
	/**
	 * Message 806 inserts at the front and message 804 appends at the end. The adapter reads this
	 * list directly.
	 */
	ArrayList<NoticeItem> comments = new ArrayList<NoticeItem>();
	
	/**
	 * Sent as cpage. It grows only when an 804 message brings at least one item, and onCreateView
	 * treats 1 as a first creation.
	 */
	int page = 1;
	/**
	 * Session user type, sent as both yhlx and hlxylx. Value 3 changes which author id a post
	 * uses.
	 */
	int role;
	
	CommentAdapter adapter = new CommentAdapter();
	HashMap<String, Object> extras = new HashMap<String, Object>();
	LayoutInflater inflater;
	
	/**
	 * The platform re-creates fragments through this constructor; on that path context and
	 * commentHandler are set in onCreateView, and connectivity stays unset.
	 */
	public TuijianCommentFragment(){
	}
	
	/**
	 * <p>TuijianCommentFragment构造方法</p>
	 * @param context 页面上下文
	 * @param userCode 用户编码
	 * @param connectivity 网络连接状态管理类
	 */
	public TuijianCommentFragment(Context context, String userCode, ConnectivityManager connectivity) {
		// The handler is static; onCreateView replaces it, so messages reach the fragment whose view was created last.
		commentHandler=new CommentHandler();
		// onCreateView uses the inflater it is passed, not this field.
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		this.connectivity=connectivity;
		this.userCode=userCode;
		
	}
	
	/**
	 * Returns whichever handler was created last, or null if no constructor or onCreateView has
	 * run yet.
	 */
	public static Handler getHandler(){
		return commentHandler;
	}
	
	/**
	 * <p>推荐页中用于自定义Handler类的,实现接收并处理Message对象的类</p>
	 * @see Handler
	 *
	 */
	class CommentHandler extends Handler{
		
		@Override
		public void handleMessage(Message message) {
			
			// Every message first closes the dialog and ends any refresh or load-more state,
			// whatever its what value. A what outside 804, 805, 806 and 900 does nothing more.
			super.handleMessage(message);
			/* 关闭等待框 */
			LoadingDialogHelper.dismissDialog();
			if (listView != null)
			{
				/* 当正处于刷新或加载数据时,则关闭进度条并重置相关状态 */
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}
			
			
			/* 加载更多时,将新加载的评论内容累加到列表的末尾 */
			if (message.what == 804)
			{
				@SuppressWarnings("unchecked")
				ArrayList<NoticeItem> newList = (ArrayList<NoticeItem>)message.obj;
				for (NoticeItem item : newList)
				{
					comments.add(item);
				}
				
				if (newList.size() > 0)
				{
					// An empty reply leaves page as it is, so the next loadNewerComments asks for
					// the same page again.
					page++;
				}
				/* 如果什么内容都没有查询到,只是显示出“没有内容”即可,没有内容的界面,通过设置可视性显示 */
				if (comments.size() == 0)
				{
					emptyView.setVisibility(LinearLayout.VISIBLE);
				}
				else
				{
					// The empty-state view sits in the list as a header, so it is removed rather
					// than hidden once any comment exists.
					listView.removeHeaderView(emptyView);
					/* 为与服务端约定一致,修改日期空格的格式 */
					lastDate = comments.get(0).getDate().replace(" ", "%20");
					jstjNumber = comments.get(0).getJstjNumber();
				}
				/* 通知更新评论列表 */
				adapter.notifyDataSetChanged();
			}
			/* 将新加载的评论依次插入到列表的前端 */
			else if(message.what==806){
				
				@SuppressWarnings("unchecked")
				ArrayList<NoticeItem> newList = (ArrayList<NoticeItem>)message.obj;
				// m keeps the incoming order: inserting [a, b] before [x] gives [a, b, x], not [b,
				// a, x].
				int m=0;
				
				System.out.println(newList+"--------------newlist--------------");
				for (NoticeItem item : newList)
				{
					comments.add(m++, item);
				}
				
				// Unlike 804, this branch changes neither jstjNumber nor page.
				if (comments.size() > 0)
				{
					lastDate = comments.get(0).getDate().replace(" ", "%20");
				}
				
				
				/* 通知更新评论列表 */
				adapter.notifyDataSetChanged();
				
			}
			/* 如果是保存评论后,更新列表 */
			else if (message.what == 805)
			{
				Toast.makeText(context, "评论成功", Toast.LENGTH_SHORT).show();
				// The saved comment is not added to comments here; it appears only after a later
				// list query.
				commentInput.setText("");  /*只在输入框内清空*/
				adapter.notifyDataSetChanged();
			}
			/* 头像下载成功后,更新列表项里的头像 */
			else if((message.what == 900)){
				    // obj is the AvatarLoader from AvatarDownloadListener. Its own copies of the
				    // file and view are used, because the fragment's fields have since moved on to
				    // other rows.
				    AvatarLoader loader = (AvatarLoader) message.obj;
				    /*将头像以 位图的形式展现*/
                    Bitmap bitMap = BitmapFactory.decodeFile(LoginActivity.getImageDirectory()+loader.avatarFile);
                    System.out.println("-------tx------------"+loader.avatarFile);
           			// The bitmap goes into the row that started the download.
           			BitmapDrawable bd = new BitmapDrawable(bitMap);
           			// setBackground exists only from API 16 (JELLY_BEAN); older devices need the
           			// deprecated setBackgroundDrawable.
           			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						loader.avatarView.setBackgroundDrawable(bd);
           			} else {
           				loader.avatarView.setBackground(bd);
           			}
				
			
			}
		}
	}
	
	/**
	 * <p>加载并显示本地没有的头像资源时触发的,加载头像的方法</p>
	 */
	private void loadAvatar() {
		// The loader keeps the avatarFile and avatarView of the row being bound.
		Thread thread = new Thread(new AvatarLoader(this));
		// Every getView call that finds no decodable file starts its own thread, so a row bound
		// again before its download finishes starts another download.
		thread.start();
	}

	/**
	 * <p>加载评论</p>
	 */
	final void loadCommentPage(){
		
		// userCode fills both hmcbh and hlxytj, role fills both yhlx and hlxylx, and lastDate is
		// the cpagerq cursor. The reply goes to commentHandler under the key HlxyJstjhfListDown.
		String savePath = getResources().getString(R.string.http_ip)
                + "JstjServlet.hlxy?method=HlxyJstjhfListDown&yhlx="
                + role
                + "&hmcbh=" + userCode + "&hlxytj="+userCode+"&hlxylx="+role+"&cpagerq="+lastDate+"&jstjbh="+jstjNumber;
       new JsonResponseParser(LoginActivity
				.getConnectivityManager(), context, savePath,
			"HlxyJstjhfListDown", commentHandler).
     	 start();
	}
	
	/**
	 * <p>按页码加载评论</p>
	 */
	final void loadNewerComments() {
		
		// Same parameters as loadCommentPage, except the position is the page number cpage instead
		// of the date cursor.
		String savePath = getResources().getString(R.string.http_ip)
                + "JstjServlet.hlxy?method=HlxyJstjhfListUp&yhlx="
                + role
                + "&hmcbh=" + userCode + "&hlxytj="+userCode+"&hlxylx="+role+"&cpage="+page+"&jstjbh="+jstjNumber;
		 new JsonResponseParser(LoginActivity
	              			.getConnectivityManager(), context, savePath,
	   		"HlxyJstjhfListUp", commentHandler).
	   	 start();
	}

	/**
	 * <p>发送评论到服务端保存</p>
	 */
	private void addComment() {
		// Any message the handler receives closes this dialog again.
		LoadingDialogHelper.showDialog(context);
       	 /*保存评论*/
		 String savePath = getResources().getString(R.string.http_ip)
				+ "JstjServlet.hlxy?method=HlxyAddJstjhf&yhlx="+role+"&hmcbh="+userCode+"&hlxytj="+userCode+"&hlxylx="+role+"&id="+replyId+"&nr="+commentText+"&zzbh="+userNumber;
		 new JsonResponseParser(LoginActivity
	              			.getConnectivityManager(), context, savePath,
	   		"HlxyAddJstjhf", commentHandler).
	   	 start();
	}
	
	@Override
	/**
	 * <p>发表评论时进行内容的校验并触发保存评论的方法</p>
	 * @see #addComment()
	 */
	public void onClick(View v) {
		// Only the send button is handled; any other id falls through to default.
		switch (v.getId()) {
		
		case R.id.btn_fbpl:
			try {
				// Two rounds of encoding turn "a b" into "a+b" and then "a%2Bb". UTF-8 is always
				// supported in Java, so the catch does not run.
				commentText=URLEncoder.encode(URLEncoder.encode(commentInput.getText().toString(),"UTF-8"),"UTF-8");
			} catch (UnsupportedEncodingException e1) {
			
				e1.printStackTrace();
			}
			replyId=TuiJianXQActivity.getId();
			
			if(role==3){
        		// Role 3 posts under the first friend id when one exists, otherwise under the
        		// session org ids.
        		if ((LoginActivity.getFirstFriendId()!=null)) {
        			userNumber = LoginActivity.getFirstFriendId();
        		} else {
        			userNumber = AppSession.getInstance().getOrgIds();
        		}
        	}		else {
        		userNumber = AppSession.getInstance().getOrgIds();
        	}
			// Length is counted on the raw text in UTF-16 units. 0 shows a prompt, 1 to 200 posts,
			// and 201 or more shows the limit message.
			if(commentInput.getText().toString().length() > 0)
	    	{
				System.out.println(commentInput.getText().toString().length()+"-------------------------");
				if(commentInput.getText().toString().length() > 200) {
					Toast.makeText(context, "评论内容不能多于200字", Toast.LENGTH_SHORT).show();
				} else {
					addComment();
				}
	    	}
	    	else
	    	{
	    		Toast.makeText(context, "请输入评论内容", Toast.LENGTH_SHORT).show();
	    	}
			break;
		default:
			break;
		}
	}

	/**
	 * <p>载入Fragment时对页面元素对象进行填充的方法</p>
	 * 在获得页面元素标识后,进行相关属性的设置,并返回给调用方
	 * @param inflater 动态创建组件部分的类
	 * @param container Fragment容器
	 * @param savedInstanceState 如果Fragment是从某个保存的状态被恢复,这就是Bundle，否则就是null
	 * @return 返回给调用方的对应视图对象
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tuijian_pl, container, false);
		// Replacing the static handler makes replies reach this newly created view.
		commentHandler = new CommentHandler();
		// Null when the platform created the fragment through the no-argument constructor.
		if (context == null) {
			context = getActivity();
		}
		// Read from the session on every view creation, overriding what the constructor stored.
		role = AppSession.getInstance().getUserType();
        userCode = AppSession.getInstance().getRosterId();
		listView=(CustomListView) rootView.findViewById(R.id.listview);
		emptyLayout = inflater.inflate(R.layout.no_view, null);
		emptyView = (LinearLayout) emptyLayout.findViewById(R.id.noview);
		// The header is added before setAdapter, which older Android versions require for header
		// views.
		listView.addHeaderView(emptyView);
		// On a first creation jstjNumber is the recommendation being shown.
		if(page==1){
			jstjNumber=TuiJianXQActivity.getId();
		}
	    
		
		// The listener calls back into loadCommentPage and loadNewerComments on this fragment.
		listView.setonRefreshListener(new CustomRefreshListener(this));
		
		commentInput=(EditText)rootView.findViewById(R.id.edit_pl);
		sendButton=(Button)rootView.findViewById(R.id.btn_fbpl);  /*发表*/
		sendButton.setOnClickListener(this);
		
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		return rootView;
	}

	/**
	 * <p>编辑框中评论的内容适配器类</p>
	 * @see BaseAdapter
	 *
	 */
	class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return comments!=null?comments.size():0;
		}

		@Override
		public Object getItem(int index) {
			return comments!=null?comments.get(index):null;
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		/**
		 * <p>获取页面中各组件的值并通过设置适配器的属性值,返回给调用者的方法</p>
		 * @param position 关联数组位置
		 * @param convertView 视图
		 * @param parent 视图容器
		 * @return 返回给调用方的对应视图对象
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused. This keeps each
			// row's ImageView distinct for a pending avatar download.
			View view = View.inflate(context,R.layout.tuijianxq_item, null);
			avatarView=(ImageView) view.findViewById(R.id.pltx);
			nameView=(TextView) view.findViewById(R.id.plr);
			dateView=(TextView) view.findViewById(R.id.plrq);
			contentView=(TextView) view.findViewById(R.id.plnr);
			nameView.setText(comments.get(position).getName());
			contentView.setText(comments.get(position).getContent());
			dateView.setText(comments.get(position).getDate());
			avatarFile=comments.get(position).getAvatar();
			// A value of "0" skips the avatar entirely, and the row keeps its layout's default.
			if(!("0".equals(avatarFile))){
	       	     /*将头像以 位图的形式展现*/
                 Bitmap bitMap = BitmapFactory.decodeFile(LoginActivity.getImageDirectory()+avatarFile);
                 System.out.println("--------tx----------"+LoginActivity.getImageDirectory()+avatarFile);
                 // decodeFile gives null when the file is missing or unreadable, and only then is
                 // a download started.
                 if(bitMap!=null){
        			BitmapDrawable bd = new BitmapDrawable(bitMap);
        			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						avatarView.setBackgroundDrawable(bd);
        			} else {
        				avatarView.setBackground(bd);
        			}
        			
        			}else{
        				  /*当未加载出头像时，启动线程去加载头像*/
  	                	  loadAvatar(); 
        			}
	        }
			return view;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action; other items go to the superclass.
		if (id == R.id.action_settings) 
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
}
