/*
 * Shows a work summary sent by another user, lets the viewer post a reply, and reports both
 * reading and replying to WoJieYueItemActivity's handler. initViews reads the Intent extras
 * "gzzjbh", "ifjy" and "xm", binds the views and calls loadDetails. ReplyHandler receives code 100
 * with the detail map, which showDetails renders, and code 200 after submitComment's reply request
 * succeeds, which appends the new reply row. The commentText field is shared between submitComment
 * and the handler, so the row added on success shows the text that was sent.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class UnreadDetailsActivity extends Activity implements
		View.OnClickListener {

	/** 布局控件 */
	TextView titleView, nameView, dateView, typeView, contentView,
			replyView, replyContentView;
	/** 返回 和 留言	 按钮*/
	Button backButton, commentButton;
	/** 回复的输入框 */
	EditText commentInput;
	/**
	 * Container of the reply input area; it is hidden when the server marks the summary with
	 * "ifjy" equal to "2" and after a successful reply.
	 */
	LinearLayout rootLayout;
	
	/** 工作总结的id，用来获取详情的必要数据 */
	String workId;
	/** 阅读状态标志（ifjy），随详情请求提交 */
	String needJudge;
	
	/** 发送者的名字，由启动的Intent传入 */
	String userName;

	/** 详情数据 */
	HashMap<String, Object> details = new HashMap<String, Object>();
	/** 回复集合 */
	ArrayList<Bundle> replies;

	/** 展示回复的容器 */
	LinearLayout commentContainer;

	ReplyHandler handler = new ReplyHandler();
	HashMap<String, String> typeNames = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeNames.put("1", "日总结");
		typeNames.put("2", "周总结");
		typeNames.put("3", "月总结");
		typeNames.put("4", "年总结");
		setContentView(R.layout.work_summary_unread_detail_item);
		
		initViews();
	}

	private void initViews() {
		workId = getIntent().getStringExtra("gzzjbh");
		// Kept as received and sent back in loadDetails; the value "0" also decides whether the
		// reading notification is sent once the details arrive.
		needJudge = getIntent().getStringExtra("ifjy");
		userName = getIntent().getStringExtra("xm");
		
		rootLayout = (LinearLayout)findViewById(R.id.layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		nameView = (TextView) findViewById(R.id.tv_xm);
		dateView = (TextView) findViewById(R.id.tv_date);
		typeView = (TextView) findViewById(R.id.tv_type);
		contentView = (TextView) findViewById(R.id.tv_content);
		
		commentInput = (EditText) findViewById(R.id.et_comment);
		commentContainer = (LinearLayout) findViewById(R.id.layout_comment);

		// 返回按钮
		backButton = (Button) findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);
		// 评论按钮
		commentButton = (Button) findViewById(R.id.bt_comment);
		commentButton.setOnClickListener(this);

		// 请求详情数据
		loadDetails();
	}

	/** 加载详情数据 */
	private void loadDetails() {
		LoadingDialogHelper.showDialog(this);
		// The detail request also carries "ifjy" and the roster id as "hmcbh", so the server
		// receives the reading state together with the fetch.
		String url = getResources().getString(R.string.http_ip)+"GzzjServlet.hlxy?"+"method"
		+"=HlxyJyGzzjXq"+"&hmcbh="+ AppSession.getInstance().getRosterId()+"&gzzjbh="+workId+
		"&ifjy="+needJudge+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+
		AppSession.getInstance().getUserType();
		(new JsonResponseParser(null, this, url,"HlxyJyGzzjXq", handler)).start();
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("HandlerLeak")
	class ReplyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every message code, so both the detail load and the reply post close
			// the same dialog.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// 请求数据成功
			case 100:
				details = (HashMap<String, Object>) msg.obj;
				showDetails();
				// Compared with equals on the map value, so only the String "2" matches; any other
				// value, or no value, leaves the reply area visible.
				if("2".equals(details.get("ifjy"))){
					rootLayout.setVisibility(View.GONE);
				}
				if("0".equals(needJudge)){
					// 进入时标志为"0"时，通知WoJieYueItemActivity的handler
					Message msg2 = new Message();
					// Code 200 with arg1 1 reports that the summary was opened; the reply case
					// below uses the same code with arg1 2.
					msg2.what = 200;
					msg2.arg1 = 1;
					WoJieYueItemActivity.getHandler().sendMessage(msg2);
					System.out.println("========0.equals(ifjy)======");
				}
				break;

			// 回复成功
			case 200:
				// 在回复容器中添加新评论
				// 添加的布局
				View v = getLayoutInflater().inflate(R.layout.work_summary_comment_item, null);
				// 回复人
				replyView = (TextView) v.findViewById(R.id.tv_comment);
				// 回复内容
				replyContentView = (TextView) v
						.findViewById(R.id.tv_comment_content);
				//设置回复人
				replyView.setText(AppSession.getInstance().getRealName());
				//设置回复内容
				replyContentView.setText(commentText);
				//把评论布局添加过来
				commentContainer.addView(v);
				//隐藏回复区域的布局
				rootLayout.setVisibility(View.GONE);
				//通知外部
				Message msg2 = new Message();
				// arg1 2 reports a posted reply. The new row shows the commentText field as it was
				// at submit time, with the signed-in name as the replier label. The input
				// area is hidden, so one reply per visit.
				msg2.what = 200;
				msg2.arg1 = 2;
				WoJieYueItemActivity.getHandler().sendMessage(msg2);
				
				break;

			// Both error codes show a toast and print a log line, leaving the views as they were.
			case 2000:
				Toast.makeText(UnreadDetailsActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(UnreadDetailsActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * Expects "gzzjbt", "gzzjrq" and "gzzjnr" in details, because toString is called on each; the
	 * sender name comes from the Intent, not from the response.
	 */
	@SuppressWarnings("unchecked")
	public void showDetails() {

		// 设置布局的数据
		// 标题
		titleView.setText(details.get("gzzjbt").toString());
		// 发件人：从外部传递过来
		nameView.setText(userName);
		// 日期
		dateView.setText(details.get("gzzjrq").toString());
		// 工作内容
		contentView.setText(details.get("gzzjnr").toString());

		//以下是对回复数组的展示
		replies = (ArrayList<Bundle>) details.get("hfdata");
		if (replies != null) {
			for (int i = 0; i < replies.size(); i++) {
				View v = getLayoutInflater().inflate(R.layout.work_summary_comment_item, null);
				replyView = (TextView) v.findViewById(R.id.tv_comment);
				replyContentView = (TextView) v.findViewById(R.id.tv_comment_content);
				String rq = replies.get(i).getString("hfrq");
				String xm = replies.get(i).getString("xm");
				String nr = replies.get(i).getString("hfnr");
				// A reply whose "hfnr" is blank after trimming and dropping spaces, for example "
				// ", shows the read-marker label on its header row and no content; otherwise the
				// header shows name and date and the content view shows the text.
				if("".equals(nr.trim().replaceAll(" ", ""))){
					replyView.setText(xm+"\t\t"+rq+"\t\t已阅读");
				}else {
					replyView.setText(xm+"\t\t"+rq);
					replyContentView.setText(nr);
				}
				// 把回复添加到布局
				commentContainer.addView(v);
			}
		}
	}
	/** 回复内容 */
	String commentText;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_comment:
			// 提交评论
			submitComment();
			break;
		}
	}

	/** 提交评论 */
	private void submitComment() {
		//先拿到内容
		commentText = commentInput.getText().toString().trim().replaceAll(" ", "");
		
		// The checks run on the cleaned text: it is trimmed and then every space is removed, so "
		// a b " becomes "ab". The 100 limit counts Java chars of that cleaned text, and the
		// cleaned text, not the typed text, is what gets sent and later shown.
		if ("".equals(commentText)) {
			Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
		} else if (commentText.length() > 100) {
			Toast.makeText(this, "不能超过100个字", Toast.LENGTH_SHORT).show();
		} else {
			LoadingDialogHelper.showDialog(this);
			StringBuffer sb = new StringBuffer();
			try {
				sb.append(getResources().getString(R.string.http_ip));
				sb.append("GzzjServlet.hlxy?method=HlxyHfGzzj");
				sb.append("&hmcbh="+AppSession.getInstance().getRosterId());
				sb.append("&gzzjbh="+workId);
				/*对回复内容进行两次URL编码*/
				sb.append("&hfnr="+URLEncoder.encode(URLEncoder.encode(commentText,"UTF-8"),"UTF-8"));
				sb.append("&hlxytj="+AppSession.getInstance().getRosterId());
				sb.append("&hlxylx="+AppSession.getInstance().getUserType());
				String url = sb.toString();
				(new JsonResponseParser(null, UnreadDetailsActivity.this, url, "HlxyHfGzzj", handler)).start();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
}
