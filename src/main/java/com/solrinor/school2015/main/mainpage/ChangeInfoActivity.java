/*
 * Shows and edits the signed-in user's profile. onCreate picks an id from AppSession by user type,
 * starts the province and profile requests, and wires up the views. JsonResponseParser threads
 * report to the static ChangeInfoHandler. It dismisses the loading dialog on every message, and it
 * fills the views, stores the province and city lists, opens the region picker and refreshes the
 * avatar. The picker dialog reads the provinces or cities array, chosen by selectingCity, through
 * ProvinceAdapter or CityAdapter. submitChanges sends the edited fields with provinceCode and
 * cityCode, which the handler first takes from the loaded profile.
 */
package com.solrinor.school2015.main.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.myqunzu.db.UserInfo2;
import com.solrinor.school2015.main.myqunzu.db.UserInfoDao;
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
import java.util.Locale;

@SuppressLint("NewApi")
public class ChangeInfoActivity extends Activity {
	private ImageView headImage;// 头像控件
	TextView xsNameView;// 孩子
	TextView schoolView;// 学校
	TextView signatureView;// 签名
	TextView nameView;// 监护人-->孩子名字
	TextView guardianSchoolView;// 教师所在学校
	TextView usernameView;// 用户名
	EditText nickNameEdit;// 昵称
	EditText numberEdit;// 电话号码
	EditText emailEdit;// 邮箱
	TextView provinceView;// 省
	TextView cityView;// 市
	ImageButton backButton;// 返回按钮
	Button confirmButton;// 修改确定
	Button cancelButton;// 修改取消
	int userType;// 用户类别
	LinearLayout editLayout;// 修改/取消布局
	LinearLayout guardianLayout;// 教师身份显示的布局
	Dialog pickerDialog;// 地区选择对话框
	// 图片
	static String avatarDir = "/sdcard/hlxy/tx/";// 头像操作路径
	Bitmap headBitmap;// 头像图片
	static String headFileName;// 头像图片名字
	/**
	 * Static, so each onCreate replaces it; every request thread started afterwards is given
	 * whichever instance is current.
	 */
	static ChangeInfoHandler handler;
	static String uploadKey;
	String userId;
	String timeStamp;
	String loginId;
	String headUrl;// 头像url地址
	// 地区
	String provinces[];
	String cities[];
	ArrayList<NoticeItem> provinceList;
	ArrayList<NoticeItem> cityList;
	NoticeItem userInfo;
	String provinceCode;
	String cityCode;
	Button changeButton;// 点击修改
	UserInfoDao updater = new UserInfoDao(this);
	String nickName;
	String email;
	String phone;

	/** 初始化组件 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_info);
		// Set first because showPickerDialog and both adapters inflate their views with it.
		inflater = LayoutInflater.from(this);
		this.userType = AppSession.getInstance().getUserType();
		// Type 0 is identified by its user number and every other type by its roster id;
		// loadProvinces, loadCities, submitChanges and loadUserInfo repeat this choice before each
		// request.
		if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();

		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		// Created before the two requests below, because they hand it to their worker threads.
		handler = new ChangeInfoHandler();
		loadProvinces();
		// Replies are handled on the main thread, so they cannot run until onCreate returns; the
		// views looked up below are ready by then.
		loadUserInfo();
		editLayout = (LinearLayout) findViewById(R.id.change_linear);
		guardianLayout = (LinearLayout) findViewById(R.id.tr_glzz);
		backButton = (ImageButton) findViewById(R.id.info_back);
		backButton.setOnClickListener(new FinishActivityListener(this));
		LinearLayout jzLayout = (LinearLayout) findViewById(R.id.trjz);
		LinearLayout xsLayout = (LinearLayout) findViewById(R.id.trxs);
		TextView name_xs_text = (TextView) findViewById(R.id.name_xs);
		TextView xsschool_text = (TextView) findViewById(R.id.xsschool);
		xsNameView = (TextView) findViewById(R.id.info_xsname);
		nameView = (TextView) findViewById(R.id.info_name);
		schoolView = (TextView) findViewById(R.id.info_school);
		guardianSchoolView = (TextView) findViewById(R.id.gl_school);
		numberEdit = (EditText) findViewById(R.id.info_num);
		// The three fields start read-only: the cursor is hidden, and TYPE_NULL input keeps the
		// soft keyboard from opening on tap.
		numberEdit.setCursorVisible(false);// 设置输入框中的光标为空
		numberEdit.setInputType(InputType.TYPE_NULL);// 设置输入类型
		emailEdit = (EditText) findViewById(R.id.info_email);
		emailEdit.setCursorVisible(false);// 设置输入框中的光标为空
		emailEdit.setInputType(InputType.TYPE_NULL);
		nickNameEdit = (EditText) findViewById(R.id.info_nicheng);
		nickNameEdit.setCursorVisible(false);// 设置输入框中的光标为空
		nickNameEdit.setInputType(InputType.TYPE_NULL);
		provinceView = (TextView) findViewById(R.id.info_sheng);
		provinceView.setText("请选择省份");
		cityView = (TextView) findViewById(R.id.info_shi);
		cityView.setText("请选择城市");
		signatureView = (TextView) findViewById(R.id.info_qm);
		usernameView = (TextView) findViewById(R.id.info_yhmc);
		headImage = (ImageView) findViewById(R.id.button_head);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.getDefault());
		timeStamp = sdf
				.format(new Date());
		loginId = AppSession.getInstance().getRosterId();
		// uploadKey is the 14-digit timestamp, then an id, then the type digit; type 3 uses the
		// roster id, e.g. timestamp + "R7" + "3", and other types use userId.
		if (userType == 3) {
			uploadKey = timeStamp + loginId + userType;
		} else {
			uploadKey = timeStamp + userId + userType;
		}
		changeButton = (Button) findViewById(R.id.btn_change);
		confirmButton = (Button) findViewById(R.id.btn_changeOK);
		cancelButton = (Button) findViewById(R.id.btn_changeQX);
		changeButton.setOnClickListener(new EditModeClickListener(this));
		confirmButton.setOnClickListener(new SaveInfoClickListener(this));
		cancelButton.setOnClickListener(new CancelEditClickListener(this));
		// Type 3 shows the child's name, relabels the school row and hides xsLayout; every other
		// type hides jzLayout, type 0 also hides xsLayout, and type 1 relabels the name row and
		// shows guardianLayout.
		if (userType == 3) {
			nameView.setText(AppSession.getInstance().getChildName());
			xsschool_text.setText("孩子学校：");
			xsLayout.setVisibility(View.GONE);
		} else {
			jzLayout.setVisibility(View.GONE);
		}
		if (userType == 0) {
			xsLayout.setVisibility(View.GONE);
		}
		if (userType == 1) {
			name_xs_text.setText("教师姓名：");
			guardianLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.change_info, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	LayoutInflater inflater;

	/**
	 * Builds a new dialog on each call; selectingCity picks the title, the source list and the
	 * adapter.
	 */
	final void showPickerDialog() {
		View picker = inflater.inflate(R.layout.create_count_dialog, null);
		TextView text = (TextView) picker.findViewById(R.id.textview);
		if (!selectingCity) {
			text.setText("选择省份");
		} else {
			text.setText("选择市区");
		}
		ListView listView = (ListView) picker.findViewById(R.id.lv_count);
		ImageView back = (ImageView) picker.findViewById(R.id.dialog_back);
		back.setOnClickListener(new DismissDialogClickListener(this));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		// The array is rebuilt only once the list has arrived; otherwise the previous array, or
		// null, stays and the adapter shows it or nothing.
		if (!selectingCity) {
			if (provinceList != null) {
				provinces = new String[provinceList.size()];
				for (int i = 0; i < provinceList.size(); i++) {
					provinces[i] = provinceList.get(i).getCodeName();
				}

			}
			listView.setAdapter(new ProvinceAdapter());
		} else {
			// 城市
			if (cityList != null && !"[]".equals(cityList)) {
				cities = new String[cityList.size()];
				for (int i = 0; i < cityList.size(); i++) {
					cities[i] = cityList.get(i).getCodeName();
				}
			}
			listView.setAdapter(new CityAdapter());
		}

		// The dialog is the screen size less 100 px in width and 300 px in height, e.g. 1080x1920
		// gives 980x1620.
		pickerDialog = new Dialog(this, R.style.MyDialogStyle);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog
				.setContentView(picker, new ViewGroup.LayoutParams(screenWidth -= 100,
						screenHeight -= 300));
		pickerDialog.show();
		// RegionItemClickListener is given this activity so it can act on the tapped row.
		listView.setOnItemClickListener(new RegionItemClickListener(this));
	}

	/** 是否正在选择城市 */
	boolean selectingCity = false;

	/**
	 * Lists the provinces array, one R.layout.text1 row per name; getCount returns 0 while the
	 * array is null.
	 */
	class ProvinceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return provinces != null ? provinces.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return provinces != null ? provinces[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused as it is and only gets its text replaced.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.text1, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv);
			textView.setText(provinces[position]);
			return convertView;
		}
	}

	/**
	 * Uses the same row logic as ProvinceAdapter, over the cities array.
	 */
	class CityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities != null ? cities.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return cities != null ? cities[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.text1, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tv);
			textView.setText(cities[position]);
			return convertView;
		}
	}

	/** 下载头像 */
	private void downloadHeadImage() {
		// Runs on a background thread; the handler sets headUrl just before calling this.
		new Thread(new AvatarDownloadTask(this)).start();
	}

	// 加载省份
	public void loadProvinces() {
		if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();
		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		// The replace below removes every space from the whole URL, e.g. "&hlxytj=a b" becomes
		// "&hlxytj=ab".
		String url = getResources().getString(R.string.http_ip)
				+ "BjServlet.hlxy?method=HlxygetSheng" + "&hlxytj=" + userId
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		url = url.toString();
		url = url.replace(" ", "");
		JsonResponseParser read = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"HlxygetSheng", handler);
		read.start();
	}

	/** 判断输入 邮箱的正确性 */
	public boolean isValidEmail(String emilString) {
		String expr = "^([a-zA-Z0-9_\\.\\-])+\\@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,4})+$";
		return emilString.matches(expr);
	}

	/**
	 * 根据所选省份获取城市
	 */
	public void loadCities() {
		if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();
		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		// Sends provinceCode, which the handler first sets from the loaded profile; the loading
		// dialog stays open until the next handler message.
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "BjServlet.hlxy?method=HlxygetShi" + "&hlxytj=" + userId
				+ "&hlxylx=" + AppSession.getInstance().getUserType() + "&shengbh=" + provinceCode;
		url = url.toString();
		url = url.replace(" ", "");
		JsonResponseParser read = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"HlxygetShi", handler);
		read.start();
	}

	/** 判断输入手机号的正确性 */
	public boolean isValidPhone(String phone) {
		// Accepts exactly 11 digits starting with 1, e.g. "13800000000"; "2380000000" and
		// "1380000000" fail.
		String expr = "^1\\d{10}$";
		return phone.matches(expr);
	}

	/** 修改信息 */
	public void submitChanges() {
		LoadingDialogHelper.showDialog(this);
		try {
			nickName = nickNameEdit.getText().toString();
			// The nickname is encoded twice, e.g. "小" becomes "%E5%B0%8F" and then
			// "%25E5%25B0%258F"; a space becomes "+" and then "%2B".
			nickName = URLEncoder.encode(nickName, "UTF-8");
			nickName = URLEncoder.encode(nickName, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		email = emailEdit.getText().toString();
		phone = numberEdit.getText().toString();
		if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();
		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		// Phone and email are added unencoded, so the space removal below drops any spaces in
		// them, while nickname spaces survive as %2B.
		String url = getResources().getString(R.string.http_ip)
				+ "GrxxServlet.hlxy?method=HlxyUpdateGrxxTelOrMail" + "&hmcbh="
				+ userId + "&yhbh=" + AppSession.getInstance().getUserNumber() + "&yhlx=" + userType
				+ "&sjhm=" + phone + "&yx=" + email + "&nc=" + nickName
				+ "&sheng=" + provinceCode + "&shi=" + cityCode + "&hlxytj="
				+ userId + "&hlxylx=" + AppSession.getInstance().getUserType();
		url = url.toString();
		url = url.replace(" ", "");
		JsonResponseParser read = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"HlxyUpdateGrxxTelOrMail", handler);
		read.start();

	}

	/** 获取身份信息 */

	public void loadUserInfo() {
		// Unlike the other requests, this URL keeps any spaces it contains.
		if (userType == 0) {
			userId = AppSession.getInstance().getUserNumber();
		} else {
			userId = AppSession.getInstance().getRosterId();
		}
		LoadingDialogHelper.showDialog(this);
		String url = getResources().getString(R.string.http_ip)
				+ "GrxxServlet.hlxy?method=HlxyYhxx&yhbh="
				+ AppSession.getInstance().getUserNumber()
				+ "&yhlx="
				+ userType
				+ "&hlxytj=" + userId + "&hlxylx=" + AppSession.getInstance().getUserType();
		JsonResponseParser read = new JsonResponseParser(
				LoginActivity.getConnectivityManager(), this, url,
				"HlxyYhXiangqing", handler);
		read.start();
	}

	@SuppressLint("NewApi")
	class ChangeInfoHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading dialog is closed for every message code.
			LoadingDialogHelper.dismissDialog();

			switch (msg.what) {

			// Fills each view from the NoticeItem and shows a placeholder where a field is the
			// empty string; every field here must be non-null because each one is compared with
			// equals.
			case 1:
				System.out.println("----------------6-----------------");
				userInfo = new NoticeItem();
				userInfo = (NoticeItem) msg.obj;
				xsNameView.setText(userInfo.getXm());
				if (userInfo.getXx().equals("")) {
					schoolView.setText("暂未填写");
				} else {
					schoolView.setText(userInfo.getXx());
				}
				if (userInfo.getYhsj().equals("")) {
					numberEdit.setText("暂未填写");
				} else {
					String phoneNumber = userInfo.getYhsj();
					numberEdit.setText(phoneNumber);
				}
				if (userInfo.getYhyx().equals("")) {
					emailEdit.setText("暂未填写");
				} else {
					emailEdit.setText(userInfo.getYhyx());
				}
				if (userInfo.getQm().equals("")) {
					signatureView.setText("暂未填写");
				} else {
					signatureView.setText(userInfo.getQm());
				}
				if (userInfo.getNc().equals("")) {
					nickNameEdit.setText("暂未填写");
				} else {
					nickNameEdit.setText(userInfo.getNc());
				}
				if (userInfo.getShengmc().equals("")) {
					provinceView.setText("请选择省份");
				} else {
					provinceView.setText(userInfo.getShengmc());
				}
				if (userInfo.getShimc().equals("")) {
					cityView.setText("请选择城市");
				} else {
					cityView.setText(userInfo.getShimc());
				}

				// The profile's region codes become the values that loadCities and submitChanges
				// send.
				provinceCode = userInfo.getSheng();
				cityCode = userInfo.getShi();
				// 身份,只有教师身份有学校
				if (userType == 1) {
					guardianSchoolView.setText(userInfo.getGlzz());
				}
				usernameView.setText(AppSession.getInstance().getUserName());
				// Example: "up/tx/a.png" gives "a.png"; "a.png" has no slash (index -1) and
				// "/a.png" has its slash at index 0, so both are kept whole.
				if (userInfo.getTx().lastIndexOf("/") > 0) {
					headFileName = userInfo.getTx().substring(
							userInfo.getTx().lastIndexOf("/") + 1,
							userInfo.getTx().length());
				} else {
					headFileName = userInfo.getTx();
				}
				// decodeFile returns null for a missing or unreadable file, which starts a
				// download from the profile's avatar URL.
				headBitmap = BitmapFactory.decodeFile(avatarDir + headFileName);
				if (headBitmap == null) {
					headUrl = userInfo.getTx();
					downloadHeadImage();
				}
				Bitmap headBitmap = BitmapFactory.decodeFile(avatarDir
						+ headFileName);
				if (headBitmap != null) {
					BitmapDrawable drawbale = new BitmapDrawable(headBitmap);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						headImage.setImageBitmap(headBitmap);
					} else {
						headImage.setImageBitmap(headBitmap);
					}
				}
				break;
			// Shows success, reloads the profile, saves the nickname with the session avatar
			// through UserInfoDao, and returns the form to read-only view mode. nickNameEdit still
			// holds the edited text here, because loadUserInfo only replies later.
			case 21:
				// With these listeners removed, the province and city views no longer respond to
				// taps.
				provinceView.setOnClickListener(null);
				cityView.setOnClickListener(null);
				LoadingDialogHelper.dismissDialog();
				loadUserInfo();
				UserInfo2 member = new UserInfo2(AppSession.getInstance().getUserNumber(),
						nickNameEdit.getText().toString(), AppSession.getInstance().getAvatar());
				updater.updateUser(member);

				Toast.makeText(ChangeInfoActivity.this, "修改成功！",
						Toast.LENGTH_SHORT).show();
				nickNameEdit.setCursorVisible(false);// 设置输入框中的光标为空
				numberEdit.setCursorVisible(false);// 设置输入框中的光标为空
				emailEdit.setCursorVisible(false);// 设置输入框中的光标为空
				changeButton.setVisibility(View.VISIBLE);
				editLayout.setVisibility(View.GONE);
				nickNameEdit.setBackgroundResource(R.drawable.spinner);
				emailEdit.setBackgroundResource(R.drawable.spinner);
				numberEdit.setBackgroundResource(R.drawable.spinner);
				provinceView.setBackgroundResource(R.drawable.spinner);
				cityView.setBackgroundResource(R.drawable.spinner);
				break;
			// Only stores the list; showPickerDialog turns it into names when it opens.
			case 807:
				// 省
				provinceList = (ArrayList<NoticeItem>) msg.obj;
				break;
			case 808:
				// 市
				cityList = (ArrayList<NoticeItem>) msg.obj;
				System.out.println("---------------" + cityList);
				System.out.println("------------" + cityList.size());
				// For a province with no cities, cityCode becomes "0" and the picker still opens,
				// with an empty list.
				if (cityList.size() == 0) {
					cityCode = "0";
					System.out.println("---------------" + cityCode);
				}
				selectingCity = true;
				showPickerDialog();
				System.out.println("---------------" + cityCode);
				break;
			// Shows the avatar stored in LoginActivity's image directory as
			// MyInfoFragment.getAvatarName() + ".png".
			case 800:
				LoadingDialogHelper.dismissDialog();
				System.out.println("---------------800--------------");
				headBitmap = BitmapFactory.decodeFile(LoginActivity
						.getImageDirectory() + MyInfoFragment.getAvatarName() + ".png");
				BitmapDrawable drawbale = new BitmapDrawable(headBitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					headImage.setImageBitmap(headBitmap);
				} else {
					headImage.setImageBitmap(headBitmap);
				}
				break;
			// Re-reads avatarDir + headFileName into headImage; if decoding fails the bitmap is
			// null and the image is cleared.
			case 900:
				LoadingDialogHelper.dismissDialog();
				System.out.println("---------------900--------------");
				headBitmap = BitmapFactory.decodeFile(avatarDir + headFileName);
				BitmapDrawable drawbale2 = new BitmapDrawable(headBitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					headImage.setImageBitmap(headBitmap);
				} else {
					headImage.setImageBitmap(headBitmap);
				}
				break;
			}
		}
	}
}
