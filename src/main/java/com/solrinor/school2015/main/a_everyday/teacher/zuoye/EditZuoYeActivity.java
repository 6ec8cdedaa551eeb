/*
 * Lets a teacher write homework text, choose target organizations, and send it either with ggzt=1
 * through fabu or with ggzt=0 through baocun, using JszytzggServlet requests. onCreate reads the
 * intent in init, then getData asks for the organization list. The handler's case 100 stores that
 * list, and fillIn turns each organization into a CheckBox inside ll. When the "number" extra is
 * "1", the screen edits the existing record ggbh and calls the update methods instead of
 * HlxyaddzyTzgg. Each success case posts what=200 to the draft and/or published fragment handlers
 * and closes the activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 教师端编辑作业
 * **/
public class EditZuoYeActivity extends Activity implements View.OnClickListener {
	ImageButton back;
	EditText content;
	Button baocun, fabu;
	/**
	 * buf holds the request URL being built. orgBuf holds the comma-wrapped ids of the checked
	 * organizations and is rebuilt on every button press.
	 */
	StringBuffer buf, orgBuf;
	LinearLayout ll;
	ConnectivityManager manager;
	String biaoti;
	/**
	 * Stays null until handler case 100 arrives. fabu and baocun refuse to send while it is null.
	 */
	ArrayList<NoticeItem> list;
	/**
	 * Boxes are kept in the order they were added to ll, and fabu and baocun read the checked
	 * state from here. checkHashMap, keyed by org id string, is used only to pre-check boxes when
	 * editing.
	 */
	ArrayList<CheckBox> checks = new ArrayList<CheckBox>();
	HashMap<String, CheckBox> checkHashMap;
	EditResultHandler handler = new EditResultHandler();
	/**
	 * A value of "1" means editing. init overwrites this with the "number" extra, so a missing
	 * extra becomes null and takes the new-record path.
	 */
	String endStr = "0";
	/**
	 * The ggbh of the record being edited. It is set only when endStr is "1" and is sent back
	 * unchanged.
	 */
	String id;

	/**
	 * 获取组织
	 * **/
	private void getData() {
		// The dialog is dismissed at the start of handleMessage, whichever message arrives.
		LoadingDialogHelper.showDialog(this);
		manager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		// The roster id is sent as both hmcbh and hlxytj. Spaces are then stripped from the whole
		// URL, so values containing spaces lose them.
		String url = getResources().getString(R.string.http_ip)
				+ "JszytzggServlet.hlxy?method=HlxyJsgetDkZzjg&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&hlxytj="
				+ AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType();
		url = url.toString().replace(" ", "");
		JsonResponseParser p = new JsonResponseParser(manager, this, url,
				"GetJiaoShiDaiKeBanJi", handler);
		p.start();
	}

	private void init() {
		back = (ImageButton) this.findViewById(R.id.bt_back);
		content = (EditText) this.findViewById(R.id.edit_content);
		baocun = (Button) this.findViewById(R.id.bt_baocun);
		fabu = (Button) this.findViewById(R.id.bt_fabu);
		ll = (LinearLayout) this.findViewById(R.id.layout);
		back.setOnClickListener(this);
		baocun.setOnClickListener(this);
		fabu.setOnClickListener(this);
		endStr = this.getIntent().getStringExtra("number");
		if ("1".equals(endStr)) {
			// When editing, ggnr prefills the editor so the existing text can be changed and sent
			// again.
			biaoti = this.getIntent().getStringExtra("ggnr");
			id = this.getIntent().getStringExtra("ggbh");
			content.setText(biaoti);
		}
	}

	/**
	 * 发布
	 * ***/
	private void fabu() {
		// Checks run in this order: the organization list is loaded, the text is not blank, and at
		// least one box is checked. Only after all three pass is the wait dialog shown and a
		// request started.
		if (list == null) {
			Toast.makeText(this, "你没有组织权限", 1500).show();
		} else {
			if (!"".equals(content.getText().toString().trim())) {
				orgBuf = new StringBuffer();
				for (int i = 0; i < checks.size(); i++) {
					if (checks.get(i).isChecked()) {
						orgBuf.append(checks.get(i).getId());
						orgBuf.append(",");
					}
				}
				if ("".equals(orgBuf.toString().replace(" ", ""))) {
					Toast.makeText(this, "请选择组织", 1500).show();
				} else {
					// If ids 3 and 7 are checked, the loop gives "3,7," and the inserted comma
					// makes ",3,7,". fillIn strips exactly this wrapped form when it reads zzbh
					// back.
					orgBuf.insert(0, ",");
					// When editing, record ggbh is updated through HlxyupdateCgzytzggtoYes.
					// Otherwise a new record is added with gglx=1 and ggzt=1.
					if ("1".equals(endStr)) {
						/*
						 * updateCgzytzggtoYes
						 */
						LoadingDialogHelper.showWaitDialog(this);
						buf = new StringBuffer();
						buf.append(getResources().getString(R.string.http_ip)
								+ "JszytzggServlet.hlxy?method=HlxyupdateCgzytzggtoYes&hlxytj="
								+ AppSession.getInstance().getRosterId()
								+ "&hlxylx="
								+ AppSession.getInstance().getUserType()
								+ "&hmcbh=");
						buf.append(AppSession.getInstance().getRosterId());
						buf.append("&ggbh=");
						buf.append(id);
						buf.append("&zzbh=");
						buf.append(orgBuf);
						buf.append("&ggnr=");
						// The text is URL-encoded twice: a space becomes "+" and then "%2B", and a
						// UTF-8 byte such as "%E4" becomes "%25E4". If the exception is thrown it
						// is only printed, and ggnr goes out empty.
						try {
							buf.append(URLEncoder.encode(
									URLEncoder.encode(content.getText()
											.toString(), "UTF-8"), "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// ggbt is always sent empty. trim only strips the ends of the finished
						// URL.
						buf.append("&ggbt=");
						String str = buf.toString().trim();
						JsonResponseParser p = new JsonResponseParser(manager,
								this, str, "TeacherZuoYeCaoGaoFaBu", handler);
						p.start();
					} else {
						/*
						 * 新增作业
						 */
						LoadingDialogHelper.showWaitDialog(this);
						buf = new StringBuffer();
						buf.append(getResources().getString(R.string.http_ip)
								+ "JszytzggServlet.hlxy?method=HlxyaddzyTzgg&hlxytj="
								+ AppSession.getInstance().getRosterId()
								+ "&hlxylx="
								+ AppSession.getInstance().getUserType()
								+ "&hmcbh=");
						buf.append(AppSession.getInstance().getRosterId());
						buf.append("&gglx=");
						buf.append("1");
						buf.append("&ggzt=");
						buf.append("1");
						buf.append("&zzbh=");
						buf.append(orgBuf);
						buf.append("&ggnr=");
						try {
							buf.append(URLEncoder.encode(
									URLEncoder.encode(content.getText()
											.toString(), "UTF-8"), "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						buf.append("&ggbt=");
						String str = buf.toString().trim();
						JsonResponseParser p = new JsonResponseParser(manager,
								this, str, "TeacherZuoYeFaBu", handler);
						p.start();
					}
				}
			} else {
				Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 保存作业
	 * ***/
	private void baocun() {
		// Unlike fabu, this path accepts having no box checked and still sends a request.
		if (list == null) {
			Toast.makeText(this, "你没有组织权限", 1500).show();
		} else {
			if (!"".equals(content.getText().toString().trim())) {
				orgBuf = new StringBuffer();
				for (int i = 0; i < checks.size(); i++) {
					if (checks.get(i).isChecked()) {
						orgBuf.append(checks.get(i).getId());
						orgBuf.append(",");
					}
				}
				// With nothing checked, orgBuf becomes ",0,". fillIn later reads this back as "0"
				// and checks no box.
				if ("".equals(orgBuf.toString().replace(" ", ""))) {
					orgBuf.append(",0,");
				} else {
					orgBuf.insert(0, ",");
				}
				// Editing uses HlxyupdateCgzytzggtoNo and sends no hmcbh. A new record goes to
				// HlxyaddzyTzgg with ggzt=0 instead of fabu's 1.
				if ("1".equals(endStr)) {
					LoadingDialogHelper.showWaitDialog(this);
					buf = new StringBuffer();
					buf.append(getResources().getString(R.string.http_ip)
							+ "JszytzggServlet.hlxy?method=HlxyupdateCgzytzggtoNo&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&ggbh=");
					buf.append(id);
					buf.append("&zzbh=");
					buf.append(orgBuf);
					buf.append("&ggnr=");
					try {
						buf.append(URLEncoder.encode(
								URLEncoder.encode(content.getText().toString(),
										"UTF-8"), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					buf.append("&ggbt=");
					String str = buf.toString().trim();
					JsonResponseParser p = new JsonResponseParser(manager, this,
							str, "TeacherZuoYeCaoGaoXiuGaiBaoCun", handler);
					p.start();
				} else {
					LoadingDialogHelper.showWaitDialog(this);
					buf = new StringBuffer();
					buf.append(getResources().getString(R.string.http_ip)
							+ "JszytzggServlet.hlxy?method=HlxyaddzyTzgg&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx="
							+ AppSession.getInstance().getUserType() + "&hmcbh=");
					buf.append(AppSession.getInstance().getRosterId());
					buf.append("&gglx=");
					buf.append("1");
					buf.append("&ggzt=");
					buf.append("0");
					buf.append("&zzbh=");
					buf.append(orgBuf);
					buf.append("&ggnr=");
					try {
						buf.append(URLEncoder.encode(
								URLEncoder.encode(content.getText().toString(),
										"UTF-8"), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					buf.append("&ggbt=");
					String str = buf.toString().trim();
					JsonResponseParser p = new JsonResponseParser(manager, this,
							str, "TeacherZuoYeBaoCun", handler);
					p.start();
				}
			} else {
				Toast.makeText(this, "作业内容不能为空", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Created with the no-argument Handler constructor during activity construction, so messages
	 * run on the main thread's Looper. Because every message first dismisses the dialog, the
	 * failure cases 2000 and 3000 also clear it and leave the screen open for another try.
	 */
	@SuppressWarnings("unchecked")
	class EditResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int i = msg.what;
			LoadingDialogHelper.dismissDialog();
			switch (i) {
			/*
			 * 组织列表
			 */
			case 100:
				// Unchecked cast: msg.obj must be an ArrayList of NoticeItem for fillIn to work.
				list = (ArrayList<NoticeItem>) msg.obj;
				fillIn();
				break;
			// Case 200 refreshes only the published list, while cases 300 and 500 refresh only the
			// draft list. Each does this by sending what=200 through the fragment's static handler
			// before finishing.
			case 200:
				Toast.makeText(EditZuoYeActivity.this, R.string.fabu_chenggong,
						Toast.LENGTH_SHORT).show();
				Message m = new Message();
				m.what = 200;
				TeacherPublishedFragment.getHandler().sendMessage(m);
				EditZuoYeActivity.this.finish();
				break;
			case 300:
				Toast.makeText(EditZuoYeActivity.this,
						R.string.baocu_chenggong, Toast.LENGTH_SHORT).show();
				Message m1 = new Message();
				m1.what = 200;
				TeacherDraftFragment.getHandler().sendMessage(m1);
				EditZuoYeActivity.this.finish();
				break;
			// Publishing a draft touches both lists: both get 200 and reload.
			case 400:
				Toast.makeText(EditZuoYeActivity.this, R.string.fabu_chenggong,
						Toast.LENGTH_SHORT).show();
				Message m2 = new Message();
				m2.what = 200;
				TeacherDraftFragment.getHandler().sendMessage(m2);
				Message m3 = new Message();
				m3.what = 200;
				TeacherPublishedFragment.getHandler().sendMessage(m3);
				EditZuoYeActivity.this.finish();
				break;
			case 500:
				Toast.makeText(EditZuoYeActivity.this, R.string.xiugai_chenggong,
						Toast.LENGTH_SHORT).show();
				Message m4 = new Message();
				m4.what = 200;
				TeacherDraftFragment.getHandler().sendMessage(m4);
				EditZuoYeActivity.this.finish();
				break;
			/*
			 * 错误
			 */
			case 2000:
				Toast.makeText(EditZuoYeActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(EditZuoYeActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}

	}

	/**
	 * Adds one CheckBox per organization to ll and uses the org id, parsed as an int, as the view
	 * id. fabu and baocun then read ids straight from getId: org "12" becomes view id 12 and is
	 * sent as "12,". Ids must be integer strings, or parseInt throws.
	 */
	@SuppressWarnings("deprecation")
	private void fillIn() {
		if (list != null && list.size() > 0) {
			checkHashMap = new HashMap<String, CheckBox>();
			checks = new ArrayList<CheckBox>();
			for (int i = 0; i < list.size(); i++) {
				CheckBox ch = new CheckBox(this);
				ch.setButtonDrawable(R.drawable.checkbox_selector);
				ch.setText(list.get(i).getOrgName());
				ch.setTextSize(14);
				ch.setId(Integer.parseInt(list.get(i).getOrgId()));
				// From 4.2 on the left padding is 10 pixels. Older release strings are read by fixed
				// positions, so they must start with digit, dot, digit, and those longer than three
				// characters also parse from position 4. Other results pad by the
				// checked drawable's width plus 10.
				String strVersion =Build.VERSION.RELEASE;
				// releases such as "9" or "10" have no minor number
				if (strVersion.indexOf('.')<0
						|| Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					ch.setPadding(10, 10, 0, 10);
				} else if(strVersion.length()>3){
					int one = Integer.parseInt(strVersion.substring(0, 1));
					int two = Integer.parseInt(strVersion.substring(2, 3));
					int three = Integer.parseInt(strVersion.substring(4));
					// Reached only below API 17 with a release longer than three characters. For
					// "4.1.2", one=4 but two=1 fails two>1, so the padding is the drawable width
					// plus 10.
					if (one >= 4 && two > 1 && three>2) {
						ch.setPadding(10, 10, 0, 10);
					} else {
						ch.setPadding(getResources().getDrawable(
								R.drawable.checkbox_checked).getIntrinsicWidth() + 10, 10, 0, 10);
					}
				}else{
					int one = Integer.parseInt(strVersion.substring(0, 1));
					int two = Integer.parseInt(strVersion.substring(2, 3));
					// For "2.3", two=3 passes but one=2 fails, so the padding is the drawable
					// width plus 10.
					if (one >= 4 && two > 1) {
						ch.setPadding(10, 10, 0, 10);
					} else {
						ch.setPadding(getResources().getDrawable(
								R.drawable.checkbox_checked).getIntrinsicWidth() + 10, 10, 0, 10);
					}
				}
				
				ch.setId(Integer.parseInt(list.get(i).getOrgId()));
				ch.setTextColor(getResources().getColor(R.color.biaoti));
				ll.addView(ch);
				// Keys are the id strings exactly as received, so zzbh parts must match them
				// character for character; "07" would not find "7".
				checkHashMap.put(list.get(i).getOrgId(), ch);
				checks.add(ch);
			}
		}
		// When editing, zzbh arrives comma-wrapped. ",3,7," is trimmed to "3,7" and both boxes are
		// checked; ",0," trims to "0" and checks nothing. Ids without a box in checkHashMap are
		// skipped.
		if ("1".equals(this.getIntent().getStringExtra("number")) && !"".equals(this.getIntent().getStringExtra("number"))
				&& list.size() > 0) {
			// zzbh must be present and at least two characters long, because one character is cut
			// from each end.
			String zzbh = this.getIntent().getStringExtra("zzbh");
			String org = zzbh.substring(1, zzbh.length() - 1);
			if (!"0".equals(org))
				if (org.indexOf(",") > -1) {
					String orgIds[] = org.split(",");
					for (int j = 0; j < orgIds.length; j++) {
						if (checkHashMap.get(orgIds[j]) != null)
							checkHashMap.get(orgIds[j]).setChecked(true);
					}
				} else {
					if (checkHashMap.get(org) != null)
						checkHashMap.get(org).setChecked(true);
				}
		}
	}

	/**
	 * 加载布局
	 * ***/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_zuoye_bianji);
		init();
		// getData runs after init because the reply builds boxes into ll, which init looks up.
		getData();
	}

	@Override
	public void onClick(View arg0) {
		// size counts the trimmed characters. A length of 250 or more blocks both send buttons
		// before any request, while back needs no check.
		int size = content.getText().toString().trim().trim().length();
		switch (arg0.getId()) {
		case R.id.bt_back:
			EditZuoYeActivity.this.finish();
			break;
		case R.id.bt_baocun:
			if (size < 250) {
				baocun();
			} else {
				Toast.makeText(this, "内容不能超过250个字!", 1000).show();
			}
			break;
		case R.id.bt_fabu:
			if (size < 250) {
				fabu();
			} else {
				Toast.makeText(this, "内容不能超过250个字!", 1000).show();
			}
			break;
		}
	}
}
