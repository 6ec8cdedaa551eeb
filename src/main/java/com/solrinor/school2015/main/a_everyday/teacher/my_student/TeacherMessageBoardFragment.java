/*
 * Runs a teacher's message board with one parent. onCreateView builds the list, input box and
 * buttons, while loadMessages and the send button start JsonResponseParser requests whose replies
 * reach MessageHandler as numbered codes that refresh the list and the remaining-quota view. The
 * handler lives in a static field shared by all instances: whichever fragment last ran a
 * constructor or onCreateView owns it, and onDestroy clears it only for its owner. handleMessage
 * uses listView, adapter and the other views, so the view must exist before any reply arrives.
 * Sends are added to the local list before the server answers, up to the quota last received.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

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
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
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

/**
 * 老师主页面的底部的孩子老师留言板
 *
 */
public class TeacherMessageBoardFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * 留言板消息
	 */
	ArrayList<NoticeItem> messages;
	/**
	 * 留言板适配器
	 */
	MessageAdapter adapter;
	/**
	 * 留言列表
	 */
	CustomListView listView;
	/**
	 * 剩余可发留言数
	 */
	TextView remainingView;
	/**
	 * 留言输入框
	 */
	EditText inputEdit;
	/**
	 * 留言板handler
	 */
	static MessageHandler messageHandler;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 布局填充器
	 */
	LayoutInflater inflater;
	/**
	 * 编码后的留言内容、接收方id、接收方的姓名
	 */
	String encodedContent, targetId, parentName;
	/**
	 * 剩余可发留言数
	 */
	String remainingText;
	/**
	 * 剩余可发留言数
	 */
	int remainingQuota;
	/**
	 * 待发留言数
	 */
	int unsentQuota;
	/**
	 * 空留言用listview的Header
	 */
	View emptyHeaderView;
	/**
	 * 空留言框
	 */
	LinearLayout emptyView;
	/**
	 * 视图是否已创建，1 表示已创建
	 */
	static int viewCreated = 0;
	/**
	 * 是否滚动至底部显示消息
	 */
	boolean scrollToBottom = true;
	/**
	 * 剩余可发留言数<br>
	 * 默认为-1，表示从服务器获取信息，不为-1则表示获取过且发过信息
	 */
	int countdown = -1;
	/**
	 * 留言类型
	 */
	private int currentViewType;
	/**
	 * 发送按钮
	 * */
	Button sendButton;
	/**
	 * 模板按钮
	 */
	Button templateButton;

	/**
	 * 系统重建fragment时使用的构造函数
	 */
	public TeacherMessageBoardFragment() {
		// The system recreates fragments through this constructor, so context is left null here
		// and onCreate fills it from getActivity().
		messageHandler = new MessageHandler();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param targetId
	 *            接收方的id
	 * @param parentName
	 *            接收方的姓名
	 */
	public TeacherMessageBoardFragment(Context context, String targetId, String parentName) {
		// The static handler is replaced by every new instance, so getHandler() returns the
		// handler of the most recently constructed fragment until that fragment is destroyed.
		this.context = context;
		this.targetId = targetId;
		this.parentName = parentName;
		messageHandler = new MessageHandler();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 获取该fragment的handler
	 * 
	 * @return 该fragment的handler
	 */
	public static Handler getHandler() {
		// Returns null once the owning fragment's onDestroy has run, until another instance
		// installs a new handler.
		return messageHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only true after the no-argument constructor; the other constructor already supplied
		// context and the inflater.
		if (context == null) {
			context = getActivity();
			inflater = LayoutInflater.from(context);
		}
		// A null targetId means the arguments constructor was not used, so the values written by
		// onSaveInstanceState are the only source.
		if (savedInstanceState != null && targetId == null) {
			targetId = savedInstanceState.getString("targetId");
			parentName = savedInstanceState.getString("parentName");
		}
		if (messageHandler == null) {
			messageHandler = new MessageHandler();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("targetId", targetId);
		outState.putString("parentName", parentName);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The ownership check keeps an older fragment from clearing a handler that a newer
		// instance installed; dropping pending messages stops late replies from touching views
		// that are gone.
		if (messageHandler != null && messageHandler.belongsTo(this)) {
			messageHandler.removeCallbacksAndMessages(null);
			messageHandler = null;
		}
	}

	/**
	 * 加载留言板消息
	 */
	public void loadMessages() {
		LoadingDialogHelper.showDialog(context);
		// The 1 and 3 user codes are the same values getItemViewType maps to the own and
		// other-party layouts.
		String url = getResources().getString(R.string.http_ip)
				+ "XztServlet.hlxy?method=HlxygetXztList&fromhmcbh="
				+ AppSession.getInstance().getRosterId() + "&fromyhlx=" + "1"
				+ "&toyhlx=" + "3" + "&tohmcbh=" + targetId
				+ "&hlxytj=" 
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + "1";
		// Strips spaces from the whole URL, including any inside the ids.
		url = url.toString().replace(" ", "");
		System.out.println(url);
		
		// messageHandler is passed so the reply can come back to handleMessage, tagged
		// Duihuakuang.
		JsonResponseParser xmlResponseParser = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), context, url,
				"Duihuakuang", messageHandler);
		xmlResponseParser.start();
	}
	/**
	 * 留言板功能句柄接口
	 */
	class MessageHandler extends Handler {
		/**
		 * Compares the enclosing instance, which lets onDestroy tell whether the static handler
		 * still belongs to the fragment being destroyed.
		 */
		boolean belongsTo(TeacherMessageBoardFragment fragment) {
			return TeacherMessageBoardFragment.this == fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//如果还在转圈圈，就消失
			LoadingDialogHelper.dismissDialog();
			//下拉listview刷新完成
			listView.onRefreshComplete();
			//接收服务器消息的信息码
			int what = msg.what;
			System.out.println("========================================="+what);
			// Codes: 50000 is the list reply, 60000 is ignored, 110000 carries a new quota string,
			// 2000 means no server response, 3000 means no network; any other code only ends the
			// dialog and the refresh.
			if(what == 50000) {
				if (adapter == null) {
					return;
				} else {
					System.out.println("=====================================进判断了没有===============================");
					HashMap<String, Object> map = new HashMap<String, Object>();
					// The map from msg.obj holds the quota string under kfts and the message list
					// under mList.
					map =  (HashMap<String, Object> ) msg.obj;
					/**
					 *kfts 是所请求的用户可发消息的数量 
					 */
					remainingText = (String) map.get("kfts");
					//转换为int便于相加减
					remainingQuota = Integer.parseInt(remainingText);
					//设置为显示现在消息容量
					remainingView.setText(remainingText);
					//接收留言信息
					messages = (ArrayList<NoticeItem>) map.get("mList");
					// messages is replaced rather than appended to, so items added by onClick
					// disappear unless the server list includes them; the adapter reads the field,
					// so the notify below shows the new list.
					if (messages.size() > 0)
						//如果本次请求接收到了消息，就去除listview头部的“没有留言”的布局。
						listView.removeHeaderView(emptyHeaderView);
					else
						//如果没有留言就显示的是没有留言这几个字
						emptyView.setVisibility(View.VISIBLE);
					System.out.println("=====================================进判断了没有==============================="+messages.size());
					adapter.notifyDataSetChanged();
				}
			}else if(what == 60000) {
				return;
			}else if(what == 110000) {
				//接收当剩余可发留言数据
				remainingText = (String) msg.obj;
				// remainingQuota later seeds countdown on the first send; a non-numeric string
				// makes parseInt throw here.
				remainingQuota = Integer.parseInt(remainingText);
				remainingView.setText(remainingText);
			}else if(what == 2000) {
				//服务器无响应，连不上服务器，报错
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if(what == 3000) {
				//无网络
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
			
		}
		
		
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Guards against a reply map with no mList, which leaves messages null.
			return (messages != null ? messages.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			return (messages != null ? messages.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two types give the list separate recycled pools, so the convertView passed to
			// getView matches the layout of its row type.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 1 (own layout) is userType "1", the teacher, and type 0 (other party) is
			// userType "3", the parent. Items added locally by onClick use "1", so they render
			// with the own layout.
			if (messages.get(position).getUserType().equals("1"))
				return 1;
			else if (messages
					.get(position)
					.getUserType()
					.equals("3"))
				return 0;
			else
				return 100;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SelfViewHolder selfViewHolder = null;
			OtherViewHolder otherViewHolder = null;
			currentViewType = getItemViewType(position);
			System.out.println("==========================================================" + messages.size());
			if (currentViewType == 1) {
				// A reused row carries the holder created with it in its tag, so findViewById runs
				// only once per inflated row.
				if (convertView == null) {
					selfViewHolder = new SelfViewHolder();
					convertView = inflater.inflate(
							R.layout.duihuakuangdanxiang, null);
					selfViewHolder.messageText = (TextView) convertView
							.findViewById(R.id.MySay);
					selfViewHolder.nameText = (TextView) convertView
							.findViewById(R.id.my);
					selfViewHolder.timeText = (TextView) convertView
							.findViewById(R.id.laoshishijian);
					convertView.setTag(selfViewHolder);
				} else
					selfViewHolder = (SelfViewHolder) convertView.getTag();
				selfViewHolder.messageText.setText(messages.get(position).getContent());
				// Own rows show the logged-in user's real name, not a name stored in the item.
				selfViewHolder.nameText.setText(AppSession.getInstance().getRealName());
				selfViewHolder.timeText.setText(messages.get(position).getSendTime());
			} else if (currentViewType == 0) {
				if (convertView == null) {
					otherViewHolder = new OtherViewHolder();
					convertView = inflater.inflate(
							R.layout.duihuakuangdanxiang1, null);
					otherViewHolder.messageText = (TextView) convertView
							.findViewById(R.id.Bierenshuo);
					otherViewHolder.nameText = (TextView) convertView
							.findViewById(R.id.bieren);
					otherViewHolder.timeText = (TextView) convertView
							.findViewById(R.id.jiazhangshijian);
					convertView.setTag(otherViewHolder);
				} else
					otherViewHolder = (OtherViewHolder) convertView.getTag();
				
				otherViewHolder.messageText
						.setText(messages.get(position).getContent());
				// Other-party rows use parentName, from the constructor or restored in onCreate.
				otherViewHolder.nameText.setText(parentName);
				otherViewHolder.timeText.setText(messages.get(position).getSendTime());
			}
			// The flag starts true and is set again by each send. Only the first getView call
			// after that scrolls to the last position, then the flag is cleared.
			if (scrollToBottom) {
				listView.smoothScrollToPosition(listView.getCount() - 1);
				scrollToBottom = false;
			}
			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chuandi:
			scrollToBottom = true;
			//对留言内容做两次URL编码
			try {
				// Encoded twice: the inner call uses the platform default charset and the outer
				// uses UTF-8. A space becomes + and then %2B.
				encodedContent = URLEncoder.encode(URLEncoder.encode(inputEdit
						.getText().toString()), "UTF-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// Empty input stays empty after both encodings, which is how this check finds it;
			// whitespace-only input becomes %2B sequences and passes.
			if (encodedContent.equals("")) {
				//如果留言为空
				Toast.makeText(context, R.string.xiaozhitiao, Toast.LENGTH_SHORT).show();
				return;
			}
			// A targetId of "0" is treated as having no linked recipient.
			if (targetId.equals("0")) {
				//如果未找到相对应家长或老师
				Toast.makeText(context, R.string.jiazhangrenzheng, Toast.LENGTH_SHORT).show();
				return;
			}
			//留言时间
			Date dt = new Date();
			String SendTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dt);
			// A countdown of -1 means nothing has been sent yet, so the first send copies the
			// quota last set by handleMessage into both counters.
			if (countdown == -1) {
				//首次发送时，用服务器返回的可发留言数初始化本地计数
				countdown = remainingQuota;
				unsentQuota = remainingQuota;
			}
			// Example: with remainingQuota 3, successive sends display 2, 1 and 0. After that the
			// view stops changing while countdown stays at 0.
			if (countdown > 0) {
				//本地给剩余可发留言数减1
				String remaining = (countdown - 1 + "");
				countdown--;
				System.out.println("============看下I的值===================="+remaining);
				remainingView.setText(remaining);
			}
			// unsentQuota limits local echoes to the starting quota. The request below is built
			// and started whether or not either counter is above zero.
			if (unsentQuota > 0) {
				NoticeItem item = new NoticeItem();
				item.setContent(inputEdit.getText().toString());
				item.setUserType("1");
				item.setSendTime(SendTime);
				messages.add(item);
				listView.removeHeaderView(emptyHeaderView);
				adapter.notifyDataSetChanged();
				unsentQuota--;
			}
			//拼接发送留言的url
			String url_chuandi = getResources().getString(R.string.http_ip)+"XztServlet.hlxy?method=HlxyAddXzt&fromhmcbh="
					+ AppSession.getInstance().getRosterId() + "&fromyhlx=" + "1"
					+ "&toyhlx=" + "3" + "&tohmcbh=" + targetId
					+ "&xztnr=" + encodedContent + "&hlxytj=" 
					+ AppSession.getInstance().getRosterId()
					+ "&hlxylx=" + "1";
			url_chuandi = url_chuandi.toString().replace(" ", "");
			System.out.println(url_chuandi);
			// The input box is cleared only after its text has been read into encodedContent and
			// into the echoed item.
			inputEdit.setText("");
			// The send reply is tagged xiaozhitiaofasong and goes to the same handler as
			// loadMessages.
			JsonResponseParser xmlResponseParser_hlxyAddXzt = new JsonResponseParser(
					LoginActivity.getConnectivityManager(), context,
					url_chuandi, "xiaozhitiaofasong", messageHandler);
			xmlResponseParser_hlxyAddXzt.start();
			
			break;
		case R.id.moban:
			//模板按钮
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
			builder.setIcon(R.drawable.mobanbiaoti);
			builder.setTitle("选择一个您需要的模板");
			final String[] items = 
			 new String[]{
					"                                1：引导孩子，自己的事情自己做。每天起床后，自己叠被子、整理房间；每天完成作业后，自己削好铅笔，准备好第二天要用到的课本、本子、文具等。家长不要经常给孩子送东西，养成孩子丢三落四，没有责任感的坏习惯。事实证明，生活能力强的孩子，学习能力、创造能力才会强。",
					"                                2：培养孩子的劳动能力。扫地、拖地、收垃圾、擦桌椅等劳动，到学校后，完全由学生自己完成。所以，请您在家指导孩子尽快学会各项技能。",
					"                                3：要经常与孩子交流、沟通，以便了解孩子的在校情况，比如上课听讲是否认真，课下跟同学相处是否融洽，以及孩子的性格、做事的态度、方式等，由此家长才能给予孩子正确的引导教育。",
					"                                4：提倡亲子阅读。每天抽出半个小时的时间，跟孩子一起读书。在提高孩子阅读能力的同时，又增进了家长与孩子的情感交流。珍惜这段美好的时光吧！",
					"                                5：教育好孩子，很大一部分应得力于家长的大力支持，家庭和学校之间互通非常重要。请有的老师应该不定期做一些家访，或老师通知家长在一个双休日把家长集中在一起交流一下及时把孩子在学校的一些情况反映给家长，让家长清楚孩子在学校的表现，做到家校互通。",
					"                                6：雏鹰是被狠心的妈妈从舒适的巢中赶出来后才学会展翅高飞的。刚出生的小长颈鹿在自己艰难地站起来后，会被妈妈接二连三地顶倒，它需要一次次努力，才最终学会稳稳地站立。",
					"                                7：您好，你孩子最近成绩有所下降，每天上课精神不佳，请您晚上注意下孩纸的睡眠质量",
					"                                8：您好，孩纸这个年龄正是好奇心特别强的年龄段，请您配合我们促使孩子的好奇心往正确的方向发展",
					"                                9：学校的学习不如家庭的潜意识的影响，请您在孩子面前树立一个光辉家长的形象",
					"                                10：这个周末学校召开家长会，希望您陪着孩子按时参加"
			
			};
			// TemplateSelectListener gets this fragment and the same array that the dialog lists.
			builder.setItems(items, new TemplateSelectListener(this, items));
			builder.show();
			
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.haizilaoshiliuyanban, null);
		// The fragment whose view is shown (after a restore, the system's one) takes the replies.
		messageHandler = new MessageHandler();
		listView = (CustomListView) view.findViewById(R.id.haizilaoshilist);
		remainingView = (TextView) view.findViewById(R.id.kfts);
		inputEdit = (EditText) view.findViewById(R.id.xiaozhitiaoneirong);
		//点击主页底部的子老师留言板，就视作该fragment已经创建
		viewCreated = 1;
		sendButton = (Button)view.findViewById(R.id.chuandi);
		templateButton = (Button)view.findViewById(R.id.moban);
		templateButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		LayoutInflater.from(context);
		// A new list is created for each view; every 50000 reply replaces it.
		messages = new ArrayList<NoticeItem>();
		adapter = new MessageAdapter();
		emptyHeaderView = LayoutInflater.from(context).inflate(
				R.layout.no_view, null);
		emptyView = (LinearLayout) emptyHeaderView.findViewById(R.id.noview);
		// The empty-state layout starts as a list header; handleMessage removes it when messages
		// arrive or makes it visible when none do.
		listView.addHeaderView(emptyView);
		listView.setAdapter(adapter);
		// Pull-to-refresh goes through MessageListRefreshListener, and handleMessage calls
		// onRefreshComplete on every reply so the refresh indicator ends.
		listView.setonRefreshListener(new MessageListRefreshListener(this));
		return view;
	}

	/**
	 * 自己一方的留言视图
	 */
	class SelfViewHolder {
		TextView messageText;
		TextView nameText;
		TextView timeText;
	}

	/**
	 * 对方的留言视图
	 */
	class OtherViewHolder {
		TextView messageText;
		TextView nameText;
		TextView timeText;
	}
}
