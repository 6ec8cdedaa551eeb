/*
 * Shows a message thread between the signed-in user and one parent, whose id and name come from
 * the "jzbh" and "jzxm" intent extras. onCreate fetches the thread through JsonResponseParser, and
 * results come back as Message codes to MessageHandler, which swaps in the server list and the
 * remaining-count text. Sending double-encodes the typed text, lowers the local counters, appends
 * a local item and posts it to the server. A template button opens a dialog of preset texts
 * handled by OptionClickListener. The static handler and flag let other code reach whichever
 * instance created them last.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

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

public class Jz_duihuakuangActivity  extends Activity implements View.OnClickListener{
	ListView liuyanban;
	ImageButton xiaozhitiaoback;  //返回按钮
	TextView kfts;
	EditText xiaozhitiaoneirong;//输入文本
	Button chuandi,moban;
	String tohmcbh,tojzxm;      		//接收的数据
	ArrayList<NoticeItem> messageList;				//存放留言实体类
	LayoutInflater inflater;						//布局加载器
	MessageAdapter adapter;							//留言适配器								
	
	/**
	 * Starts true so the first render scrolls to the last item; each send sets it again, and
	 * getView clears it after one scroll.
	 */
	boolean flag = true;  							//滑动标记
	/**
	 * Seeded from kfts1 on the first send; once it reaches 0, sent texts are still posted but no
	 * longer appended to the local list.
	 */
	int poisizhen;				    				//本地还可追加显示的留言条数
	String neironng;
	/**
	 * A kfts2 of -1 means it has not yet been copied from the server count kfts1.
	 */
	int kfts1, kfts2 = -1;								//kfts1剩余条数，kfts2是客户端剩余条数
	private int type;
	String jz;
	
	/**
	 * Static so getHandler can expose it; each onCreate replaces it, so only the most recently
	 * created screen receives results.
	 */
	static MessageHandler handler;                    //接受信息

	static int  zhuangtai = 0;                  //界面已创建标记
	/*
	 * 初始化组件
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must exist before loadMessageList, because the parser is given this handler to report
		// back to.
		handler = new MessageHandler();
		setContentView(R.layout.liuyanban);

		liuyanban = (ListView)findViewById(R.id.liuyanlist);
		xiaozhitiaoback = (ImageButton)findViewById(R.id.xiaozhitiaoback);
		kfts= (TextView)findViewById(R.id.kfts);
		xiaozhitiaoneirong = (EditText)findViewById(R.id.xiaozhitiaoneirong);
		// This marks the screen as created. onDestroy sets it back to 0.
		zhuangtai = 1;
		chuandi = (Button)findViewById(R.id.chuandi);

     	 moban = (Button)findViewById(R.id.moban);
        moban.setOnClickListener(this);
		xiaozhitiaoback.setOnClickListener(this);
		chuandi.setOnClickListener(this);

        tohmcbh=getIntent().getStringExtra("jzbh"); //接受家长编号
        tojzxm =getIntent().getStringExtra("jzxm"); //接受家长姓名
		inflater = LayoutInflater.from(this);
		messageList = new ArrayList<NoticeItem>();
		adapter = new MessageAdapter();
		// The adapter reads the messageList field on every call, so the handler can later replace
		// the list object and the view still follows.
		loadMessageList();
		liuyanban.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the instance that owns the current static handler clears it, so an older screen
		// destroyed after a newer one opened leaves the newer handler and flag intact.
		if (handler != null && handler.isFor(this)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
			zhuangtai = 0;
		}
	}

	/*
	 * 处理按钮点击
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.xiaozhitiaoback:
				finish();
				break;
			case R.id.chuandi:
				flag=true;	
				try {
					// Encoded twice, so '%' from the first pass becomes "%25": a space gives "+",
					// then "%2B".
					neironng = URLEncoder.encode(URLEncoder.encode(xiaozhitiaoneirong.getText().toString()), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//判断传递内容是否为空
				if (neironng.equals("")) {
					Toast.makeText(this, R.string.xiaozhitiao, Toast.LENGTH_SHORT).show();
				} else {
					//获取当前系统时间
					Date date = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String time = sdf.format(date);

					// First send copies the server count into both counters, e.g. kfts1 = 5 gives
					// kfts2 = 5 and poisizhen = 5; this send then shows 4 and leaves 4 local
					// slots.
					if (kfts2 == -1) {
						kfts2 = kfts1;
						poisizhen = kfts1;
					}
					// At 0 the label stops changing, but the request below is still sent.
					if (kfts2 > 0) {
						kfts2--;
						String new_count = kfts2 + "";
						System.out.println("============看下I的值===================="+new_count);
						kfts.setText(new_count);
					}
					if (poisizhen > 0) {
						NoticeItem baimessage = new NoticeItem();
						// Content is read from the field before it is cleared further down; type
						// "3" makes the adapter use the own-message layout.
						baimessage.setContent(xiaozhitiaoneirong.getText().toString());
						baimessage.setType("3");
						baimessage.setTime(time);
						messageList.add(baimessage);
						adapter.notifyDataSetChanged();
						poisizhen--;
					}
					// The reply to this request arrives as code 110000 carrying the new remaining
					// count.
					String url = getResources().getString(R.string.http_ip)
							+ "XztServlet.hlxy?method=HlxyAddXzt&fromhmcbh="
							+ AppSession.getInstance().getRosterId()
							+ "&fromyhlx=3&toyhlx=1&tohmcbh=" + tohmcbh
							+ "&xztnr=" + neironng + "&hlxytj=" + AppSession.getInstance().getRosterId()
							+ "&hlxylx=3";
					// The message text is already encoded and has no spaces here, so this only
					// strips spaces from the base address or ids.
					url = url.toString().replace(" ", "");
					System.out.println(url);
					xiaozhitiaoneirong.setText("");
					new JsonResponseParser(LoginActivity.getConnectivityManager(),
							this, url, "xiaozhitiaofasong", handler).start();
				}
				break;
			case R.id.moban:
				// The dialog lists the ten strings below, and the listener is given the same
				// array, leading spaces and numbering included.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AlertDialogCustom));
				builder.setIcon(R.drawable.mobanbiaoti);
				builder.setTitle("选择一个您需要的模板");
				//    指定下拉列表的显示数据
				final String[] cities = {"                                1：您，是载送卫星的火箭。 您，是海上的罗盘针。您就是我们孩子最敬爱的老师。谢谢您让我的孩子知道“学而不思则惘，思而不学则殆”",
							"                                 2：在这美好的节日里，我们孩子要用老师教写的字，用老师教的美好词句，为老师写一首最美的小诗。愿您节日快乐！",
							"                                 3： 感谢老师对我孩子的关爱与照顾，孩子的成长需要你们的关怀与辅佐，对你的感激无法用语言来表达，但却记在心中！祝愿老师桃李天下，工作顺利，身体健康！孩子的明天会因为有你的教育而感到骄傲！",
							"                                 4：像天空一样高远的是您的胸怀、像大山一样深重的是您的恩情、请您接受我诚挚的祝福吧，教师节快乐！",
							"                                  5：你们好!请接受一位学生家长的谢意，因为你们辛苦的工作付出，还因为你们给学生的爱。",
							"                                 6：感谢老师对我孩子的关爱与照顾，孩子的成长需要你们的关怀与辅佐，对你的感激无法用语言来表达，但却记在心中!祝愿老师桃李天下，工作顺利，身体健康!孩子的明天会因为有你的教育而感到骄傲!",
							"                                  7：您的辛劳是我们孩子的动力，我们孩子的成功是您的骄傲，我们和我们的孩子将为您感到自豪!",
							"                                  8：悦耳的铃声，妖艳的鲜花，都受时间的限制，只有我的祝福永恒，永远永远祝福您，给我孩子智慧之泉的老师!祝您身体健康、生活幸福!",
							"                                  9：您授予我的孩子知识，您，指给他向前的路。你如同母亲一样保护着他。作为孩子的家长，非常的感谢您，在这里祝身体健康，一帆风顺!",
							"                                 10： 春蚕到死丝方尽，蜡炬成灰泪始干。老师，你辛苦了!感谢您对孩子的培育和关怀!"
							};
				//    设置一个下拉的列表选择项
				builder.setItems(cities, new OptionClickListener(Jz_duihuakuangActivity.this,cities));
				builder.show();
				break;
			default:
				break;
		}
	}

	/*
	 * 加载留言列表
	 */
	public void loadMessageList() {
		// Any message reaching the handler dismisses this dialog, error codes included.
		LoadingDialogHelper.showDialog(this);
		// Uses the same sender, receiver and session parameters as the send URL; the result
		// arrives as code 50000.
		String url = getResources().getString(R.string.http_ip)
			+ "XztServlet.hlxy?method=HlxygetXztList&fromhmcbh="
			+ AppSession.getInstance().getRosterId() + "&fromyhlx="+3+"&toyhlx="+1+"&tohmcbh=" + tohmcbh
			+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=3";
		url = url.toString().replace(" ", "");
		System.out.println(url);
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "Duihuakuang", handler).start();
	}

	/*
	 * 留言消息的适配器
	 */
	class MessageAdapter extends BaseAdapter {

		public int getCount() {
			// Guards against a null list, which can come from the server map in the handler.
			return messageList == null ? 0 : messageList.size();
		}

		public Object getItem(int position) {
			return messageList == null ? null : messageList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types make ListView recycle a row only into the same layout, so the getTag cast
		 * below matches the holder that layout was given.
		 */
		public int getViewTypeCount() {
			return 2;
		}

		public int getItemViewType(int position) {
			// Type "3" maps to view type 1, meaning own messages. Any other type, such as "1", maps
			// to view type 0, meaning the other party.
			return messageList.get(position).getType().equals("3") ? 1 : 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Stores into the outer field, which is shared across calls and only read here.
			type = getItemViewType(position);
			System.out.println("=========================================================="+messageList.size());
			if (type == 1) {
				SelfViewHolder holder;
				if (convertView == null) {
					holder = new SelfViewHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang, null);
					holder.messageView = (TextView)convertView.findViewById(R.id.MySay);
					holder.nameView = (TextView)convertView.findViewById(R.id.my);
					holder.timeView = (TextView)convertView.findViewById(R.id.laoshishijian);
					convertView.setTag(holder);
				} else {
					holder = (SelfViewHolder) convertView.getTag();
				}
				holder.messageView.setText(messageList.get(position).getContent());
				// Own rows show the session user's name, while other rows show the name passed in
				// the intent.
				holder.nameView.setText(AppSession.getInstance().getRealName());
				holder.timeView.setText(messageList.get(position).getTime());
			} else if (type == 0) {
				OtherViewHolder holder;
				if (convertView == null) {
					holder = new OtherViewHolder();
					convertView = inflater.inflate(R.layout.duihuakuangdanxiang1, null);
					holder.messageView = (TextView) convertView.findViewById(R.id.Bierenshuo);
					holder.nameView = (TextView) convertView.findViewById(R.id.bieren);
					holder.timeView = (TextView) convertView.findViewById(R.id.jiazhangshijian);
					convertView.setTag(holder);
				} else {
					holder = (OtherViewHolder) convertView.getTag();
				}
				holder.messageView.setText(messageList.get(position).getContent());
				holder.nameView.setText(tojzxm);
				holder.timeView.setText(messageList.get(position).getTime());
			}
			// Scrolls to the end once per flag set, which happens on the first render and after
			// each send.
			if (flag == true) {
				liuyanban.smoothScrollToPosition(liuyanban.getCount() - 1);
				flag = false;
			}
			return convertView;
		}
	}

	/*
	 * 对方消息的holder
	 */
	class OtherViewHolder {
		TextView messageView;              //bierenshuo
		TextView nameView;                 //bieren
		TextView timeView;				   //jiazhangshijian
	}
	/*
	 * 自己消息的holder
	 */
	class SelfViewHolder  {
		TextView messageView;				//MySay
		TextView nameView;                  //my
		TextView timeView;			        //laoshishijian
	}

	/*
	 * 处理消息的handler
	 */
	class MessageHandler extends Handler {
		/**
		 * Compares against the enclosing instance, so onDestroy can tell whether this handler
		 * belongs to the screen being destroyed.
		 */
		private boolean isFor(Jz_duihuakuangActivity a) {
			return a == Jz_duihuakuangActivity.this;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			HashMap<String, Object> messageMap = null;
			int i=msg.what;
			System.out.println("========================================="+i);
			switch (msg.what) {
			// msg.obj is a map with "kfts", the remaining count as a string, and "mList", the full
			// thread that replaces the local list.
			case 50000:
				//当家长对话框接收到相应的数据条数
				if (adapter != null) {
					messageMap = new HashMap<String, Object>();
					messageMap = (HashMap<String, Object>) msg.obj;
					jz = (String) messageMap.get("kfts");
					// kfts1 is only a seed: kfts2 and poisizhen take it just while kfts2 is still
					// -1.
					kfts1 = Integer.parseInt(jz);
					kfts.setText(jz);
					messageList = (ArrayList<NoticeItem>) messageMap.get("mList");
					adapter.notifyDataSetChanged();
				}
				break;
			case 60000:
				break;
			// Closes this screen when another component sends this code through getHandler.
			case 90000:
				System.out.println("===================================发过来了么=========================");
				finish();
				break;
			// msg.obj is the count as a string; only kfts1 and the label change, so once kfts2 is
			// set, later sends keep counting down from its local value.
			case 110000:
				//发送短信后 返回的剩余条数
				jz = (String) msg.obj;
		    	kfts1 = Integer.parseInt(jz);
		    	kfts.setText(jz);
				break;
			// 2000 and 3000 only show a toast (no server response, no network) and leave the list
			// unchanged.
			case  2000:
                Toast.makeText(Jz_duihuakuangActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
	 			System.out.println("=====服务器无响应=====");
			    break;
			case  3000:
		    	Toast.makeText(Jz_duihuakuangActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * Returns null after the owning screen is destroyed, so callers must check before posting.
	 */
	public static Handler getHandler() {
		return handler;
	}
	/**
	 * 1 while the screen that owns the handler exists; reset to 0 only when that same screen is
	 * destroyed.
	 */
	public static int getZhuangtai() {
		return zhuangtai;
	}
}
