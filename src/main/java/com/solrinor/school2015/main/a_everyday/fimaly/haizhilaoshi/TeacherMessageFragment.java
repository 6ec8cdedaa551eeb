/*
 * Shows and sends the message thread between the logged-in user and one target roster entry inside
 * haizilaoshi_itemactivity's pager. A fetch (loadMessages, or the activity's own request) runs a
 * JsonResponseParser whose reply arrives on the static MessageHandler, which fills the quota count
 * and the messages list and refreshes MessageAdapter. Sending appends the typed text to the list
 * locally and posts it to the server with the same handler. The views set up in onCreateView must
 * exist before any handler message arrives, since the handler touches listView and countView
 * directly.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TeacherMessageFragment extends Fragment implements View.OnClickListener{

	Button templateButton;
	Button sendButton;
	EditText inputText;
	CustomListView listView;
	TextView countView;
	MessageAdapter adapter;
	LinearLayout noViewLayout;
	View emptyView;
	/**
	 * Backs MessageAdapter; replaced wholesale by the list in each 50000 reply, and appended to
	 * locally on each send.
	 */
	ArrayList<NoticeItem> messages;
	String countText;
	/**
	 * Quota parsed from countText; copied into countdown and pendingCount on the first send only.
	 */
	int maxCount;
	/**
	 * How many more sends may still add a local list item; counts down from maxCount.
	 */
	int pendingCount;
	/**
	 * When true, the next getView call scrolls the list to its last row and clears the flag; each
	 * send sets it again so the new item comes into view.
	 */
	boolean scrollToEnd = true;
	/**
	 * Send text after double URL encoding; empty exactly when the input is empty.
	 */
	String content;
	/**
	 * -1 means no send yet; otherwise it is the remaining count shown in countView, never taken
	 * below 0.
	 */
	int countdown = -1;
	private int viewType;
	Context context;
	String targetId;
	String parentName;
	static int viewCreated = 0;
	/**
	 * Shared by every instance: each constructor overwrites it, so replies go to the most recently
	 * built fragment.
	 */
	static MessageHandler handler;
	LayoutInflater inflater;
	
	/**
	 * Used when the system re-creates the fragment; onCreateView then takes the context, target
	 * and name from the hosting haizilaoshi_itemactivity.
	 */
	public TeacherMessageFragment(){
		handler = new MessageHandler();
	}
	
	/**
	 * Stores the target id and display name used by the fetch and send URLs and by left-side rows;
	 * the inflater is built from the given context.
	 */
	public TeacherMessageFragment(Context context_, String classID, String parentName_){
		this.context = context_;
		this.targetId = classID;
		this.parentName=parentName_;
		handler = new MessageHandler();
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the no-argument path lacks a context, so the host activity supplies the target code
		// and name instead; the cast assumes the host is haizilaoshi_itemactivity.
		if (context == null) {
			context = getActivity();
			this.inflater = inflater;
			targetId = ((haizilaoshi_itemactivity) context).studentCode;
			parentName = ((haizilaoshi_itemactivity) context).studentName;
		}
		View messageView = inflater.inflate(R.layout.haizilaoshiliuyanban, null);
		listView = (CustomListView)messageView.findViewById(R.id.haizilaoshilist);
		countView = (TextView)messageView.findViewById(R.id.kfts);
		inputText = (EditText)messageView.findViewById(R.id.xiaozhitiaoneirong);
		viewCreated = 1;
		sendButton = (Button)messageView.findViewById(R.id.chuandi);
		templateButton = (Button)messageView.findViewById(R.id.moban);
		templateButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inflater = LayoutInflater.from(context);
		// A fresh list each time the view is created; the first reply replaces it.
		messages=new ArrayList<NoticeItem>();
		adapter = new MessageAdapter();
		emptyView=LayoutInflater.from(context).inflate(R.layout.no_view, null);
		noViewLayout=(LinearLayout)emptyView.findViewById(R.id.noview);		
		// The no_view layout sits as a list header so an empty thread still shows something; the
		// reply handling below hides or removes it.
		listView.addHeaderView(noViewLayout);
		listView.setAdapter(adapter);
		// Pull-to-refresh goes through ListRefreshListener with this fragment as its target.
		listView.setonRefreshListener(new ListRefreshListener(this));
		return messageView;
	}

	/**
	 * Runs on the thread that built it; msg.what is the reply code passed back by
	 * JsonResponseParser.
	 */
	class MessageHandler extends Handler{
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Every reply, including error codes, first ends the loading dialog and any
			// pull-to-refresh spinner.
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			int mark=msg.what;
			System.out.println("========================================="+mark);
			// Full thread reply: a map holding the quota string under "kfts" and the message list
			// under "mList".
			if(mark==50000){
				if(adapter!=null){
					System.out.println("=====================================进判断了没有===============================");	
					HashMap<String, Object> responsemMap=new HashMap<String, Object>();
					responsemMap=(HashMap<String, Object>) msg.obj;
					countText = (String)responsemMap.get("kfts");
					// parseInt throws if the quota string is not a whole number.
					maxCount = Integer.parseInt(countText);
					countView.setText(countText);
					messages = (ArrayList<NoticeItem>)responsemMap.get("mList");
					// Only a non-empty list drops the placeholder header; an empty one keeps it
					// visible.
					if (messages.size()>0) {
						listView.removeHeaderView(emptyView);
					}else{
						noViewLayout.setVisibility(View.VISIBLE);
					}
				  System.out.println("=====================================进判断了没有===============================" + messages.size());
					adapter.notifyDataSetChanged();
				}
			}
			else if(mark==60000){
				
			}else if (mark==110000) {
				// Quota-only reply: msg.obj is the count string itself.
				countText = (String)msg.obj;
				maxCount = Integer.parseInt(countText);
				countView.setText(countText);
			}
			else if (mark==2000) {
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if (mark==3000) {
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}
	
	/**
	 * Returns whichever instance's handler was created last; null until some instance is
	 * constructed.
	 */
	public static Handler getMessageHandler(){
		return handler;
	}
	
	/**
	 * Shows the loading dialog, then requests the thread between the session roster id (sender
	 * type 3) and targetId (type 1); MessageHandler closes the dialog when the reply arrives.
	 */
	public void loadMessages(){
		LoadingDialogHelper.showDialog(context);
		String weburl=getResources().getString(R.string.http_ip)+"XztServlet.hlxy?"+ 
				"method=HlxygetXztList&" +
				"fromhmcbh="+AppSession.getInstance().getRosterId()+"&" +
				"fromyhlx="+"3"+"&" +
				"toyhlx="+"1"+"&" +
				"tohmcbh="+targetId+"&" +
				"hlxytj="+AppSession.getInstance().getRosterId()+"&" +
				"hlxylx="+"3";
			System.out.println(weburl);
		
		JsonResponseParser jsonResponseParser=new JsonResponseParser(LoginActivity.getConnectivityManager(), context, weburl, "Duihuakuang", handler);
		jsonResponseParser.start();
	}
	//适配器
	class MessageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Null-checked so the adapter can be queried before any list is set.
			return messages != null ? messages.size() : 0;
		}
 
		@Override
		public Object getItem(int position) {
			return messages != null ? messages.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getViewTypeCount(){
			return 2;
		}
		
		/**
		 * Sender type "3" picks the right-hand layout (1); "1" and any other value pick the
		 * left-hand one (0), so every type stays below getViewTypeCount's 2.
		 */
		@Override
		public int getItemViewType(int position) {
			if (messages.get(position).getSenderType().equals("1")) {
				return 0;
			}else if (messages.get(position).getSenderType().equals("3")) {
				return 1;
			}else {
				return 0;
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The list recycles views per getItemViewType, so a non-null convertView carries the
			// holder class matching this type and the tag casts below hold.
			viewType = getItemViewType(position);
			System.out.println("=========================================================="+messages.size());
			if(viewType == 1) {
				RightMessageHolder holder;
				if (convertView == null) {
					holder = new RightMessageHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang, null);
					holder.messageText=(TextView)convertView.findViewById(R.id.MySay);
					holder.senderName=(TextView)convertView.findViewById(R.id.my);
					holder.timeText=(TextView)convertView.findViewById(R.id.laoshishijian);
					convertView.setTag(holder);
				} else {
					holder = (RightMessageHolder) convertView.getTag();
				}
			holder.messageText.setText(messages.get(position).getContent());
			// Right-hand rows are the user's own messages, labelled with the session's real name.
			holder.senderName.setText(AppSession.getInstance().getRealName());
			holder.timeText.setText(messages.get(position).getTime());
			}else if(viewType == 0) {
				LeftMessageHolder holder;
				if (convertView == null) {
					holder=new LeftMessageHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang1, null);
					holder.messageText=(TextView)convertView.findViewById(R.id.Bierenshuo);
					holder.senderName=(TextView)convertView.findViewById(R.id.bieren);
					holder.timeText=(TextView)convertView.findViewById(R.id.jiazhangshijian);
					convertView.setTag(holder);
				} else {
					holder = (LeftMessageHolder) convertView.getTag();
				}
				holder.messageText.setText(messages.get(position).getContent());
				// Left-hand rows are labelled with the name handed to the fragment, not a name
				// taken from the item.
				holder.senderName.setText(parentName);
				holder.timeText.setText(messages.get(position).getTime());
			} 
			
			// Scrolls once per send or creation, so later getView calls for other rows don't keep
			// jumping to the bottom.
			if(scrollToEnd){
			listView.smoothScrollToPosition(listView.getCount()-1);
			scrollToEnd = false;
			}
			return convertView;
		}
		
	}
	
	class RightMessageHolder{
		TextView messageText;
		TextView senderName;
		TextView timeText;
	}
	
	class LeftMessageHolder{
		TextView messageText;
		TextView senderName;
		TextView timeText;
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.chuandi:
			scrollToEnd = true;
			//传递内容
			String temp=inputText.getText().toString();
			try {
				content=URLEncoder.encode(URLEncoder.encode(temp),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Empty input encodes to an empty string, so only a toast is shown and nothing is
			// sent.
			if (content.equals("")) {
				Toast.makeText(context, R.string.xiaozhitiao, Toast.LENGTH_SHORT).show();
			}else {
				 Date date = new Date();
			     SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			     String strDate = format.format(date);
				
				// The first send takes both counters from the last received quota; e.g. maxCount 3
				// sets countdown to 3, then the label shows 2 and countdown becomes 2.
				if(countdown == -1){
					countdown = maxCount;
					pendingCount = maxCount;
				}
				// Once countdown reaches 0 the label stops changing, but the request below is
				// still sent.
				if(countdown > 0){
					String leftCount = ""+(countdown-1);
					countdown--;
					System.out.println("============看下I的值===================="+leftCount);
					countView.setText(leftCount);
				}
				// The raw typed text, not the encoded copy, is added as a type-3 item and shown at
				// once, for at most maxCount sends.
				if(pendingCount > 0){
				NoticeItem item=new NoticeItem();
				item.setContent(inputText.getText().toString());
				item.setSenderType("3");
				item.setTime(strDate);
				messages.add(item);
				listView.removeHeaderView(emptyView);
				adapter.notifyDataSetChanged();
				--pendingCount;
				}
				String webUrl=getResources().getString(R.string.http_ip)+"XztServlet.hlxy?" +
						"method=HlxyAddXzt&" +
						"fromhmcbh="+AppSession.getInstance().getRosterId()+"&" +
						"fromyhlx="+"3"+"&" +
						"toyhlx="+"1"+"&" +
						"tohmcbh="+targetId+"&" +
						"xztnr="+content+"&" +
						"hlxytj="+AppSession.getInstance().getRosterId()+"&" +				
						"hlxylx="+"3";
				// Strips spaces from the whole URL, including any inside the roster id or target
				// id.
				webUrl=webUrl.toString().replace(" ","");
				System.out.println(webUrl);
				// Cleared only after the URL is built, since content already holds the encoded
				// text.
				inputText.setText("");
				// The reply comes back through the shared static handler under the
				// "xiaozhitiaofasong" tag.
				JsonResponseParser jrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), context, webUrl, "xiaozhitiaofasong", handler);
				jrp.start();
			}
			break;
		case R.id.moban:
			//样例模板
			AlertDialog.Builder  builder=new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));		
			builder.setIcon(R.drawable.mobanbiaoti);
			builder.setTitle("选择一个您需要的模板");			
			// Each entry starts with padding and its number; the full string, numbering included,
			// is what the dialog lists.
			String[] arr1={"                                1："
					+ "您，是载送卫星的火箭。 您，是海上的罗盘针。"
					+"您就是我们孩子最敬爱的老师。"
					+"谢谢您让我的孩子知道"
					+ "“学而不思则惘，思而不学则殆”",
					"                                 2："
							+ "在这美好的节日里，我们孩子要用老师教写的字，"
							+ "用老师教的美好词句，为老师写一首最美的小诗。"
							+ "愿您节日快乐！",
					"                                 3：" 
							+ " 感谢老师对我孩子的关爱与照顾，"
							+ "孩子的成长需要你们的关怀与辅佐，对你的感激无法用语言来表达，"
							+"但却记在心中！"
							+"祝愿老师桃李天下，"
							+"工作顺利，身体健康！"
							+"孩子的明天会因为有你的教育而感到骄傲！",
					"                                 4："
							+"像天空一样高远的是您的胸怀、像大山一样深重的是您的恩情、"
							+"请您接受我诚挚的祝福吧，教师节快乐！",
					"                                  5：你们好!"
							+"请接受一位学生家长的谢意，"
							+"因为你们辛苦的工作付出，还因为你们给学生的爱。",
					"                                 6："
							+ "感谢老师对我孩子的关爱与照顾，"
							+ "孩子的成长需要你们的关怀与辅佐，"
							+ "对你的感激无法用语言来表达，"
							+ "但却记在心中!"
							+ "祝愿老师桃李天下，"
							+ "工作顺利，身体健康!"
							+ "孩子的明天会因为有你的教育而感到骄傲!",
					"                                  7："
						   + "您的辛劳是我们孩子的动力，"
				           + "我们孩子的成功是您的骄傲，"
			               + "我们和我们的孩子将为您感到自豪!",
					"                                  8："
						   + "悦耳的铃声，"
						   + "妖艳的鲜花，"
						   + "都受时间的限制，"
						   + "只有我的祝福永恒，"
						   + "永远永远祝福您，"
						   + "给我孩子智慧之泉的老师!"
						   + "祝您身体健康、生活幸福!",
					"                                  9："
					       + "您授予我的孩子知识，"
					       + "您，指给他向前的路。"
					       + "你如同母亲一样保护着他。"
					       + "作为孩子的家长，非常的感谢您，在这里祝身体健康，一帆风顺!",
					"                                 10："
					     +" 春蚕到死丝方尽，蜡炬成灰泪始干。"
		             +"老师，你辛苦了!"
						+ "感谢您对孩子的培育和关怀!"};
			// OptionClickListener receives this fragment and the same array the dialog lists.
			builder.setItems(arr1,new OptionClickListener(this, arr1));
			builder.show();			
			break;
		default:break;
		}
	}
}
