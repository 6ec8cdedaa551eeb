/*
 * Edits a leave record and sends it to the server as a new or an updated entry. onCreate wires the
 * views and, when the intent's "number" extra is "100", loadDetail fetches the existing record so
 * that LeaveHandler (what 200) can fill the form; otherwise the form starts empty. The two buttons
 * set submitType and run submitLeave, which checks the fields and dates and then calls updateLeave
 * or addLeave, chosen by that same extra. Both build a GET URL from the form and AppSession and
 * pass it to JsonResponseParser, whose reply comes back to LeaveHandler; on success it notifies
 * QingJiaActivity's handler and closes the screen.
 */
package com.solrinor.school2015.main.a_everyday.teacher.qing_jia;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑一条请假条,并提交
 */
@SuppressLint("SimpleDateFormat")
public class BianJiActivity extends FragmentActivity
		implements View.OnClickListener {

	EditText reasonEdit;
	Button submitButton;
	Button saveButton;
	TextView leaveTypeView, startDateView, endDateView;
	ImageButton backButton;
	ConnectivityManager connectivityManager;

	/**
	 * Copied from the intent's "number" extra in onCreate; "100" selects edit mode, both for
	 * loading the record and for choosing updateLeave over addLeave.
	 */
	String recordNumber;
	/**
	 * Receives every reply from the JsonResponseParser requests started here; it is built with the
	 * activity, so it is bound to the main thread's looper.
	 */
	LeaveHandler leaveHandler = new LeaveHandler();
	/**
	 * 1 for the save button and 2 for the submit button. It is read when the status parameter is
	 * built and when the success toast is chosen, so it must be set before submitLeave runs.
	 */
	int submitType;

	Dialog leaveTypeDialog;
	String[] leaveTypes;
	/**
	 * Index of the chosen leave type within leaveTypes, sent as the lx parameter. -1 means none is
	 * chosen and turns off highlighting in LeaveTypeAdapter; the server's type index overwrites it
	 * when an existing record loads.
	 */
	int selectedTypeIndex = -1;

	/**
	 * Fetches the record named by the intent's qjtbh extra. The reply is tagged for the detail
	 * parse and reaches leaveHandler, which fills the form when what is 200.
	 */
	private void loadDetail() {
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		String url = getResources().getString(R.string.http_ip) +
				"QjtServlet.hlxy?method=HlxygetQjtxx&qjtbh=" + getIntent().getStringExtra("qjtbh") +
				"&hlxytj=" + AppSession.getInstance().getRosterId() +
				"&hlxylx=" + AppSession.getInstance().getUserType();
		JsonResponseParser parser = new JsonResponseParser(connectivityManager, this, url,
				"getQingJiaTiaoXiangQing", leaveHandler);
		parser.start();
	}

	private void initViews() {
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup_chucha);
		// The layout's radio group is looked up only to be hidden.
		radioGroup.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		startDateView = (TextView) findViewById(R.id.tv_start);
		endDateView = (TextView) findViewById(R.id.tv_stop);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);

		reasonEdit = (EditText) this.findViewById(R.id.et_neirong);
		leaveTypeView = (TextView) findViewById(R.id.tv_qjlx);
		leaveTypeView.setOnClickListener(this);

		saveButton = (Button) findViewById(R.id.bt_baocun);
		submitButton = (Button) findViewById(R.id.bt_tijiao);
		saveButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/*
	 * 判断请假的时间是否早于当前日期的三天,
	 * 判断各项输入是否合法,否则提示用户
	 */
	private void submitLeave() {
		// Checks run in a fixed order and stop at the first failure, each with its own toast. The
		// type check compares the text, with spaces removed, against a fixed label.
		if ("\u70b9\u51fb\u9009\u62e9\u8bf7\u5047\u7c7b\u578b".equals(leaveTypeView.getText().toString().replace(" ", ""))) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9\u5047\u7c7b\u578b", 1500).show();
		} else if ("".equals(startDateView.getText().toString().trim())) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9\u5f00\u59cb\u65e5\u671f", 1500).show();
		} else if ("".equals(endDateView.getText().toString().trim())) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9\u622a\u81f3\u65e5\u671f", 1500).show();
		} else if ("".equals(reasonEdit.getText().toString().trim())) {
			Toast.makeText(this, "\u8bf7\u8f93\u5165\u8bf7\u5047\u539f\u56e0", 1500).show();
		} else if (reasonEdit.getText().toString().length() > 200) {
			Toast.makeText(this, "\u5185\u5bb9\u4e0d\u80fd\u8d85\u8fc7200\u4e2a\u5b57!", 1000).show();
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// DateFormat.parse ignores trailing text, so the day-only format reads just the
				// leading date of a value that also carries a time; date1 and date2 are therefore
				// midnight of their days.
				Date date1 = sdf.parse(startDateView.getText().toString());
				Date date2 = sdf.parse(endDateView.getText().toString());
				Calendar now = Calendar.getInstance();
				// Today is rebuilt from its calendar fields and parsed with the same format, which
				// drops the time of day, so the differences below are whole days.
				Date date3 = sdf.parse(now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-"
						+ now.get(Calendar.DAY_OF_MONTH));
				// Both differences truncate toward zero before adding 1, so the start may lie at
				// most two days after or before today. A start of today gives 1 and 1; two days
				// ahead gives between1 = 3 and passes; three days ahead gives 4 and is rejected.
				// between4 works the same way looking back.
				long between1 = (date1.getTime() - date3.getTime()) / (24 * 60 * 60 * 1000) + 1;
				long between4 = (date3.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000) + 1;// 开始日期距当前日期的天数
				// Inclusive day count. An end 89 days after the start gives 90 and passes; 90 days
				// after gives 91 and is rejected.
				long between3 = (date2.getTime() - date1.getTime()) / (24 * 60 * 60 * 1000) + 1;
				if (between1 > 3 || between4 > 3) {
					Toast.makeText(this, "\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u8d85\u8fc7\u5f53\u524d\u65e5\u671f\u4e09\u5929", 1500).show();
				} else if (between3 > 90) { // 请假天数大于90天
					Toast.makeText(this, "\u8bf7\u5047\u5929\u6570\u6700\u591a\u4e3a90\u5929", 1500).show();
				} else {
					// For the label that also sets isHourLeave in onClick, the full timestamps are
					// compared. Only a span of at least 1 and under 8 whole hours passes; an end
					// before the start gives a negative count and fails the first test.
					if ("\u5c0f\u65f6\u5047".equals(leaveTypeView.getText().toString())) {
						SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						Date startDate = sdf1.parse(startDateView.getText().toString());
						Date endDate = sdf1.parse(endDateView.getText().toString());
						long between = (endDate.getTime() - startDate.getTime()) / 1000; // 除以1000是为了转换成秒
						// Whole hours, floored: 2 h 30 min gives 2, and 59 minutes gives 0 and is
						// rejected.
						long hour1 = between / 3600;
						System.out.println("=====hour1===" + hour1);
						if (hour1 < 1) {
							Toast.makeText(this, "\u5c0f\u65f6\u5047\u5927\u4e8e1\u5c0f\u65f6\u5c0f\u4e8e8\u5c0f\u65f6", 1500)
									.show();
							return;
						} else if (hour1 >= 8) {
							Toast.makeText(this, "\u5c0f\u65f6\u5047\u5927\u4e8e1\u5c0f\u65f6\u5c0f\u4e8e8\u5c0f\u65f6", 1500)
									.show();
							return;
						}
					}
					// This compares day-only values, so for hour leave an end earlier on the same
					// day passes here and is caught only by the hour check above.
					if (date1.getTime() > date2.getTime()) {
						Toast.makeText(this, "\u5f00\u59cb\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u622a\u81f3\u65e5\u671f", 1500).show();
					} else { // 输入信息合法
						// Edit mode updates the record named by qjtbh; any other number adds a new
						// one.
						if ("100".equals(recordNumber)) {
							updateLeave();
						} else {
							addLeave();
						}
					}
				}
			} catch (ParseException e) {
				// A parse failure prints the trace and asks the user to pick the dates again; no
				// request is made.
				e.printStackTrace();
				Toast.makeText(this, "\u8bf7\u91cd\u65b0\u9009\u62e9\u65e5\u671f", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Rebuilds the type array, the grid and a new dialog on every tap. The dialog is the screen
	 * width minus 150 pixels wide, so a 1080-pixel screen gives 930. Item taps go to
	 * LeaveTypeSelectListener and the back image goes to DismissClickListener.
	 */
	private void showLeaveTypeDialog() {
		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.gridview_dialog, null);
		GridView gridView = (GridView) view.findViewById(R.id.gv);
		gridView.setNumColumns(2);
		ImageView backImageView = (ImageView) view.findViewById(R.id.back);
		backImageView.setOnClickListener(new DismissClickListener(this));

		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		leaveTypes = getResources().getStringArray(R.array.qjlx);
		gridView.setAdapter(new LeaveTypeAdapter());
		leaveTypeDialog = new Dialog(this, R.style.MyDialogStyle);
		leaveTypeDialog.setCanceledOnTouchOutside(true);
		leaveTypeDialog.setContentView(view, new LayoutParams(width - 150, LayoutParams.WRAP_CONTENT));
		leaveTypeDialog.show();

		gridView.setOnItemClickListener(new LeaveTypeSelectListener(this));
	}

	/*
	 * 更新申请条
	 */
	public void updateLeave() {
		// Sends the edited record with method HlxyUpdateQjtOrCcdMsg. It differs from addLeave only
		// in adding qjtbh and in naming the status parameter jtzt instead of zt; both use the same
		// parse tag, so leaveHandler treats their replies alike.
		LoadingDialogHelper.showWaitDialog(this);
		// 开启网络线程连接服务器
		this.connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 网络请求字符串的拼接
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.getResources().getString(R.string.http_ip));
		buffer.append("QjtServlet.hlxy?method=HlxyUpdateQjtOrCcdMsg&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType());

		buffer.append("&lx=");
		buffer.append(selectedTypeIndex);

		buffer.append("&qjyy=");
		try {
			// The reason is URL-encoded twice: a space becomes + and then %2B, and % becomes %25
			// and then %2525. An encoding failure leaves the parameter empty.
			String result = URLEncoder.encode(reasonEdit.getText().toString(), "UTF-8");
			String yy_encoder = URLEncoder.encode(result, "UTF-8");
			buffer.append(yy_encoder);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		buffer.append("&qjtbh=");
		buffer.append(getIntent().getStringExtra("qjtbh"));

		buffer.append("&qsrq=");
		// A date carries a time only for hour leave. Its space is written as %20 so that the
		// space-stripping at the end does not join date and time.
		buffer.append(startDateView.getText().toString().replaceAll(" ", "%20"));

		buffer.append("&jzrq=");
		buffer.append(endDateView.getText().toString().replaceAll(" ", "%20"));

		buffer.append("&hmcbh=");
		buffer.append(AppSession.getInstance().getRosterId());

		// Save sends status 0 and submit sends 1; any other submitType leaves the parameter out.
		if (submitType == 1) {
			buffer.append("&jtzt=0");
		} else if (submitType == 2) {
			buffer.append("&jtzt=1");
		}
		buffer.append("&type=" + 1);

		buffer.append("&yhlx=" + AppSession.getInstance().getUserType());

		buffer.append("&xm=");
		try {
			// The name is double-encoded the same way as the reason.
			String xm = AppSession.getInstance().getRealName();
			String xm_encoder = URLEncoder.encode(xm, "UTF-8");
			String xm_encoder1 = URLEncoder.encode(xm_encoder, "UTF-8");
			buffer.append(xm_encoder1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		buffer.append("&zzbh=" + AppSession.getInstance().getOrgIds());
		// Removes every remaining space, including any inside session values. The encoded text and
		// the dates hold no raw spaces by this point, because URLEncoder writes a space as +.
		String url = buffer.toString().replace(" ", "");
		// 开启解析
		JsonResponseParser responseParser = new JsonResponseParser(
				this.connectivityManager, this, url, "getQingJiaFaSong", this.leaveHandler);
		responseParser.start();
	}

	/*
	 * 新增申请条
	 */
	public void addLeave() {
		// Builds the same request as updateLeave, but with method HlxyAddQjtOrCcdMsg, no qjtbh,
		// and the status parameter named zt.
		LoadingDialogHelper.showWaitDialog(this);
		// 开启网络线程连接服务器
		this.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 网络请求字符串的拼接
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.getResources().getString(R.string.http_ip));

		buffer.append("QjtServlet.hlxy?method=HlxyAddQjtOrCcdMsg&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType());

		buffer.append("&lx=");
		buffer.append(selectedTypeIndex);

		buffer.append("&qjyy=");
		try {
			String result = URLEncoder.encode(reasonEdit.getText().toString(), "UTF-8");
			String yy_encoder = URLEncoder.encode(result, "UTF-8");
			buffer.append(yy_encoder);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		buffer.append("&qsrq=");
		buffer.append(startDateView.getText().toString().replaceAll(" ", "%20"));

		buffer.append("&jzrq=");
		buffer.append(endDateView.getText().toString().replaceAll(" ", "%20"));

		buffer.append("&hmcbh=");
		buffer.append(AppSession.getInstance().getRosterId());

		if (submitType == 1) {
			buffer.append("&zt=0");
		} else if (submitType == 2) {
			buffer.append("&zt=1");
		}
		buffer.append("&type=" + 1);

		buffer.append("&yhlx=" + AppSession.getInstance().getUserType());

		buffer.append("&xm=");
		System.out.println("===getXm====" + AppSession.getInstance().getRealName());
		try {
			String xm = AppSession.getInstance().getRealName();
			String xm_encoder = URLEncoder.encode(xm, "UTF-8");
			String xm_encoder1 = URLEncoder.encode(xm_encoder, "UTF-8");
			buffer.append(xm_encoder1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		buffer.append("&zzbh=" + AppSession.getInstance().getOrgIds());
		String url = buffer.toString().replace(" ", "");
		// 开启解析
		JsonResponseParser responseParser = new JsonResponseParser(
				this.connectivityManager, this,
				url, "getQingJiaFaSong", this.leaveHandler);
		responseParser.start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				// 点击返回
				finish();
				break;
			case R.id.tv_qjlx:
				showLeaveTypeDialog();
				break;
			case R.id.tv_start:
				// isHourLeave is recomputed from the type label on each date tap and passed to the
				// picker together with the target view.
				if ("\u5c0f\u65f6\u5047".equals(leaveTypeView.getText().toString())) {
					isHourLeave = true;
				} else {
					isHourLeave = false;
				}
				new DateTimePickerDialog(this, startDateView, isHourLeave);
				break;
			case R.id.tv_stop:
				if ("\u5c0f\u65f6\u5047".equals(leaveTypeView.getText().toString())) {
					isHourLeave = true;
				} else {
					isHourLeave = false;
				}
				new DateTimePickerDialog(this, endDateView, isHourLeave);
				break;
			case R.id.bt_baocun:
				// submitType is set before validation, so the request and the later success toast
				// use the same value.
				submitType = 1;
				submitLeave();

				break;
			case R.id.bt_tijiao:
				submitType = 2;
				submitLeave();
				break;
		}
	}

	class LeaveHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int token = msg.what;
			// The loading dialog is dismissed for every message, including codes not handled
			// below.
			LoadingDialogHelper.dismissDialog();
			// what 100 means success. A what-200 message carrying the list position from the
			// intent (0 if absent) and the reply object is forwarded to QingJiaActivity's handler,
			// and then the screen closes.
			if (msg.what == 100) {
				// 成功后
				if (submitType == 1) {
					Toast.makeText(BianJiActivity.this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				} else if (submitType == 2) {
					Toast.makeText(BianJiActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT).show();
				}

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("position", getIntent().getIntExtra("position", 0));
				map.put("bundle", msg.obj);
				Message mess = new Message();
				mess.what = 200;
				mess.obj = map;
				// The list's handler is released when the list screen has been destroyed.
				if (QingJiaActivity.getHandler() != null) {
					QingJiaActivity.getHandler().sendMessage(mess);
				}

				finish();
			} else if (token == 200) {// 请假条详情加载完成,填入表单
				// The type index arrives as a string; a non-numeric value makes Integer.parseInt
				// throw NumberFormatException here.
				NoticeItem item = (NoticeItem) msg.obj;
				selectedTypeIndex = Integer.parseInt(item.getTypeIndex());
				leaveTypeView.setText(item.getLeaveType());
				startDateView.setText(item.getStartDate());
				endDateView.setText(item.getEndDate());
				reasonEdit.setText(item.getReason());
			} else if (token == 2000) {
				Toast.makeText(BianJiActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
			} else if (token == 3000) {
				Toast.makeText(BianJiActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
			}
		}

	}

	/**
	 * Lists leaveTypes, which showLeaveTypeDialog loads before it sets the adapter; a null array
	 * gives an empty grid.
	 */
	class LeaveTypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return leaveTypes != null ? leaveTypes.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return leaveTypes != null ? leaveTypes[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = BianJiActivity.this.getLayoutInflater();
				convertView = inflater.inflate(R.layout.text1, null);
				// The tag keeps the text view's original background so that a recycled row that
				// was highlighted can get it back.
				convertView.setTag(convertView.findViewById(R.id.tv).getBackground());
			}

			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			tv.setText(leaveTypes[position]);

			// Highlighting applies only once a type is chosen: the chosen row gets the huise color
			// and the other rows get their saved background.
			if (selectedTypeIndex != -1) {
				if (selectedTypeIndex == position) {
					tv.setBackgroundResource(R.color.huise);
				} else {
					tv.setBackgroundDrawable((Drawable) convertView.getTag());
				}
			}
			return convertView;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingjiabianji);

		initViews();
		recordNumber = getIntent().getStringExtra("number");
		if ("100".equals(recordNumber)) {
			loadDetail();
		}
	}

	/**
	 * Holds the last value computed in onClick for a date tap; it is only passed to the picker.
	 */
	boolean isHourLeave;// 是否为小时假
	RadioGroup radioGroup;

}
