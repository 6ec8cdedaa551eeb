/*
 * Lets the signed-in user fill in a request with a type (-1 or -2 from the radio group), start and
 * stop dates and a reason, then save it as a draft or submit it. onCreate reads the "number"
 * extra, where "100" means editing an existing record: loadDetail fetches it and
 * BianJiResultHandler writes it into the form. Tapping a date field sets pickTarget, and then the
 * picker's confirm listener writes the chosen date. Save and submit set actionType and call
 * validateAndSubmit, which routes to submitUpdate or submitAdd. Both report to resultHandler,
 * which forwards a success to ChuChaiMainActivity's static handler and closes the screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.chu_chai;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：教师端-出差单编辑界面
 */
public class ChuChaiBianJiActivity extends FragmentActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	ImageButton backButton;// 返回按钮
	TextView typeView;// 请假类型
	TextView titleView;// 标题
	TextView startDateView;// 开始日期
	TextView stopDateView;
	EditText contentEditText;// 请假内容
	Button saveButton;// 保存按钮
	Button submitButton;// 提交按钮
	RadioGroup typeGroup;

	/**
	 * Created while the activity is constructed, so its messages are handled on the main thread;
	 * loadDetail and both submit methods hand it to their background tasks.
	 */
	BianJiResultHandler resultHandler = new BianJiResultHandler();

	String mode;// 编辑模式，增加或修改
	int pickTarget;// 代表选择时间，0开始时间1截至时间
	/**
	 * Last confirmed start date parts, written by ConfirmDateClickListener; pickedMonth keeps the
	 * picker's zero-based month.
	 */
	int pickedYear;
	int pickedMonth;
	int pickedDay;
	/**
	 * The same parts for the stop date.
	 */
	int stopYear;
	int stopMonth;
	int stopDay;
	/**
	 * Scratch string for the zero-padded month while ConfirmDateClickListener formats a date.
	 */
	String dateText;
	/**
	 * 1 for save and 2 for submit, set in onClick before validation; it chooses the status
	 * parameter in the URL and the success toast.
	 */
	int actionType;
	int initialType = -1;
	int leaveType = -1;// 记录出差类型，-1为出差，-2为外出
	/**
	 * Replaced on every showDatePicker; ConfirmDateClickListener reads the chosen date from this
	 * field, so it must be the dialog that is showing.
	 */
	DatePickerDialog datePicker;// 日期选择器
	/**
	 * Fetched again before each request and passed to the background task.
	 */
	ConnectivityManager connectivityManager;
     
	class BianJiResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Dismissed before branching so the loading dialog closes on every outcome, success or
			// failure.
			LoadingDialogHelper.dismissDialog();
			if (what == 100) {// ----------------

				// actionType still holds the value set by the button that started this request.
				if (actionType == 1) {
					Toast.makeText(ChuChaiBianJiActivity.this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				} else if (actionType == 2) {
					Toast.makeText(ChuChaiBianJiActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
				}
				// 修改指明item
				Map<String, Object> innerMap = new HashMap<String, Object>();
				// In add mode no "position" extra is sent, so this is 0; the list screen only
				// removes that row when it opened a draft for editing.
				innerMap.put("position", getIntent().getIntExtra("position", 0));
				// The response object goes on as "bundle"; the list handler casts it to Bundle and
				// inserts it at the top.
				innerMap.put("bundle", msg.obj);
				Message pass = new Message();
				pass.what = 200;
				pass.obj = innerMap;// 传递数据
				// getHandler returns the list screen's static handler, which is set in its
				// onCreate and cleared in its onDestroy.
				ChuChaiMainActivity.getHandler().sendMessage(pass);
				finish();
			} else if (what == 2000) {// ----------------

				Toast.makeText(ChuChaiBianJiActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
			} else if (what == 3000) {// ----------------

				Toast.makeText(ChuChaiBianJiActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
			} else if(what == 200){
				// The detail fetched by loadDetail arrives as a NoticeItem whose dates and reason
				// fill the form; the radio type comes from the "lx" extra in onCreate instead.
				NoticeItem item = (NoticeItem) msg.obj;
				startDateView.setText(item.getStartDate());
				stopDateView.setText(item.getStopDate());
				contentEditText.setText(item.getReason());
				
			}
		}
	}

	/**
	 * 描述：加载出差单详情
	 */
	private void loadDetail() {
		// Dismissed at the top of resultHandler when the reply arrives.
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));
		// Query values are appended as they are, without URL encoding; qjtbh comes from the
		// caller's intent.
		sb.append("QjtServlet.hlxy?method=HlxygetCcdxx&qjtbh=" + getIntent().getStringExtra("qjtbh") + "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
		String url = sb.toString();
		JsonResponseParser p = new JsonResponseParser(connectivityManager, this, url, "getChuChaiCaoGaoXiangQing", resultHandler);
		p.start();
	}

	/**
	 * 描述：初始化视图组件等
	 */
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		typeGroup = (RadioGroup)findViewById(R.id.radiogroup_chucha);
		typeGroup.setOnCheckedChangeListener( this);
		// The listener is attached first, so this check also runs onCheckedChanged and sets
		// leaveType to -1 as the default.
		typeGroup.check(R.id.rb_chucha);
		startDateView = (TextView) findViewById(R.id.tv_start);
		stopDateView = (TextView) findViewById(R.id.tv_stop);
		startDateView.setOnClickListener(this);
		stopDateView.setOnClickListener(this);
		contentEditText = (EditText) findViewById(R.id.et_neirong);
		typeView = (TextView) findViewById(R.id.tv_qjlx);
		titleView = (TextView) findViewById(R.id.textview);
		titleView.setText("\u586b\u5199\u51fa\u5dee\u5355");
		typeView.setOnClickListener(this);
		// Hidden because the type is chosen through typeGroup.
		typeView.setVisibility(View.GONE);
		saveButton = (Button) findViewById(R.id.bt_baocun);
		submitButton = (Button) findViewById(R.id.bt_tijiao);
		saveButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	/**
	 * 描述：编辑完成逻辑
	 */
	private void validateAndSubmit() {
		// Checks run in this order and stop at the first failure, each with its own toast: start
		// date, stop date, blank reason, reason length.
		if ("".equals(startDateView.getText().toString().trim())) {
			Toast.makeText(ChuChaiBianJiActivity.this, "\u8bf7\u9009\u62e9\u5f00\u59cb\u65e5\u671f", 1500).show();

		} else if ("".equals(stopDateView.getText().toString().trim())) {
			Toast.makeText(ChuChaiBianJiActivity.this, "\u8bf7\u9009\u62e9\u622a\u81f3\u65e5\u671f", 1500).show();

		} else if ("".equals(contentEditText.getText().toString().trim())) {
			Toast.makeText(ChuChaiBianJiActivity.this, "\u8bf7\u8f93\u5165\u51fa\u5dee\u539f\u56e0", 1500).show();

		} else if (contentEditText.getText().toString().length() > 200) {
			Toast.makeText(ChuChaiBianJiActivity.this, "\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7200\u4e2a\u5b57!", 1000).show();

		} else {
			// 当前日期，开始日期，结束日期都解析为date型数据
			SimpleDateFormat mformat = new SimpleDateFormat("yyyy-MM-dd");
			Date startdate = null, stopdate = null, nowdate = null;
			try {
				startdate = mformat.parse(startDateView.getText().toString());
				stopdate = mformat.parse(stopDateView.getText().toString());
				Calendar now = Calendar.getInstance();
				// Today is rebuilt from its date parts so it parses to midnight like the two
				// picked dates, and the differences below come out in whole days.
				nowdate = mformat.parse(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DATE));
				// 求距离天数等信息
				long nstart = (startdate.getTime() - nowdate.getTime()) / (1000 * 60 * 60 * 24) + 1;
				long nnow = (nowdate.getTime() - startdate.getTime()) / (1000 * 60 * 60 * 24) + 1;
				long nstop = (stopdate.getTime() - startdate.getTime()) / (1000 * 60 * 60 * 24) + 1;

				if (nstart <= 3 && nnow <= 3) {
					// Equal start and stop dates pass, allowing a one-day request.
					if (startdate.getTime() <= stopdate.getTime()) {
						// 实际操作代码
						if ("100".equals(mode)) {
							submitUpdate();
						} else {
							submitAdd();
						}

					} else {
						Toast.makeText(ChuChaiBianJiActivity.this, "\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u622a\u81f3\u65e5\u671f", 1500).show();
					}

				} else {
					Toast.makeText(ChuChaiBianJiActivity.this, "\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u8d85\u8fc7\u5f53\u524d\u65e5\u671f\u4e09\u5929", 1500).show();
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 描述：更新数据
	 */
	public void submitUpdate() {
		// Dismissed by resultHandler when the task reports back.
		LoadingDialogHelper.showWaitDialog(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));

		sb.append("QjtServlet.hlxy?method=HlxyUpdateQjtOrCcdMsg" + "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
		// leaveType is -1 or -2 from the radio group.
		sb.append("&lx=" + leaveType);
		sb.append("&qjyy=");
		try {
			// Encoded twice, so a space becomes "+" and then "%2B", and "%" becomes "%25" and then
			// "%2525"; the later space stripping therefore leaves the reason intact.
			sb.append(URLEncoder.encode(URLEncoder.encode(contentEditText.getText().toString(), "UTF-8"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		 sb.append("&qjtbh=");
		 // Identifies the record being updated; submitAdd sends no such parameter.
		 sb.append(getIntent().getStringExtra("qjtbh"));

		sb.append("&qsrq=");
		sb.append(startDateView.getText().toString());
		sb.append("&jzrq=");
		sb.append(stopDateView.getText().toString());
		sb.append("&hmcbh=");// 老师编号
		sb.append(AppSession.getInstance().getRosterId());
		// onClick only sets 1 or 2 before validation, so exactly one status parameter is added.
		if (actionType == 1) {

			sb.append("&jtzt=0");
		} else if (actionType == 2) {

			sb.append("&jtzt=1");// 待处理为1，草稿为0
		}
		sb.append("&type=2");
		sb.append("&yhlx=");
		sb.append(AppSession.getInstance().getUserType());
		sb.append("&xm=");
		try {
			// The signed-in name goes out under xm, double-encoded like the reason.
			sb.append(URLEncoder.encode(URLEncoder.encode(AppSession.getInstance().getRealName(), "UTF-8"), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		sb.append("&zzbh=");
		sb.append(AppSession.getInstance().getOrgIds());
		// Removes any space left in the unencoded parts, such as the dates, ids and org ids.
		String url = sb.toString().replace(" ", "");
		// Add and update share this task name and both report to resultHandler.
		JsonRequestTask t = new JsonRequestTask(connectivityManager, this, url, "HlxyupdateQjt", resultHandler);
		t.start();
	}

	/**
	 * 描述：提交增加
	 */
	public void submitAdd() {
		// Same steps as submitUpdate, except that no qjtbh is sent and the status key is zt
		// instead of jtzt.
		LoadingDialogHelper.showWaitDialog(this);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.http_ip));

		sb.append("QjtServlet.hlxy?method=HlxyAddQjtOrCcdMsg" + "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType());
		sb.append("&lx=" + leaveType);
		sb.append("&qjyy=");
		try {
			sb.append(URLEncoder.encode(URLEncoder.encode(contentEditText.getText().toString(), "UTF-8"), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		sb.append("&qsrq=");
		sb.append(startDateView.getText().toString());
		sb.append("&jzrq=");
		sb.append(stopDateView.getText().toString());
		sb.append("&hmcbh=");// 老师编号
		sb.append(AppSession.getInstance().getRosterId());
		if (actionType == 1) {

			sb.append("&zt=0");
		} else if (actionType == 2) {

			sb.append("&zt=1");// 待处理为1，草稿为0
		}
		sb.append("&type=2");
		sb.append("&yhlx=");
		sb.append(AppSession.getInstance().getUserType());
		sb.append("&xm=");
		try {
			sb.append(URLEncoder.encode(URLEncoder.encode(AppSession.getInstance().getRealName(), "UTF-8"), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		sb.append("&zzbh=");
		sb.append(AppSession.getInstance().getOrgIds());
		String url = sb.toString().replace(" ", "");
		JsonRequestTask t = new JsonRequestTask(connectivityManager, this, url, "HlxyupdateQjt", resultHandler);
		t.start();
	}

	/**
	 * 描述：显示时间选择器
	 * 
	 */
	public void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH);
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		// The picker starts at today each time, not at the date already in the field.
		datePicker = new DatePickerDialog(this, new DateSetListener(this), year, monthOfYear, dayOfMonth);
		datePicker.setCanceledOnTouchOutside(false);
		// The positive button is replaced, so the date is written by ConfirmDateClickListener
		// using the pickTarget set in onClick.
		datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "\u786e\u5b9a", new ConfirmDateClickListener(this));
		datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "\u53d6\u6d88", new CancelDateClickListener(this));
		datePicker.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves leaveType unchanged.
		switch (checkedId) {
		case R.id.rb_chucha:
			leaveType = -1;
			break;
		case R.id.rb_waichu:
			leaveType = -2;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// pickTarget and actionType are set before the call that reads them.
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.tv_start:// 开始时间
			pickTarget = 0;
			showDatePicker();
			break;
		case R.id.tv_stop:// 结束时间
			pickTarget = 1;
			showDatePicker();
			break;
		case R.id.bt_baocun:// 保存
			actionType = 1;
			validateAndSubmit();
			break;
		case R.id.bt_tijiao:// 提交
			actionType = 2;
			validateAndSubmit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjiabianji);
		// Null in add mode, because the list screen's add button sends no extras.
		mode = getIntent().getStringExtra("number");
		initViews();
		// 修改已有出差单时加载其详情
		if ("100".equals(mode)) {
			loadDetail();
			// The "lx" extra must be an integer string; Integer.parseInt throws otherwise,
			// including on null.
			leaveType = Integer.parseInt(getIntent().getStringExtra("lx"));
			Log.d("ChuChaiBianJiActivity", "====cclx====" + leaveType);
			// Checking a button runs onCheckedChanged, so any lx other than -1 ends as -2: for
			// example, lx "5" selects rb_waichu and leaveType becomes -2.
			if(leaveType==-1) typeGroup.check(R.id.rb_chucha);
			else typeGroup.check(R.id.rb_waichu);
		}


	}

}
