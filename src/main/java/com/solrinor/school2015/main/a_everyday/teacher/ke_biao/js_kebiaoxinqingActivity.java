/*
 * Shows the message thread for one course and lets the user post to it, share or unshare their own
 * entries, and delete them. onCreate builds the views and adapter, reads the course id from the
 * Intent and calls loadMessages. Each server action builds a GET URL on the http_ip servlet, shows
 * the loading dialog and starts a JsonResponseParser that carries the static messageHandler. The
 * handler closes the dialog and, depending on msg.what, replaces or edits the messages list before
 * refreshing MessageAdapter. The requests and the handler share the messages list, selectedIndex
 * and contentEdit.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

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

public class js_kebiaoxinqingActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Backing list for the adapter, newest post at index 0; the handler may replace it outright on
	 * a load response or edit it in place.
	 */
	ArrayList<NoticeItem>messages;
	MessageAdapter adapter;
	ListView listView;
    LayoutInflater inflater;
    ImageButton backButton;
    EditText contentEdit;
    Button sendButton;
   /**
    * Row that share, unshare and delete requests act on; the handler reads it again when the
    * response arrives, so it must still point at the same row.
    */
   int selectedIndex;
    String encodedContent;
	/**
	 * Static so it outlives one instance; onCreate replaces it and onDestroy clears it only when
	 * this activity owns it.
	 */
	static MessageHandler messageHandler;
	String courseId;
	String newId;
	
	/**
	 * Requests the thread for courseId, sending the session roster id both as the poster and as
	 * the caller; the handler receives the result under code 190000.
	 */
	public void loadMessages(){
		LoadingDialogHelper.showDialog(this);
		String addressString=this.getResources().getString(R.string.http_ip)+"JskcServlet.hlxy"+
				"?method=HlxygetJskchfList&hmcbh="+AppSession.getInstance().getRosterId()+
				"&yhlx="+"1"+"&jskcid="+courseId+
				"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+"1";
		
		// All spaces are stripped from the final URL, including any inside the session roster id or
		// course id.
		addressString=addressString.toString().replace(" ", "");
		System.out.println(addressString);
		JsonResponseParser jsonResponseParser=new JsonResponseParser(LoginActivity.getConnectivityManager(),
				this,addressString,"xinqing", messageHandler);
		jsonResponseParser.start();
		
	}
	/**
	 * Same endpoint as share but with iffx=0; selectedIndex must be within messages, or get throws
	 * before any request is sent.
	 */
	public void cancelShare(){
		LoadingDialogHelper.showDialog(this);
		
		String addressString=this.getResources().getString(R.string.http_ip)+"JskcServlet.hlxy"+
				"?method=HlxyUpdateJskchf&id="+messages.get(selectedIndex).getId()+
				"&iffx="+"0"+"&hlxytj="+AppSession.getInstance().getRosterId()
				+"&hlxylx="+"1";
		
		addressString=addressString.toString().replace(" ", "");
		System.out.println(addressString);
		JsonResponseParser jsonResponseParser=new JsonResponseParser(LoginActivity.getConnectivityManager(),
				this,addressString,"qvxiaofenxiang", messageHandler);
		jsonResponseParser.start();
		
	}
	/**
	 * Marks the selected entry as shared (iffx=1); on success the handler swaps in a copy of that
	 * row with shareFlag "1".
	 */
	public void share(){
		LoadingDialogHelper.showDialog(this);
		
		String addressString=this.getResources().getString(R.string.http_ip)+"JskcServlet.hlxy"+
				"?method=HlxyUpdateJskchf&id="+messages.get(selectedIndex).getId()+
				"&iffx="+"1"+"&hlxytj="+AppSession.getInstance().getRosterId()
				+"&hlxylx="+"1";
		addressString=addressString.toString().replace(" ", "");
		System.out.println(addressString);
		JsonResponseParser jsonResponseParser=new JsonResponseParser(LoginActivity.getConnectivityManager(),
				this,addressString,"fenxiang", messageHandler);
		jsonResponseParser.start();
		
	}
	/**
	 * Both buttons get this activity, so their listeners can reach selectedIndex and the request
	 * methods.
	 */
	public void showDeleteDialog() {
		AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(this);
		deleteDialogBuilder.setMessage("你确定要删除吗？");
		deleteDialogBuilder.setPositiveButton("确定", new DeleteConfirmListener(this));
		deleteDialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
		deleteDialogBuilder.show();
	}
	 /**
	  * View cache for the user's own rows, which carry share, unshare and delete controls.
	  */
	 class SelfMessageHolder {
			TextView time;
			TextView content;
			Button shareButton;
			Button cancelShareButton;
			ImageButton deleteButton;
		}
	    /**
	     * View cache for other users' rows, which are read-only and show an author name.
	     */
	    class OtherMessageHolder {
			TextView author;
			TextView time;
			TextView content;
		}
	 /**
	  * Two row layouts chosen per item by selfFlag; the view type count is 2, so a recycled
	  * convertView always matches its holder type and the getTag cast holds.
	  */
	 class MessageAdapter extends BaseAdapter {
	 	final js_kebiaoxinqingActivity activity = js_kebiaoxinqingActivity.this;

			@Override
			public int getCount() {
				// A null list shows as empty rather than throwing.
				return messages != null ? messages.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				return messages != null ? messages.get(position):null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public int getItemViewType(int position) {
				// selfFlag "1" gives type 0 (own row); any other value gives type 1. A null
				// selfFlag throws here.
				return messages.get(position).getSelfFlag().equals("1")?0:1;
			}

			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				LayoutInflater inflater = js_kebiaoxinqingActivity.this.inflater;
				SelfMessageHolder selfHolder = null;
				OtherMessageHolder otherHolder = null;
				viewType = getItemViewType(position);
				System.out.println("=========================================================="+messages.size());
				if (viewType == 0) {
					if (convertView == null) {
						selfHolder = new SelfMessageHolder();
						convertView = inflater.inflate(R.layout.kebiaoxinqingdanxiangziji, null);
						selfHolder.time = (TextView) convertView.findViewById(R.id.kebiaoshijian);
						selfHolder.content = (TextView) convertView.findViewById(R.id.kebiaoneirong);
						selfHolder.shareButton = (Button) convertView.findViewById(R.id.fenxiang);
						selfHolder.cancelShareButton = (Button) convertView.findViewById(R.id.qvxiaofenxiang);
						selfHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.shanchu);
						
						convertView.setTag(selfHolder);
					} else {
						selfHolder = (SelfMessageHolder) convertView.getTag();
					}
					// Each button's tag is set to the row position so a click can find its item in
					// messages.
					selfHolder.deleteButton.setTag(position);
					
					// Both buttons get their visibility set on every bind because a recycled view
					// keeps the state of the row it last showed; shareFlag "0" shows share, any
					// other value shows unshare.
					if (messages.get(position).getShareFlag().equals("0")) {
						selfHolder.cancelShareButton.setVisibility(View.GONE);
						selfHolder.shareButton.setTag(position);
						selfHolder.shareButton
								.setOnClickListener(new ReplyClickListener(this));
						selfHolder.shareButton.setVisibility(View.VISIBLE);
					} else {
						selfHolder.shareButton.setVisibility(View.GONE);
						selfHolder.cancelShareButton.setVisibility(View.VISIBLE);
						selfHolder.cancelShareButton.setTag(position);
						selfHolder.cancelShareButton
								.setOnClickListener(new DetailClickListener(this));

					}
					selfHolder.deleteButton.setOnClickListener(new RemoveClickListener(this));
					//删除
					selfHolder.time.setText(messages.get(position).getTime());
					selfHolder.content.setText(messages.get(position).getContent());
					
				} else if (viewType == 1) {
					if (convertView == null) {
						otherHolder = new OtherMessageHolder();
						convertView = inflater.inflate(R.layout.kebiaoxinqingdanxiangbieren, null);
						otherHolder.author = (TextView) convertView.findViewById(R.id.bierenxingming);
				        otherHolder.time = (TextView) convertView.findViewById(R.id.bierenshijian);
						otherHolder.content = (TextView) convertView.findViewById(R.id.bierenneirong);
						convertView.setTag(otherHolder);
					} else {
						otherHolder = (OtherMessageHolder) convertView
								.getTag();
					}
					otherHolder.author.setText(messages.get(position).getAuthor());
					otherHolder.time.setText(messages.get(position).getTime());
					otherHolder.content.setText(messages.get(position).getContent());
				}
				return convertView;
			}
		}
	    
		/**
		 * Runs on the thread that created it, which is the UI thread in onCreate, so it can touch
		 * views and the list directly.
		 */
		class MessageHandler extends Handler {
			public MessageHandler() {
				super();
			}

			private js_kebiaoxinqingActivity owner() {
				return js_kebiaoxinqingActivity.this;
			}

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Closes the loading dialog for every code, including the failure codes 2000 and
				// 3000.
				LoadingDialogHelper.dismissDialog();
				int tag = msg.what;
				System.out
						.println("= = = = = = = = = = = = = = =  = = = =  = = = =  =  = = = =  = = = = =  = = =  = = = = = "
								+ tag);
				if (tag == 190000) {
					if (adapter != null) {
						// The received list replaces messages entirely, so earlier local inserts
						// or edits are discarded.
						messages = (ArrayList<NoticeItem>) msg.obj;
						System.out.println("==============================================================="+messages.size());
						adapter.notifyDataSetChanged();

					}
				}else if(tag==200000){
					// The row is rebuilt as a fresh NoticeItem rather than mutated, copying time,
					// author, content and id and forcing selfFlag "1" with shareFlag "1".
					NoticeItem message=new NoticeItem();
					message.setTime(messages.get(selectedIndex).getTime());
					message.setAuthor(messages.get(selectedIndex).getAuthor());
					message.setShareFlag("1");
					message.setSelfFlag("1");
					message.setContent(messages.get(selectedIndex).getContent());
					message.setId(messages.get(selectedIndex).getId());
					messages.set(selectedIndex, message);
					adapter.notifyDataSetChanged();
				}else if(tag==210000){
					NoticeItem message=new NoticeItem();
					message.setTime(messages.get(selectedIndex).getTime());
					message.setAuthor(messages.get(selectedIndex).getAuthor());
					message.setShareFlag("0");
					message.setSelfFlag("1");
					message.setContent(messages.get(selectedIndex).getContent());
					message.setId(messages.get(selectedIndex).getId());
					messages.set(selectedIndex, message);
					adapter.notifyDataSetChanged();
				}else if(tag==220000){
				  NoticeItem message=new NoticeItem();
				  // The new post's id comes from the response, but its text is read back from
				  // contentEdit, so the field must not change between sending and this response.
				  newId=(String) msg.obj;
				  System.out.println("]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]"+messages.size());
				  // The time shown is the local clock in yyyy-MM-dd HH:mm:ss, not a server time; a
				  // later reload replaces it.
				  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date();
					String currentTime = dateFormat.format(date);
					message.setTime(currentTime);
					message.setAuthor(AppSession.getInstance().getRealName());
					message.setShareFlag("0");
					message.setSelfFlag("1");
					message.setContent(contentEdit.getText().toString());
					
					message.setId(newId);
					// Inserting at 0 and then scrolling to position 0 keeps the new post visible
					// at the top.
					messages.add(0, message);
					contentEdit.setText("");
					System.out.println("ooooooooooooooooooooooooooooooooooooooooooooooooo"+messages.size());
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
				}else if(tag==230000){
					Toast.makeText(js_kebiaoxinqingActivity.this, "删除成功", 1500).show();
                    // Removes by selectedIndex; the index must still match the deleted row, or a
                    // different entry disappears locally.
                    messages.remove(selectedIndex);
                    adapter.notifyDataSetChanged();
				}else if (tag == 2000) {
					Toast.makeText(js_kebiaoxinqingActivity.this,
							R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
					System.out.println("=====服务器无响应=====");
				} else if (tag == 3000) {
					Toast.makeText(js_kebiaoxinqingActivity.this,
							R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
					System.out.println("=====无网络=====");
				}
			}
		}
	  /**
	   * Scratch value for getView, set on each call before it is read.
	   */
	  private int viewType;
	    @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.chuandi:
				try {
					// The text is encoded twice, first with the platform default charset, then as
					// UTF-8; for example "a b" becomes "a+b" and then "a%2Bb", so the later space
					// stripping cannot alter it.
					encodedContent = URLEncoder.encode(URLEncoder
							.encode(contentEdit.getText()
									.toString()), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// An empty field encodes to an empty string, so this check rejects blank posts
				// before any request is made.
				if (encodedContent.equals("")) {
					Toast.makeText(this, R.string.huifu,
							Toast.LENGTH_SHORT).show();
				} else {
					LoadingDialogHelper.showDialog(this);
					
					String addressString=this.getResources().getString(R.string.http_ip)+"JskcServlet.hlxy"+
							"?method=HlxyAddJskchf&hmcbh="+AppSession.getInstance().getRosterId()+
							"&yhlx="+"1"+"&hlxytj="+AppSession.getInstance().getRosterId()
							+"&hlxylx="+"1"+"&jskcid="+courseId
							+"&nr="+encodedContent;
					
					// Content has no raw spaces after encoding, so only spaces inside the roster
					// or course id are removed here.
					addressString=addressString.toString().replace(" ", "");
					System.out.println(addressString);
					JsonResponseParser jsonResponseParser=new JsonResponseParser(LoginActivity.getConnectivityManager(),
							this,addressString,"zinzenghuifu", messageHandler);
					jsonResponseParser.start();
				}
				break;
			case R.id.xiaozhitiaoback:
			js_kebiaoxinqingActivity.this.finish();
				break;
			default:
				break;
			}
			
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A newer instance may already have set messageHandler in its own onCreate; the owner
			// check keeps this teardown from wiping that handler.
			if (messageHandler != null && messageHandler.owner() == this) {
				messageHandler = null;
			}
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before loadMessages, because each request captures messageHandler when its
			// parser is built.
			messageHandler=new MessageHandler();
			setContentView(R.layout.kebiaoxinqing);
			
			listView = (ListView) findViewById(R.id.liuyanlist);
			listView.setOnItemClickListener(this);
		
			           backButton = (ImageButton) findViewById(R.id.xiaozhitiaoback);
					contentEdit = (EditText) findViewById(R.id.xiaozhitiaoneirong);
					sendButton = (Button) findViewById(R.id.chuandi);
					backButton.setOnClickListener(this);
					sendButton.setOnClickListener(this);
					
					// Reads the "id" extra; if it is absent, string concatenation puts the text
					// "null" into the load and post URLs.
					courseId=getIntent().getStringExtra("id");
					
					inflater = LayoutInflater.from(this);
					messages=new ArrayList<NoticeItem>();
					// The adapter exists before loadMessages runs, so the adapter != null guard in
					// the 190000 branch passes when the first load response arrives.
					adapter = new MessageAdapter();
					loadMessages();
					
					
					listView.setAdapter(adapter);
			
		}
}
