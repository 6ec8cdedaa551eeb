/*
 * Loads one timetable entry into an edit form and sends the edits back to the server. onCreate
 * reads the id and zt extras, initViews wires the form, and fetchCourse starts a
 * JsonResponseParser request whose what 100 reply fills the inputs through EditResultHandler.
 * Saving builds an update request that reports to the same handler. A what 200 or 300 reply tells
 * the detail screen to reload by posting what 500 to its static handler, then closes this screen.
 * The start and end time fields open a DateTimePicker seeded with currentTime.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 编辑课程界面
 */
public class Kebiao_xiugai extends Activity implements View.OnClickListener {
	ImageButton backButton;
	Button deleteButton;
	Button saveButton;
	EditText courseNameInput;
	EditText teacherNameInput;
	EditText locationInput;
	EditText startTimeInput;
	EditText endTimeInput;
	TextView locationText;
	EditResultHandler handler;
	LayoutInflater inflater;
	/**
	 * Replaced as a whole by the what 100 reply, which supplies the kc, dz, dkjs, zhou, jie, kssj,
	 * jssj and tmbh values read below.
	 */
	HashMap<String, Object> details = new HashMap<String, Object>();
	String courseId;
	/**
	 * Null until the what 100 reply sets it from tmbh. The save request sends it back as tmbh.
	 */
	String timetableId;
	int i = 0;
	/**
	 * The current date with hours and minutes, fixed when initViews runs. Every DateTimePicker is
	 * given it as its starting value.
	 */
	String currentTime;
	String status;

	class EditResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, errors included, first closes the loading dialog opened by fetchCourse
			// or by the save click.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				Kebiao_xiugai.this.details = (HashMap<String, Object>) msg.obj;
				String kecheng = (String) details.get("kc");
				locationInput.setText((String) details.get("dz"));
				teacherNameInput.setText((String) details.get("dkjs"));
				courseNameInput.setText(kecheng);
				// Places the cursor at the end of the loaded course name.
				courseNameInput.setSelection(kecheng.length());
				locationText.setText(((String) details.get("zhou"))
						+ ((String) details.get("jie")));
				// An empty time is shown as the placeholder 未设定. onClick turns the placeholder
				// back into an empty string before saving.
				if (details.get("jssj").equals("")) {
					endTimeInput.setText("未设定");
				} else {
					endTimeInput.setText((String) details.get("jssj"));
				}
				if (details.get("kssj").equals("")) {
					startTimeInput.setText("未设定");
				} else {
					startTimeInput.setText((String) details.get("kssj"));
				}
				timetableId = (String) details.get("tmbh");

				break;
			// 200 and 300 are handled alike. If a detail screen is alive, it gets what 500 and
			// re-fetches its current page, then this screen closes.
			case 200:
				Message m = new Message();
				m.what = 500;
				if (MYykebiaoxiangqingActivity.getHandler() != null)
					MYykebiaoxiangqingActivity.getHandler().sendMessage(m);
				finish();
				break;
			case 300:
				Message m1 = new Message();
				m1.what = 500;
				if (MYykebiaoxiangqingActivity.getHandler() != null)
					MYykebiaoxiangqingActivity.getHandler().sendMessage(m1);
				finish();
				break;
			// 2000 and 3000 keep the form open and only show a toast. The log lines name them as
			// no server response and no network.
			case 2000:
				Toast.makeText(Kebiao_xiugai.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Kebiao_xiugai.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
				break;
			default:
				break;
			}
		}
	}

	public void fetchCourse() {
		LoadingDialogHelper.showDialog(this);
		// The query carries the session roster id, the user type and the course id from the
		// intent.
		String url = getResources().getString(R.string.http_ip)
				+ "V3kbServlet.hlxy?method=HlxygetKc&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&id="
				+ courseId;
		url = url.toString().replace(" ", "");
		System.out.println(url);
		// The chakankebiao tag selects how the reply is parsed, and the result comes back to
		// handler as a Message.
		new JsonResponseParser(LoginActivity.getConnectivityManager(),
				Kebiao_xiugai.this, url, "chakankebiao", handler).start();
		System.out.println("===============" + url);
	}

	public void initViews() {
		this.backButton = (ImageButton) findViewById(R.id.back);
		this.saveButton = (Button) findViewById(R.id.wanchengxiugai);
		this.deleteButton = (Button) findViewById(R.id.shanchu);
		courseNameInput = (EditText) findViewById(R.id.xiugaikecheng);
		locationText = (TextView) findViewById(R.id.dangqianweizhi);
		teacherNameInput = (EditText) findViewById(R.id.xiugailaoshi);
		locationInput = (EditText) findViewById(R.id.xiugaididian);
		startTimeInput = (EditText) findViewById(R.id.kaishishijian);
		endTimeInput = (EditText) findViewById(R.id.jieshushijian);

		this.saveButton.setOnClickListener(this);
		this.startTimeInput.setOnClickListener(this);
		this.endTimeInput.setOnClickListener(this);
		this.deleteButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		// onCreate reads status from the zt extra before calling this, so the extra must be
		// present. A value of 1 makes the form read-only by hiding save and delete.
		if (status.equals("1")) {
			saveButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
		}

		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		currentTime = sdf.format(d);
		// Drops the last three characters, the :ss seconds part, so a time of 14:05:37 becomes
		// 14:05.
		currentTime = currentTime.substring(0, currentTime.length() - 3)
				.trim();
		System.out.println("====================================================看下aaa"
				+ currentTime);

	}

	@Override
	public void onClick(View v) {

		String beizhu = null;
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.shanchu:
			AlertDialog.Builder resetDialogBuilder = new AlertDialog.Builder(
					this).setMessage("您确定要删除这节课吗？");
			resetDialogBuilder.setPositiveButton(
					getResources().getString(R.string.queding), new DeleteKebiaoListener(this));
			resetDialogBuilder.setNegativeButton(
					getResources().getString(R.string.quxiao), null);
			resetDialogBuilder.show();

			break;
		case R.id.wanchengxiugai:
			String kecheng = this.courseNameInput.getText().toString();
			String jiaoshi = this.teacherNameInput.getText().toString();
			String didian = this.locationInput.getText().toString();
			String kaishishijian = this.startTimeInput.getText().toString();
			String jieshushijian = this.endTimeInput.getText().toString();
			try {
				// The text fields are URL-encoded twice, first with the platform default charset
				// and then as UTF-8, so a space becomes + and then %2B. The two times are not
				// encoded.
				kecheng = URLEncoder.encode(URLEncoder.encode(kecheng), "UTF-8");
				jiaoshi = URLEncoder.encode(URLEncoder.encode(jiaoshi), "UTF-8");
				beizhu = URLEncoder.encode(URLEncoder.encode(didian), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Turns the placeholder back into empty, so an unset time is sent as an empty kssj or
			// jssj.
			if (kaishishijian.equals("未设定")) {
				kaishishijian = "";
			}
			if (jieshushijian.equals("未设定")) {
				jieshushijian = "";
			}
			LoadingDialogHelper.showDialog(this);
			String url = getResources().getString(R.string.http_ip)
					+ "V3kbServlet.hlxy?method=HlxyupdateKc&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx="
					+ AppSession.getInstance().getUserType() + "&id="
					+ courseId + "&tmbh=" + timetableId + "&kc="
					+ kecheng + "&dkjs=" + jiaoshi + "&dz=" + beizhu
					+ "&kssj=" + kaishishijian + "&jssj=" + jieshushijian;
			// The encoded fields no longer contain spaces, so this strip only changes the raw time
			// values.
			url = url.toString().replace(" ", "");
			System.out.println(url);
			new JsonResponseParser(LoginActivity.getConnectivityManager(),
					Kebiao_xiugai.this, url, "xiugaikebiao", handler).start();
			break;
		case R.id.kaishishijian:
			// The picker starts from currentTime, which was fixed when initViews ran, not when the
			// field is tapped.
			DateTimePicker timepicker = new DateTimePicker(this, currentTime);
			timepicker.showDialog(this.startTimeInput);
			break;
		case R.id.jieshushijian:
			DateTimePicker timepicker1 = new DateTimePicker(this, currentTime);
			timepicker1.showDialog(this.endTimeInput);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiugaikebiao);
		this.inflater = LayoutInflater.from(this);
		this.handler = new EditResultHandler();
		// Both extras are required: fetchCourse sends id, and initViews compares zt.
		courseId = this.getIntent().getStringExtra("id");
		status = this.getIntent().getStringExtra("zt");
		this.initViews();
		// Runs after initViews so that the inputs exist when the what 100 reply fills them.
		this.fetchCourse();

	}

}
