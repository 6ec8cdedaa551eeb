/*
 * Shows one record, chosen by the qjtbh intent extra, and lets the reviewer approve or reject it
 * when the qjtzt extra is "未审核". onCreate prepares the WebView and its buffer before getJSON
 * fetches the record. ResponseHandler renders the reply as HTML and sets the day count, which the
 * plus and minus buttons then keep within bounds. Submitting runs tijiao. Its reply refreshes
 * WeiShenHeActivity's list when that handler exists and closes the screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

public class ChuChaiXiangQingActivity extends Activity implements
View.OnClickListener {

	WebView webView;
	/**
	 * Holds the HTML built from the record. It is created in setWebView, so it must exist before
	 * the first reply reaches ResponseHandler.
	 */
	StringBuffer sb;
	ImageButton back;
	ConnectivityManager connectivityManager;
	String[] qjlx;
	EditText et_yijian;
	Button bt_butongyi;
	Button bt_tongyi;
	TextView tv_tianshu;
	LinearLayout layout_tianshu;
	Button bt_jia;
	Button bt_jian;
	/**
	 * Inclusive day span of the record and the upper bound for ts. It stays 0 until the record
	 * arrives.
	 */
	long tts;
	/**
	 * Chosen day count, kept between 1 and tts, and sent as shzt on approval.
	 */
	int ts;
	int shzt = 0;// 审批状态:审批同意=1，审批不同意=2，默认为0
	ResponseHandler responseHandler = new ResponseHandler();

	/**
	 * Escapes a field for the HTML page. String.valueOf turns null into the text "null" rather
	 * than failing.
	 */
	private static String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * Fetches the record for the qjtbh extra. ResponseHandler dismisses this dialog for every
	 * reply code. Unlike tijiao, this URL keeps its spaces.
	 */
	private void getJSON() {
		LoadingDialogHelper.showDialog(ChuChaiXiangQingActivity.this);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		sb.append("QjtServlet.hlxy?method=HlxygetCcdxx&qjtbh="
				+ getIntent().getStringExtra("qjtbh")
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()+ "&hlxylx=" + AppSession.getInstance().getUserType());
		String url = sb.toString();

		JsonResponseParser json = new JsonResponseParser(connectivityManager,
				this, url, "getChuChaiXiangQing", responseHandler);
		json.start();
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qjlx = this.getResources().getStringArray(R.array.qjlx);
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		this.setContentView(R.layout.shenhe_xiangqing);
		et_yijian = (EditText) findViewById(R.id.et_yijian);
		bt_butongyi = (Button) findViewById(R.id.bt_butongyi);
		bt_tongyi = (Button) findViewById(R.id.bt_tongyi);
		back = (ImageButton) findViewById(R.id.back);
		layout_tianshu = (LinearLayout) findViewById(R.id.Layouy_tianshu);
		bt_jia = (Button) findViewById(R.id.bt_jia);
		bt_jian = (Button) findViewById(R.id.bt_jian);
		tv_tianshu = (TextView) findViewById(R.id.tv_tianshu);
		bt_jia.setOnClickListener(this);
		bt_jian.setOnClickListener(this);
		back.setOnClickListener(this);
		bt_butongyi.setOnClickListener(this);
		bt_tongyi.setOnClickListener(this);
		String qjtzt = getIntent().getStringExtra("qjtzt");
		// A null status also fails this test. The opinion field, both decision buttons and the day
		// row are shown only for an unreviewed record.
		if (!"未审核".equals(qjtzt)) {
			et_yijian.setVisibility(View.GONE);
			bt_butongyi.setVisibility(View.GONE);
			bt_tongyi.setVisibility(View.GONE);
			layout_tianshu.setVisibility(View.GONE);
		}
		setWebView();
		getJSON();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.bt_tongyi:
			shzt = 1;
			tijiao();
			break;
		case R.id.bt_butongyi:
			shzt = 2;
			tijiao();
			break;
		case R.id.bt_jia:
			// Before the record loads, ts and tts are both 0, so neither button changes the count.
			// After it loads, plus stops at tts and minus stops at 1.
			if (ts < tts) {
				ts++;
				tv_tianshu.setText("" + ts);
			}
			break;
		case R.id.bt_jian:
			if (ts > 1) {
				ts--;
				tv_tianshu.setText("" + ts);
			}
			break;
		}
	}

	private void setWebView() {
		webView = (WebView) this.findViewById(R.id.web);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setWebViewClient(new ExternalLinkWebViewClient());
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		sb = new StringBuffer();
	}

	private void tijiao() {// 提交审核结果

		// Spaces are removed before both checks. An opinion of only spaces counts as empty, and
		// spaces do not count toward the 20-character limit.
		if ("".equals(et_yijian.getText().toString().replace(" ", "").trim())) {

			Toast toast = Toast.makeText(this, "请输入审核意见",
					1500);
			toast.show();

		} else {
			if (et_yijian.getText().toString().replace(" ", "").trim().length() > 20) {
				Toast toast = Toast.makeText(this, "审核意见不能超过20个字",
						1500);
				toast.show();
			} else {
				LoadingDialogHelper.showDialog(ChuChaiXiangQingActivity.this);
					StringBuffer sb = new StringBuffer();
				sb.append(getResources().getString(R.string.http_ip));
				sb.append("QjtServlet.hlxy?method=HlxyaddShqjt&hlxytj="
						+ AppSession.getInstance().getRosterId()
						+ "&hlxylx="+ AppSession.getInstance().getUserType());
				sb.append("&qjtbh=");
				sb.append(getIntent().getStringExtra("qjtbh"));
				sb.append("&hmcbh=");
				sb.append(AppSession.getInstance().getRosterId());
				sb.append("&shyj=");
				// The opinion is percent-encoded twice, which leaves no spaces, so the later
				// stripping does not touch it. If encoding fails, shyj stays empty and the request
				// is still sent.
				try {
					sb.append(URLEncoder.encode(
							URLEncoder.encode(et_yijian.getText().toString(),
									"UTF-8"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				sb.append("&shzt=");
				// Rejection sends shzt=0. Approval sends the chosen day count, e.g. "3", in the
				// same parameter.
				if (shzt == 2) {
					sb.append(0);
				} else if (shzt == 1) {
					sb.append(tv_tianshu.getText());
				}

				sb.append("&type=2");
				String url = sb.toString().replace(" ", "");

				JsonResponseParser json = new JsonResponseParser(
						connectivityManager, this, url, "getShenHeChengChong",
						responseHandler);
				json.start();
			}
		}

	}

	class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Handles 200 with a NoticeItem from the fetch, 100 after a submission, and 1000,
			// which only closes the screen. The loading dialog is dismissed first in every case.
			int t = msg.what;
			LoadingDialogHelper.dismissDialog();
			if (t == 200) {
				NoticeItem htm = (NoticeItem) msg.obj;
				// A 200 reply without a NoticeItem closes the screen instead of rendering.
				if (htm == null) {
					ChuChaiXiangQingActivity.this.finish();

				} else {

					sb.append("<p>审请人：" + htmlText(htm.getApplicant()) + "<p>");
					sb.append("<p>开始日期：" + htmlText(htm.getStartDate()) + "<p>");
					sb.append("<p>截止日期：" + htmlText(htm.getEndDate()) + "<p>");
					sb.append("<p>申请日期：" + htmlText(htm.getRequestDate()) + "<p>");
					sb.append("<p>请假原因：" + htmlText(htm.getReason()) + "<p>");
					sb.append("<p>审核人：" + htmlText(htm.getApprover()) + "<p>");
					sb.append("<p>审核日期：" + htmlText(htm.getApprovalDate()) + "<p>");
					sb.append("<p>审核意见：" + htmlText(htm.getOpinion()) + "<p>");
					sb.append("<p>审核状态：" + htmlText(htm.getTripStatus()) + "<p>");
					webView.getSettings().setDefaultTextEncodingName("UTF-8");
					webView.loadDataWithBaseURL(null, sb.toString(),
							"text/html", "UTF-8", null);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					try {
						Date dateS = simpleDateFormat
								.parse(htm.getStartDate());
						Date dateE = simpleDateFormat.parse(htm.getEndDate());
						// Inclusive count: an end equal to the start gives 0 / 86400000 + 1 = 1,
						// and an end two days after the start gives 3. If either date fails to
						// parse, tts and ts keep their previous values.
						tts = (dateE.getTime() - dateS.getTime())
								/ (24 * 60 * 60 * 1000) + 1;
						tv_tianshu.setText("" + tts);
						ts = (int) tts;
					} catch (ParseException e) {
						e.printStackTrace();
					}

				}
			} else if (t == 100) {
				Toast toast = Toast.makeText(ChuChaiXiangQingActivity.this, "已提交",
						1500);
				toast.show();
				// Refreshes WeiShenHeActivity's list only when that screen has a handler
				// registered, and sends the getWshQjtandCcList reply straight to it.
				if (WeiShenHeActivity.getHandler() !=null){
					StringBuffer sb = new StringBuffer();
					sb.append(getResources().getString(R.string.http_ip));
					sb.append("DakaServlet.hlxy?method=getWshQjtandCcList&hmcbh="+AppSession.getInstance().getRosterId()+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType());
					String url = sb.toString().replace(" ", "");

					JsonResponseParser json = new JsonResponseParser(LoginActivity.getConnectivityManager(),
							ChuChaiXiangQingActivity.this, url, "getWshQjtandCcList", WeiShenHeActivity.getHandler());
					json.start();
				}
				ChuChaiXiangQingActivity.this.finish();
				// When the caller passed item "200", WeiShenHeActivity's handler also receives a
				// message with what 600.
				if ("200".equals(getIntent().getStringExtra("item")) && WeiShenHeActivity.getHandler() != null){
					Message message = new Message();
					message.what = 600;
					WeiShenHeActivity.getHandler().sendMessage(message);
				}
			}else if (t == 1000){
				ChuChaiXiangQingActivity.this.finish();
				if ("200".equals(getIntent().getStringExtra("item")) && WeiShenHeActivity.getHandler() != null){
					Message message = new Message();
					message.what = 600;
					WeiShenHeActivity.getHandler().sendMessage(message);
				}
			}
		}
	}

	// opens clicked links in an external app instead of the WebView
	class ExternalLinkWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			startActivity(intent);
			// Returning true keeps the WebView from loading the link itself.
			return true;
		}
	}

}
