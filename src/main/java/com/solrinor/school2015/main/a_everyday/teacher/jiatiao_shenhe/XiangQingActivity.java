/*
 * Shows one leave request's details in a WebView. When the request's status is "未审核", it also lets
 * the reviewer adjust an approved day or hour count and submit agree or disagree with an opinion.
 * onCreate hides those controls for any other status, then loadDetail starts a JsonResponseParser
 * whose detail result reaches ApprovalHandler as code 200. The handler renders escaped HTML,
 * derives the maximum count from the start and end dates, and presets the counter. When the
 * handler gets code 100 after a submit, it asks WeiShenHeActivity's handler to reload its list and
 * closes.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 请假条 详情
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class XiangQingActivity extends Activity implements View.OnClickListener {

	WebView webView;
	/**
	 * Collects the detail paragraphs. It is appended to when a code-200 message arrives and is
	 * then rendered as a whole.
	 */
	StringBuffer htmlBuffer;
	ConnectivityManager connectivityManager;
	/**
	 * Created during field initialisation with the no-argument Handler constructor, so both parser
	 * results are handled on the looper of the thread that builds the activity.
	 */
	ApprovalHandler handler = new ApprovalHandler();
	String[] leaveTypes;
	ImageButton backButton;

	Button minusButton, addButton, disagreeButton, agreeButton;
	TextView daysTextView, hoursTextView;
	/**
	 * Upper bounds for the counter: maxDays for day-based leave and maxHours for hourly leave.
	 * Both stay 0 until the detail data has been parsed.
	 */
	long maxDays, maxHours;

	EditText opinionEditText;
	LinearLayout daysLayout;
	/**
	 * The approved amount shown in daysTextView. It starts at 1, and the minus button never takes
	 * it below 1.
	 */
	int count=1;
	/**
	 * Leave type taken from the detail response. The value "小时假" switches the counter from days to
	 * hours.
	 */
	String leaveType = "";
	/**
	 * Set to 1 for agree and 2 for disagree just before submitApproval builds the shzt parameter.
	 * 0 means no choice has been made yet.
	 */
	int approveStatus = 0;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		leaveTypes = getResources().getStringArray(R.array.qjlx);
		connectivityManager = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
		setContentView(R.layout.shenhe_xiangqing);
		opinionEditText = (EditText) findViewById(R.id.et_yijian);
		
		disagreeButton = (Button) findViewById(R.id.bt_butongyi);
		agreeButton = (Button) findViewById(R.id.bt_tongyi);
		backButton = (ImageButton) findViewById(R.id.back);
		
		daysLayout = (LinearLayout) findViewById(R.id.Layouy_tianshu);
		addButton = (Button) findViewById(R.id.bt_jia);
		minusButton=(Button) findViewById(R.id.bt_jian);
		daysTextView = (TextView) findViewById(R.id.tv_tianshu);
		hoursTextView = (TextView) findViewById(R.id.tv_tian_xiaoshi);
		addButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		disagreeButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);

		// Only a qjtzt extra exactly equal to "未审核" keeps the opinion box, the two buttons and the
		// counter. A missing extra hides them as well.
		if (!"未审核".equals(getIntent().getStringExtra("qjtzt"))) {
			opinionEditText.setVisibility(View.GONE);
			disagreeButton.setVisibility(View.GONE);
			agreeButton.setVisibility(View.GONE);
			daysLayout.setVisibility(View.GONE);
		}
		// initWebView must run before loadDetail, because the handler appends to htmlBuffer and
		// loads into webView, and both are created there.
		initWebView();
		loadDetail();
	}

	private void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		// The request is identified by the qjtbh extra plus the session's roster id and user type.
		// The parser is given the name "getQingJiaTiaoXiangQing" and reports back to handler.
		String address = getResources().getString(R.string.http_ip) + "QjtServlet.hlxy?method=HlxygetQjtxx&qjtbh=" + getIntent().getStringExtra("qjtbh")+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType();
		JsonResponseParser jsonResponseParser = new JsonResponseParser(connectivityManager, this, address, "getQingJiaTiaoXiangQing", handler);
		jsonResponseParser.start();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		// Link taps in the rendered detail go to OverrideUrlWebViewClient instead of loading
		// inside this view.
		webView.setWebViewClient(new OverrideUrlWebViewClient());
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		htmlBuffer = new StringBuffer();
	}

	/**
	 * Passes any value through String.valueOf before escaping, so a null field renders as the text
	 * "null" and markup in server text is shown literally.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * 提交审核结果
	 */
	private void submitApproval() {
		// Validation trims the input and removes every space before counting. An opinion made only
		// of spaces is rejected, and spaces do not count toward the limit of 100. The text
		// actually sent is the raw input.
		if ("".equals(opinionEditText.getText().toString().trim().replace(" ", ""))) {
			Toast.makeText(this, "请输入审核意见", 1500).show();
		} else if (opinionEditText.getText().toString().trim().replace(" ", "").length() > 100) {
			Toast.makeText(this, "审核意见不能超过100个字", 1500).show();
		} else {
			LoadingDialogHelper.showDialog(this);
			StringBuffer buffer = new StringBuffer();
			buffer.append(getResources().getString(R.string.http_ip));
			// The session's roster id is sent twice, once as hlxytj and once as hmcbh.
			buffer.append("QjtServlet.hlxy?method=HlxyaddShqjt&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType());
			buffer.append("&qjtbh=");
			buffer.append(getIntent().getStringExtra("qjtbh"));
			buffer.append("&hmcbh=");
			buffer.append(AppSession.getInstance().getRosterId());
			buffer.append("&shyj=");
			try {
				// The opinion is URL-encoded twice, so a space becomes "+" and then "%2B". If
				// UTF-8 were unsupported, the shyj value would be left empty.
				buffer.append(URLEncoder.encode(URLEncoder.encode(opinionEditText.getText().toString(), "UTF-8"),"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			buffer.append("&shzt=");
			// With any other approveStatus, shzt is left empty, but onClick always sets 1 or 2
			// before calling this method.
			if (approveStatus == 2) {
				buffer.append(0);//不同意为0
			} else if (approveStatus == 1) {
				buffer.append(daysTextView.getText());//同意为天数或者小时
			}
			buffer.append("&type=1");
			// Spaces are stripped from the whole address. Once encoded, the opinion contains none,
			// so it is unaffected.
			String address = buffer.toString().replace(" ","");
			JsonResponseParser jsonResponseParser = new JsonResponseParser(connectivityManager, this, address, "getShenHeChengChong", handler);
			jsonResponseParser.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_jia:
			// For any type other than hourly leave the counter is capped at maxDays, otherwise at
			// maxHours. Before the detail loads, both caps are 0, so plus changes nothing.
			if(!"小时假".equals(leaveType)){
				if(count < maxDays){
					count ++;
				}
			} else {
				if(count < maxHours){
					count ++;
				}
			}
			daysTextView.setText(count+"");
			break;
		case R.id.bt_jian:
			// The counter has a floor of 1. From 3, two presses give 1 and further presses do
			// nothing.
			if(count!=1){
				count --;
				daysTextView.setText(count+"");
			}
			break;
		case R.id.bt_tongyi:
			approveStatus = 1;//同意
			submitApproval();
			break;
		case R.id.bt_butongyi:
			approveStatus = 2;//不同意
			submitApproval();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Dispatches on msg.what. 200 carries the detail NoticeItem, 100 means the review was
	 * submitted, and 1000 only closes the screen. The loading dialog is dismissed for every
	 * message.
	 */
	class ApprovalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
			NoticeItem message;
			LoadingDialogHelper.dismissDialog();
			if (code == 200) {
				message = (NoticeItem) msg.obj;
				// A code 200 with no NoticeItem closes the screen without rendering anything.
				if (message == null) {
					finish();
				} else {
					// Kept for onClick, which uses it to choose the counter's cap.
					leaveType = message.getLeaveType();
					htmlBuffer.append("<p>请假类型：" + htmlText(message.getLeaveType()) + "<p>");
					htmlBuffer.append("<p>审请人：" + htmlText(message.getApplicantName()) + "<p>");
					htmlBuffer.append("<p>开始日期：" + htmlText(message.getStartDate()) + "<p>");
					htmlBuffer.append("<p>截止日期：" + htmlText(message.getEndDate()) + "<p>");
					htmlBuffer.append("<p>申请日期：" + htmlText(message.getApplyDate()) + "<p>");
					htmlBuffer.append("<p>请假原因：" + htmlText(message.getReason()) + "<p>");
					htmlBuffer.append("<p>审核人：" + htmlText(message.getReviewer())+ "<p>");
					htmlBuffer.append("<p>审核日期：" + htmlText(message.getReviewDate()) + "<p>");
					htmlBuffer.append("<p>审核意见：" + htmlText(message.getReviewOpinion()) + "<p>");
					htmlBuffer.append("<p>审核状态：" + htmlText(message.getReviewStatus()) + "<p>");
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					// Rendered as UTF-8 HTML with a null base URL.
					webView.loadDataWithBaseURL(null, htmlBuffer.toString(), "text/html", "UTF-8", null);
					if ("小时假".equals(leaveType)) {
						// Hourly leave parses full timestamps so that the span can be measured in
						// hours.
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						try {
							Date startDate = simpleDateFormat.parse(message
									.getStartDate());
							Date endDate = simpleDateFormat.parse(message
									.getEndDate());
							long betweenDate = (endDate.getTime() - startDate
									.getTime()) / 1000;
							// Whole hours over the full span count, at least 1. For example, 09:00
							// to 12:30 is 12600 s, which gives 3, and a 26-hour span gives 26.
							long hours = Math.max(1, betweenDate / 3600);
							maxHours = hours;
							// The counter starts at the maximum, so submitting without changes
							// sends the full span.
							count = (int) maxHours;
						} catch (ParseException e) {
							e.printStackTrace();
						}
						hoursTextView.setText("小时");
					} else {
						SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
								"yyyy-MM-dd");
						try {
							Date startDate = simpleDateFormat.parse(message
									.getStartDate());
							Date endDate = simpleDateFormat.parse(message
									.getEndDate());
							// Counts calendar days inclusively. The same start and end date give 0
							// + 1 = 1, and a span three days apart gives 4.
							maxDays = ((endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24)) + 1;
							daysTextView.setText(maxDays+"");
							count = (int) maxDays;
						} catch (ParseException e) {
							e.printStackTrace();
						}
						hoursTextView.setText("天");
					}
					// Shows the preset count for either branch, including the unchanged 1 after a
					// parse failure.
					daysTextView.setText(count+"");
				}
			} else if (code == 100) {
				Toast.makeText(XiangQingActivity.this, "已提交", 1500).show();
				// WeiShenHeActivity's handler is reached through a static getter and can be null.
				// When it is present, a fresh getWshQjtandCcList request is sent straight to it,
				// using LoginActivity's ConnectivityManager.
				if (WeiShenHeActivity.getHandler() != null){
					String json_url = getResources().getString(R.string.http_ip) + "DakaServlet.hlxy?method=getWshQjtandCcList&hmcbh=" + AppSession.getInstance().getRosterId()+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType();
					String address = json_url.toString().replace(" ","");
					JsonResponseParser jsonParser = new JsonResponseParser(
							LoginActivity.getConnectivityManager(),
							XiangQingActivity.this, address, "getWshQjtandCcList",
							WeiShenHeActivity.getHandler());
					jsonParser.start();
				}
				// finish() only schedules the close, so the lines after it still run.
				finish();
				// A screen opened with item "200" also posts message 500 to the list screen's
				// handler.
				if("200".equals(getIntent().getStringExtra("item")) && WeiShenHeActivity.getHandler() != null){
					Message message2 = new Message();
					message2.what=500;
					WeiShenHeActivity.getHandler().sendMessage(message2);
				}
			} else if (code == 1000) {
				// Closes and notifies the list screen the same way as code 100, but without the
				// reload request or toast.
				finish();
				if("200".equals(getIntent().getStringExtra("item")) && WeiShenHeActivity.getHandler() != null){
					Message message2 = new Message();
					message2.what=500;
					WeiShenHeActivity.getHandler().sendMessage(message2);
				}
			}
		}

	}
	/**
	 * Any URL the WebView would navigate to is opened with an ACTION_VIEW intent instead.
	 * Returning true stops the WebView from loading it itself.
	 */
	class OverrideUrlWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// startActivity throws ActivityNotFoundException if no app handles the URL's scheme.
			startActivity(intent);
			return true;
		}
	}
}
