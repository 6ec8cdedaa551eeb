/*
 * Shows and edits the comment thread of one course, named by the intent extra "id". onCreate wires
 * the views, creates the static CommentMessageHandler and calls loadComments. Each server call
 * (load, add, share, cancel share, delete) is a JsonResponseParser request whose reply reaches
 * that handler. The handler dismisses the loading dialog and updates comments. Row buttons built
 * by CommentListAdapter store their row position in a tag, and the click listeners copy it into
 * selectedPosition. Both the request methods and the reply handling read selectedPosition, so a
 * reply acts on whatever row selectedPosition holds when it arrives.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Jz_kebiaoxinqingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView listView;
	
	
	
	ImageButton backButton;
	
	
	
	EditText contentInput;
	Button sendButton;
	
	
	CommentListAdapter adapter;
	/**
	 * Replaced wholesale by a 190000 reply. The adapter reads this field on every call rather than
	 * keeping its own copy, so it shows whichever list the field holds.
	 */
	ArrayList<NoticeItem> comments;
	

	
	/**
	 * Written by getView for the row being bound and only read there.
	 */
	private int viewType;
	
	/**
	 * Course id from the intent extra "id", sent as jskcid when loading or adding comments.
	 */
	String courseId;
	
	
	
	
	/**
	 * Requests the thread for courseId on behalf of the session user. Its 190000 reply replaces
	 * comments. onCreate calls it before the adapter is attached, and the list stays empty until
	 * the reply arrives.
	 */
	public void loadComments() {
		
		LoadingDialogHelper.showDialog(this);

		
		
		String url = this.getResources().getString(R.string.http_ip) 
				+ "JskcServlet.hlxy?method=HlxygetJskchfList&hmcbh="+AppSession.getInstance().getRosterId()+"&yhlx="+"3"+"&jskcid="+courseId+
				"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+"3";

		
		System.out.println(url);
		
		
		
		
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "xinqing", messageHandler);
		parser.start();

		
		
	}
	
	
	/**
	 * Sends iffx=0 for the comment at selectedPosition, and a 210000 reply then marks that row
	 * unshared. selectedPosition must already be set, which CancelShareClickListener does just
	 * before calling this.
	 */
	public void cancelShare()
	{
		
		LoadingDialogHelper.showDialog(this);
		
				String url = this.getResources().getString(R.string.http_ip) 
						+ "JskcServlet.hlxy?method=HlxyUpdateJskchf"
						+ "&id=" + comments.get(selectedPosition).getId()+"&iffx="
						+ "0"
						+ "&hlxytj="+AppSession.getInstance().getRosterId() 
						+ "&hlxylx=" + "3";
				 
				url = url.toString();
		        url=url.replace(" ", "");
		        
		        System.out.println(url);
				
				JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "qvxiaofenxiang", messageHandler);
				parser.start();
	}
	
	
	/**
	 * The same request as cancelShare but with iffx=1; a 200000 reply marks the row shared.
	 */
	public void share(){
		
		LoadingDialogHelper.showDialog(this);
		
		String url = this.getResources().getString(R.string.http_ip) 
				+ "JskcServlet.hlxy?method=HlxyUpdateJskchf"
				+ "&id=" + comments.get(selectedPosition).getId()+"&iffx="
				+ "1"
				+ "&hlxytj="+AppSession.getInstance().getRosterId() 
				+ "&hlxylx=" + "3";
		 
		url = url.toString();
        url=url.replace(" ", "");
        
        System.out.println(url);
		
		JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "fenxiang", messageHandler);
		parser.start();
		
	}
	 /**
	  * Row index of the last share, cancel-share or delete click, taken from the button tag. It is
	  * read both when the request is sent and when its reply arrives.
	  */
	 int selectedPosition;
	
	/**
	 * Only opens the dialog. ConfirmDeleteListener sends the delete, and CancelDeleteListener
	 * leaves the list as it is.
	 */
	public void confirmDelete(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定要删除吗？");
		builder.setPositiveButton("确定", new ConfirmDeleteListener(this));
		builder.setNegativeButton("取消", new CancelDeleteListener(this));
		builder.show();
	}
	
	
	public void onClick(View v) {
		
		switch (v.getId())
		{
		case R.id.xiaozhitiaoback:
			finish();
			break;
		case R.id.chuandi:
			
			
					String strContent="";
					try {
						// The content is URL-encoded twice: "a b" becomes "a+b", then "a%2Bb".
						// Encoding never yields spaces, so the space stripping below leaves the
						// content intact.
						strContent = URLEncoder.encode(URLEncoder.encode(contentInput.getText().toString()),"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
					encodedContent = strContent;
					
					// Only an empty input, or an encoding failure that leaves strContent as "",
					// gives an empty string here. Whitespace such as " " encodes to "%2B" and is
					// sent.
					if (encodedContent.equals("")) {
						Toast.makeText(this, R.string.huifu, Toast.LENGTH_SHORT).show();
						return;
					}
					
					LoadingDialogHelper.showDialog(this);
					
					
					
					
					String url = this.getResources().getString(R.string.http_ip) 
							+ "JskcServlet.hlxy?method=HlxyAddJskchf"
							+ "&hmcbh=" + AppSession.getInstance().getRosterId()+"&yhlx="+"3"
							+ "&hlxytj="+AppSession.getInstance().getRosterId() 
							+ "&hlxylx=" + "3"+ "&jskcid=" + courseId
							+ "&nr=" + encodedContent;		
					
					url = url.toString();
			        url=url.replace(" ", "");
					
			        System.out.println(url);
					
			        
			        
					// A 220000 reply carries the new comment's id. The handler then builds the row
					// from contentInput, so the input is cleared only there.
					JsonResponseParser parser = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, 
							"zinzenghuifu", messageHandler);
					parser.start();
					
			break;
		default:
			break;
		}
		
	}
	/**
	 * Static so that ConfirmDeleteListener can pass it to its request. It is set in onCreate
	 * before any request starts and cleared in onDestroy.
	 */
	static CommentMessageHandler messageHandler;
	
	/**
	 * Set first thing in onDestroy; from then on the handler ignores any reply that arrives.
	 */
	boolean destroyed;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Must exist before loadComments below hands it to the parser.
		messageHandler = new CommentMessageHandler();
		
		
		setContentView(R.layout.kebiaoxinqing);
listView = (ListView)findViewById(R.id.liuyanlist);
		
		
		listView.setOnItemClickListener(this);
		
		
		backButton = (ImageButton) findViewById(R.id.xiaozhitiaoback);
		
		contentInput = (EditText) findViewById(R.id.xiaozhitiaoneirong);
		sendButton = (Button) findViewById(R.id.chuandi);
		
		
		
		
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		
		
		
		
		courseId = getIntent().getStringExtra("id");
		
		
		
		inflater = LayoutInflater.from(this);
		// The list starts empty, so the adapter shows zero rows until the 190000 reply replaces
		// it.
		comments = new ArrayList<NoticeItem>();
		adapter = new CommentListAdapter();
		
		loadComments();
		
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// ownerDestroyed reports the flag just set, so the branch runs whenever a handler exists:
		// pending messages are dropped and the static reference is released.
		destroyed = true;
		if (messageHandler != null && messageHandler.ownerDestroyed()) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
		super.onDestroy();
	}

	class CommentViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}
	
	class OwnCommentViewHolder {
		TextView timeView;
		TextView contentView;
		Button shareButton, cancelShareButton;
		ImageButton deleteButton;
	}
	
	LayoutInflater inflater;
	
	/**
	 * Has two row layouts. Type 0 is for the user's own comments (ownFlag "1") and has share,
	 * cancel-share and delete buttons. Type 1 is for others' comments (ownFlag "0") and shows the
	 * author's name.
	 */
	class CommentListAdapter extends BaseAdapter {

		public int getCount() {
			return comments != null ? comments.size() : 0;
		}
		
		public Object getItem(int pos) {
			return comments != null ? comments.get(pos) : null;
		}
 
		public long getItemId(int pos) {
			return pos;
		}

		public int getViewTypeCount() {
			return 2;
		}

		public int getItemViewType(int position) {
			
			if(comments.get(position).getOwnFlag().equals("1")){
				
				return 0;
			}else if(comments.get(position).getOwnFlag().equals("0")){
				
				return 1;
			}
			
			else
				return 100;
			
			
		}
		
		/**
		 * Lets the row click listeners, which receive this adapter, reach the activity's
		 * selectedPosition and request methods.
		 */
		Jz_kebiaoxinqingActivity activity = Jz_kebiaoxinqingActivity.this;

		public View getView(final int position, View convertView, ViewGroup parent) {
			
			
			viewType = getItemViewType(position);
			
			System.out.println("=========================================================="+comments.size());
			if (viewType == 0) {
				OwnCommentViewHolder holder;
				if (convertView == null) {
					holder = new OwnCommentViewHolder();
					convertView = inflater.inflate(R.layout.kebiaoxinqingdanxiangziji, null);
					
					holder.timeView = (TextView) convertView.findViewById(R.id.kebiaoshijian);
					
					
					holder.contentView = (TextView) convertView.findViewById(R.id.kebiaoneirong);
					holder.shareButton = (Button) convertView.findViewById(R.id.fenxiang);
					holder.cancelShareButton = (Button) convertView.findViewById(R.id.qvxiaofenxiang);
					holder.deleteButton = (ImageButton) convertView.findViewById(R.id.shanchu);
					

					convertView.setTag(holder);
				} else {
					holder = (OwnCommentViewHolder) convertView.getTag();
				}
				
				// Tags and listeners are set on every bind, not only on inflation, because a
				// recycled row would otherwise keep the position of the row it showed before.
				holder.deleteButton.setTag(position);
				
				
				
				// Exactly one of share and cancel-share is visible: shareFlag "0" shows share, and
				// any other value shows cancel-share.
				if (comments.get(position).getShareFlag().equals("0")) {
					holder.cancelShareButton.setVisibility(View.GONE);
					holder.shareButton.setTag(position);
					holder.shareButton.setOnClickListener(new ShareClickListener(this));
					holder.shareButton.setVisibility(View.VISIBLE);
				} else {
					holder.shareButton.setVisibility(View.GONE);
					holder.cancelShareButton.setVisibility(View.VISIBLE);
					holder.cancelShareButton.setTag(position);
					holder.cancelShareButton.setOnClickListener(new CancelShareClickListener(this));
				}
				
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
				
				holder.timeView.setText(comments.get(position).getTime());
				holder.contentView.setText(comments.get(position).getContent());
			}
			
			else if (viewType == 1) {
				
				
				CommentViewHolder holder;
				if (convertView == null) {
					holder = new CommentViewHolder();
					
					
					convertView = inflater.inflate(R.layout.kebiaoxinqingdanxiangbieren, null);
					
					holder.nameView = (TextView) convertView.findViewById(R.id.bierenxingming);
					holder.timeView = (TextView) convertView.findViewById(R.id.bierenshijian);
					holder.contentView = (TextView) convertView.findViewById(R.id.bierenneirong);
					convertView.setTag(holder);
				} else {
					holder = (CommentViewHolder) convertView.getTag();
				}
				
				holder.nameView.setText(comments.get(position).getName());
				holder.timeView.setText(comments.get(position).getTime());
				holder.contentView.setText(comments.get(position).getContent());
			}
			
			
			return convertView;
		}
		
	}
	
	String newCommentId;
	
	String encodedContent; 
	
	/**
	 * Handles each reply of this screen by msg.what. Codes 200000, 210000 and 230000 act on the
	 * row at selectedPosition, and 220000 inserts a new row at the top.
	 */
	class CommentMessageHandler extends Handler {

		boolean ownerDestroyed() {
			return destroyed;
		}

		public void handleMessage(Message msg) {
			
			// Every reply to a live screen dismisses the loading dialog first, whatever its code.
			if (destroyed) {
				return;
			}
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			
			System.out.println("= = = = = = = = = = = = = = =  = = = =  = = = =  =  = = = =  = = = = =  = = =  = = = = = "+msg.what);
			
			// comment list loaded
			if (msg.what == 190000) {
				
				
				if (adapter != null) {
					
					// The list object from the parser replaces the current one, but only while the
					// adapter exists.
					comments = (ArrayList<NoticeItem>) msg.obj;
					
					
					System.out.println("==============================================================="+comments.size());
					
				
					adapter.notifyDataSetChanged();
				}
				
				
				
			}
			
			// comment shared
			else if (msg.what == 200000) {
			
				
				// A new item copies the row's time, name, content and id and sets shareFlag "1",
				// so the row rebinds with its cancel-share button.
				NoticeItem notice = new NoticeItem();
				notice.setTime(comments.get(selectedPosition).getTime());
				notice.setName(comments.get(selectedPosition).getName());
				notice.setOwnFlag("1");
				notice.setShareFlag("1");
				notice.setContent(comments.get(selectedPosition).getContent());
				notice.setId(comments.get(selectedPosition).getId());
				

				
				
				comments.set(selectedPosition, notice);
				adapter.notifyDataSetChanged();
			
				
				
				
			}
			
			// sharing cancelled
			else if(msg.what == 210000)
			{
				
				
				// Same as the share case but with shareFlag "0", so the row's share button comes
				// back.
				NoticeItem notice = new NoticeItem();
				notice.setTime(comments.get(selectedPosition).getTime());
				notice.setName(comments.get(selectedPosition).getName());
				notice.setOwnFlag("1");
				notice.setShareFlag("0");
				notice.setContent(comments.get(selectedPosition).getContent());
				notice.setId(comments.get(selectedPosition).getId());
				

				
				
				comments.set(selectedPosition, notice);
				adapter.notifyDataSetChanged();
			
				
			}
			
			
			// new comment added; the reply carries its id
			else if (msg.what == 220000) {
				
				

				
				NoticeItem notice = new NoticeItem();
				// msg.obj holds the id the server gave the new comment.
				newCommentId = (String) msg.obj;
				System.out.println("]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]"+comments.size());
				@SuppressWarnings("static-access")
				
				
				String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				notice.setTime(currentTime);
				notice.setName(AppSession.getInstance().getRealName());
				notice.setOwnFlag("1");
				notice.setShareFlag("0");
				// The raw input text, not the encoded form sent to the server. It must be read
				// before the input is cleared below.
				notice.setContent(contentInput.getText().toString());
				notice.setId(newCommentId);
				
				
				

				// Inserted at index 0, and the list is then scrolled to the top, so the newest
				// comment shows first.
				comments.add(0, notice);
				contentInput.setText("");
				
				
				System.out.println("ooooooooooooooooooooooooooooooooooooooooooooooooo"+comments.size());
				
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			} 
			
			
			
			// comment deleted
			else if (msg.what == 230000) {
				
				
				

				Toast.makeText(Jz_kebiaoxinqingActivity.this, "删除成功", 1500).show();
				// Removes the row at selectedPosition, the one DeleteClickListener recorded before
				// the dialog opened.
				comments.remove(selectedPosition);
				adapter.notifyDataSetChanged();
			
			}
			
			
			else if (msg.what == 2000) {
				// Codes 2000 and 3000 only show a toast; their logs say the server gave no
				// response or there is no network.
				Toast.makeText(Jz_kebiaoxinqingActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000) {
				Toast.makeText(Jz_kebiaoxinqingActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
		
		
	}
	
	/**
	 * Row taps do nothing; every action goes through the row buttons.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}
	
}
