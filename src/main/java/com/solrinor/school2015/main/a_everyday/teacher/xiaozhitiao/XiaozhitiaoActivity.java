/*
 * Shows the note conversation between the logged-in user and one parent, whose id and name arrive
 * as intent extras. onCreate binds the views, creates the message handler and calls loadList,
 * which starts a JsonResponseParser thread. The results come back as what-codes to MessageHandler,
 * which fills mList, sets the sendable count and redraws through MessageAdapter. Sending in
 * onClick appends the note locally, lowers the shown count and posts it to the server on another
 * parser thread. The static handler and ready flag are shared through getHandler and getReady and
 * stay set only while the instance that created them is alive.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;

public class XiaozhitiaoActivity extends Activity implements View.OnClickListener {
	/** 小纸条的聊天记录界面 Activity */

	/** 显示可发条数的文本框  */
	TextView kftsbox;

	/**
	 * Set to 1 in onCreate and cleared with the static handler in onDestroy; read through getReady.
	 */
	static int ready = 0;

	/** 回到上一界面  */
	ImageButton xiaozhitiaoback;

	/** 模板 */
	Button moban;

	/** 转发笑着跳，或小纸条  */
	Button chuandi;

	/** 接收笑着跳，或小纸条的文本框 */
	EditText xiaozhitiaoneirong; 

	ListView listView;
	// 上一个界面过来的家长id  
	String jzbh ;
	// 上一个界面过来的家长姓名 
	String jzxm ;
	// 可发条数
	String kfts;
	/**
	 * Backing list for MessageAdapter: replaced whole by the loaded list on code 50000 and
	 * appended to on each send. The adapter reads this field on every call, so the replacement is
	 * seen without resetting the adapter.
	 */
	ArrayList<NoticeItem> mList;

	// 聊天记录的adapter
	MessageAdapter mAdapter;
	// 为true时列表滚动到最后一条
	boolean xiebu = true;
	/**
	 * -1 means the sendable count has not yet been copied from mJilushu; the first send makes that
	 * copy and then counts down from it.
	 */
	int mKfts = -1;
	// 服务器返回的可发条数
	int mJilushu;
	// 限制最多往列表里添加多少条
	int mKeshuchu;

	// 编码后的小纸条内容
	String xiaozhitiaotext;
	// handler用来接收消息  
	static MessageHandler handler;
	// 本界面自己创建的handler，销毁时置空
	private MessageHandler ownHandler;
	// 当前项的布局类型
	private int viewType;
	// 布局矿齐器
	LayoutInflater inflater;
	boolean isShow = true;

	public static int getReady(){
		return ready;
	}
	/**
	 * Can return null: the field is unset until onCreate and cleared in onDestroy.
	 */
	static public Handler getHandler(){
		return handler;
	}

	/**
	 * Requests the conversation with parent jzbh; the parser thread reports on the static handler
	 * under the tag Duihuakuang, and the reply is handled as code 50000. The handler must already
	 * exist when this runs, which onCreate ensures by creating it first.
	 */
	public void loadList() {
		// 加载数据时展示正在加载对话框
		LoadingDialogHelper.showDialog(this);
		/**
		 *  业务类为 XztServlet.     fromhmcbh  当前用户的hmcbh <br>
		 *  ,fromyhlx 当前用户登录类型 yhlx                                       , toyhlx 被转发的用户登录类型                                           ,   tohmcbh转发人id hmcbh      ,  hlxytj 聊天题记
		 */
		String url = getResources().getString(R.string.http_ip) 
				+ 
				"XztServlet.hlxy?"                    
				+
				"method=HlxygetXztList"                                +"&" + 
				"fromhmcbh=" + AppSession.getInstance().getRosterId()                             +"&" + 
				"fromyhlx="+"1"+                                "&" +
				"toyhlx="+"3"+    				                  "&" +
				"tohmcbh="+jzbh+                   				           "&" +
				"hlxytj="+AppSession.getInstance().getRosterId()+      "&" +
				"hlxylx="+"1";                    	      

		// Strips every space, including any inside the session roster id or parent id.
		url = url.toString().replace(" ", "");
		System.out.println(url);
		JsonResponseParser thread01 = new JsonResponseParser(LoginActivity.getConnectivityManager(), XiaozhitiaoActivity.this, url, "Duihuakuang",  handler);
		thread01.start();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){


		/** 回到上一个界面*/
		case R.id.xiaozhitiaoback:
			finish();
			break;


			// 发送笑着跳或小纸条
		case R.id.chuandi:

			// Makes the next getView scroll the list to the note appended below.
			xiebu = true;
			
			// The text is URL-encoded twice before going into the xztnr parameter, while the local
			// list shows the unencoded text.
			try {
				String encode = URLEncoder.encode(xiaozhitiaoneirong.getText().toString());
				xiaozhitiaotext = URLEncoder.encode(encode,"UTF-8");
			} catch (UnsupportedEncodingException e2) {
				e2.printStackTrace();
			}
			// Empty input encodes to an empty string, so the send stops here with a toast, before
			// any counter or list change.
			if(xiaozhitiaotext.equals("")){
				Toast.makeText(XiaozhitiaoActivity.this,R.string.xiaozhitiao,Toast.LENGTH_SHORT).show();
				break;
			}

			//发送时把内容展示在对话框中
			Date date = new Date();
			SimpleDateFormat sdf_long = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			String time_value = sdf_long.format(date);

			// Example: the server reported 3, so the first send sets both counters to 3, shows "2"
			// and leaves mKfts at 2. After three sends both counters are 0.
			if(mKfts==-1){
				mKfts = mJilushu;
				mKeshuchu = mJilushu;
			}

			// The shown count stops at zero; the request below is built and sent whatever this
			// counter holds.
			if(mKfts>0){
				String remaining = new StringBuilder(mKfts-1+"").toString(); 
				mKfts--;
				System.out.println("============看下I的值===================="+remaining);
				kftsbox.setText(remaining);
			}
			

			// mKeshuchu caps how many sent notes are added to the local list, starting from the
			// same server count. Sender type "1" makes the adapter draw the note with the
			// own-message layout.
			if(mKeshuchu>0){
				NoticeItem fayan = new NoticeItem();
				fayan.setContent(xiaozhitiaoneirong.getText().toString());
				fayan.setSenderType("1");
				fayan.setTime(time_value);
				mList.add(fayan);
				mAdapter.notifyDataSetChanged();
				mKeshuchu--;
			}
			
			//发送时使用编码后的内容
			String url=getResources().getString(R.string.http_ip)+"XztServlet.hlxy?method=HlxyAddXzt" 
					+"&fromhmcbh="+ AppSession.getInstance().getRosterId()            
					+"&fromyhlx="+"1"
					+"&toyhlx="+"3"
					+"&tohmcbh="+jzbh 
					+"&xztnr="+xiaozhitiaotext
					+"&hlxytj="+AppSession.getInstance().getRosterId()
					+"&hlxylx="+"1";
			url = url.toString().trim();
			System.out.println(url);
			// The box is cleared only after the URL has been built from the encoded copy, so the
			// text still goes out.
			xiaozhitiaoneirong.setText("");
			JsonResponseParser thread = new JsonResponseParser(LoginActivity.getConnectivityManager(), XiaozhitiaoActivity.this, url, "xiaozhitiaofasong", handler);
			thread.start();

			break;

			// 模板
		case R.id.moban:
			AlertDialog.Builder builder=new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			builder.setIcon(R.drawable.mobanbiaoti);
			builder.setTitle("选择一个您需要的模板");
			final String mm[]=new String[]
					{"                                1："+ "引导孩子，自己的事情自己做。每天起床后，自己叠被子、整理房间；每天完成作业后，自己削好铅笔，准备好第二天要用到的课本、本子、文具等。家长不要经常给孩子送东西，养成孩子丢三落四，没有责任感的坏习惯。事实证明，生活能力强的孩子，学习能力、创造能力才会强。",
					"                                2："+ "培养孩子的劳动能力。扫地、拖地、收垃圾、擦桌椅等劳动，到学校后，完全由学生自己完成。所以，请您在家指导孩子尽快学会各项技能。",
					"                                3："+ "要经常与孩子交流、沟通，以便了解孩子的在校情况，比如上课听讲是否认真，课下跟同学相处是否融洽，以及孩子的性格、做事的态度、方式等，由此家长才能给予孩子正确的引导教育。",
					"                                4："+ "提倡亲子阅读。每天抽出半个小时的时间，跟孩子一起读书。在提高孩子阅读能力的同时，又增进了家长与孩子的情感交流。珍惜这段美好的时光吧！",
					"                                5："+ "教育好孩子，很大一部分应得力于家长的大力支持，家庭和学校之间互通非常重要。请有的老师应该不定期做一些家访，或老师通知家长在一个双休日把家长集中在一起交流一下及时把孩子在学校的一些情况反映给家长，让家长清楚孩子在学校的表现，做到家校互通。",
					"                                6："+ "雏鹰是被狠心的妈妈从舒适的巢中赶出来后才学会展翅高飞的。刚出生的小长颈鹿在自己艰难地站起来后，会被妈妈接二连三地顶倒，它需要一次次努力，才最终学会稳稳地站立。",
					"                                7："+ "您好，你孩子最近成绩有所下降，每天上课精神不佳，请您晚上注意下孩纸的睡眠质量",
					"                                8："+ "您好，孩纸这个年龄正是好奇心特别强的年龄段，请您配合我们促使孩子的好奇心往正确的方向发展",
					"                                9："+ "学校的学习不如家庭的潜意识的影响，请您在孩子面前树立一个光辉家长的形象",
					"                                10："+ "这个周末学校召开家长会，希望您陪着孩子按时参加"};
			builder.setItems(mm, new ItemChoiceListener(this,mm));
			builder.show();
			break;


		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 创建接收网络线程消息的handler
		handler = new MessageHandler();
		ownHandler = handler;
		
		setContentView(R.layout.liuyanban);
		
		listView = (ListView) findViewById(R.id.liuyanlist);
		kftsbox = (TextView)findViewById(R.id.kfts);
		xiaozhitiaoback = (ImageButton)findViewById(R.id.xiaozhitiaoback);
		xiaozhitiaoneirong = (EditText)findViewById(R.id.xiaozhitiaoneirong);
		chuandi = (Button)findViewById(R.id.chuandi);
		moban = (Button)findViewById(R.id.moban);
		ready = 1;
		xiaozhitiaoback.setOnClickListener(this);
		moban.setOnClickListener(this);
		chuandi.setOnClickListener(this);

		jzbh = getIntent().getStringExtra("jzbh");
		jzxm = getIntent().getStringExtra("jzxm");


		// 布局矿齐器  
		inflater = LayoutInflater.from(XiaozhitiaoActivity.this);
		mList = new ArrayList<NoticeItem>();
		mAdapter = new MessageAdapter();

		// The request runs on another thread, and its reply is handled on the main thread only
		// after onCreate returns, so the adapter set on the next line is in place by then.
		loadList();
		listView.setAdapter(mAdapter);


	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped. The static handler and ready flag are cleared only if no
		// newer instance has replaced them, so closing an older screen leaves a newer one
		// connected.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
				ready = 0;
			}
			ownHandler = null;
		}
		super.onDestroy();
	}
	
	class MessageHandler extends Handler{
		@SuppressWarnings({ "unchecked" })
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Drops messages once this instance's onDestroy has run, because ownHandler is then
			// null.
			if (ownHandler != this) {
				return;
			}
			// 关闭加载对话框
			LoadingDialogHelper.dismissDialog();
			
			int result = msg.what;

			System.out.println("= = = = = = = = = = = = = = =  = = = =  = = = =  =  = = = =  = = = = =  = = =  = = = = = " + result);

			// 聊天记录解析完成
			if(result==50000){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map = (HashMap<String, Object>) msg.obj;
				kfts = (String) map.get("kfts");//可发贴数
				mJilushu = Integer.parseInt(kfts);
				kftsbox.setText(kfts);
				if(mAdapter != null){
					mList = (ArrayList<NoticeItem>) map.get("mList");
					//给mList新赋值后通知更新界面
					mAdapter.notifyDataSetChanged();
				}

			}else if(result==100000)
			{
				finish();
			}else if(result==60000){

			}else if(result==110000){
				// Code 110000 carries only the count string. It updates mJilushu and the label,
				// but after the first send counting continues from mKfts, which is no longer -1.
				kfts = (String) msg.obj;
				mJilushu = Integer.parseInt(kfts);
				kftsbox.setText(kfts);

			}else if(result == 2000){
				//服务器无响应处理
				Toast.makeText(XiaozhitiaoActivity.this,R.string.login_wuxiangying,Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if(result == 3000){
				//无网络处理
				Toast.makeText(XiaozhitiaoActivity.this,R.string.zhuce_lianwang,Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}



	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Returns 0 when the handler's map had no "mList" entry and left the field null.
			return mList != null ? mList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position):null;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		// 不同布局的聊天投异或分别用0和1表示
		@Override
		public int getItemViewType(int position){
			//  发送方类型为1返回0，其他（家长为3）返回1
			return mList.get(position).getSenderType().equals("1") ? 0:1;
		}

		@Override
		public int getViewTypeCount(){
			// Two view types let the ListView recycle own rows and parent rows separately, so the
			// tag on a reused convertView matches the holder class cast below.
			return  2; 
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelfViewHolder viewHolder1 = null;
			OtherViewHolder viewHolder2 = null;

			// 确定的type
			viewType = getItemViewType(position);

			System.out.println("=========================================================="+mList.size());

			// Own notes show the name from LoginActivity.getToken(); parent notes show jzxm from
			// the intent.
			if(viewType==0){
				if(convertView == null){
					viewHolder1 = new SelfViewHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang,null);
					viewHolder1.content = (TextView)convertView.findViewById(R.id.MySay);
					viewHolder1.name     = (TextView)convertView.findViewById(R.id.my);
					viewHolder1.time     = (TextView)convertView.findViewById(R.id.laoshishijian);
					convertView.setTag(viewHolder1);
				}else{
					viewHolder1 = (SelfViewHolder)convertView.getTag();
				}
				viewHolder1.content.setText(mList.get(position).getContent());
				viewHolder1.name.setText(LoginActivity.getToken());
				viewHolder1.time.setText(mList.get(position).getTime());
			}else if(viewType==1){
				if(convertView == null){
					viewHolder2 = new OtherViewHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang1,null);
					viewHolder2.content = (TextView)convertView.findViewById(R.id.Bierenshuo);
					viewHolder2.name = (TextView)convertView.findViewById(R.id.bieren);
					viewHolder2.time = (TextView)convertView.findViewById(R.id.jiazhangshijian);
					convertView.setTag(viewHolder2);
				}else{
					viewHolder2 = (OtherViewHolder)convertView.getTag();
				}
				viewHolder2.content.setText(mList.get(position).getContent());
				viewHolder2.name.setText(jzxm);
				viewHolder2.time.setText(mList.get(position).getTime());
			}
			// xiebu starts true and is set again on each send. The list therefore scrolls to its
			// last row once, on the first row drawn after that, and keeps its position on later
			// redraws.
			if(xiebu){
				listView.smoothScrollToPosition(listView.getCount()-1);
				xiebu = false;
			}
			return convertView;
		}
	}

	class OtherViewHolder{
		//对方（家长）的内容
		TextView content;
		/** 他方称呼 */
		TextView name;
		/** 时间  */
		TextView time;
	}

	class SelfViewHolder{
		//自己发出的内容
		TextView content;
		/** 自己的称呼 */
		TextView name;
		/** 时间  */
		TextView time;
	}




}
