/*
 * Lets a teacher write a notice, choose which organizations and identities (teacher, student,
 * parent) receive it, and then publish it or save it as a draft, either as a new notice or as an
 * edit of an existing one. onCreate binds the views, reads the edit-mode extras, then requests the
 * organization list with handler as the callback. ResultHandler turns the reply into checkboxes
 * through showOrganizations, and in edit mode it also restores the earlier selection. onClick
 * checks length limits and then calls save or publish, which validate the form, build
 * comma-wrapped ID lists, send the request with the same handler, and finish the screen when a
 * success code comes back.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.annotation.SuppressLint;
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
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.AppSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 编辑通知公告
 */
public class EditActivity extends Activity implements View.OnClickListener {

	/**
	 * 标题
	 */
	EditText titleEdit;
	
	/**
	 * 内容
	 */
	EditText contentEdit;
	
	/**
	 * 发布按钮
	 */
	Button publishButton;
	
	/**
	 * 保存按钮
	 */
	Button saveButton;
	
	/**
	 * 返回按钮
	 */
	ImageButton backButton;
	
	/**
	 * 老师复选框
	 * 
	 * "教师", "学生", "家长"
	 */
	CheckBox teacherBox;
	
	/**
	 * 学生复选框
	 * 
	 * "教师", "学生", "家长"
	 */
	CheckBox studentBox;
	
	/**
	 * 家长复选框
	 * 
	 * "教师", "学生", "家长"
	 */
	CheckBox parentBox;
	
	/**
	 * 从服务器请求到的所有组织
	 */
	ArrayList<NoticeItem> orgList;
	
	/**
	 * 组织复选框所在的布局
	 */
	LinearLayout checkboxContainer;
	
	/**
	 * 复选框容器
	 * key:组织id
	 * value:Checkbox
	 */
	HashMap<String, CheckBox> orgBoxes;

	/**
	 * 复选框集合 
	 */
	ArrayList<CheckBox> orgCheckBoxes;
	
	/**
	 * 复选框容器
	 * key:身份标识
	 * value:Checkbox
	 */
	HashMap<String, CheckBox> identityBoxes;
	
	/**
	 * 网络连接管理器
	 */
	ConnectivityManager connectivityManager;
	
	/**
	 * 处理网络请求结果的Handler
	 */
	ResultHandler handler = new ResultHandler();
	
	/**
	 * 请求URL
	 */
	StringBuffer requestUrl;
	
	/**
	 * 组织id
	 */
	StringBuffer orgIds;
	
	/**
	 * 身份标识
	 */
	StringBuffer identityIds;
	
	/**
	 * 标识编辑模式
	 * 1 编辑
	 * 0 发布
	 */
	String editMode = "0";
	
	/**
	 * 通知id
	 */
	String noticeId;
	
	/**
	 * 通知内容
	 */
	String noticeContent;
	String noticeTitle;
	boolean flag=true;
	/**
	 * initViews must run before loadOrganizations, because the reply's handling in
	 * showOrganizations writes into checkboxContainer and identityBoxes, which initViews fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_gonggao_bianji);
		
		initViews();
		loadOrganizations();
	}
	
	/**
	 * 通过互联网加载组织列表
	 */
	private void loadOrganizations() {
		// The loading dialog stays up until ResultHandler dismisses it, which it does for every
		// message code, success or failure.
		LoadingDialogHelper.showDialog(this);
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		requestUrl = new StringBuffer();
		// The roster id is sent twice, as hlxytj and as hmcbh, and the user type goes in hlxylx.
		requestUrl.append(getResources().getString(R.string.http_ip) +
				"JstzggServlet.hlxy?method=HlxyJsgetZzjg" +
				"&hlxytj=" + AppSession.getInstance().getRosterId() +
				"&hlxylx=" + AppSession.getInstance().getUserType() +
				"&hmcbh=");
		requestUrl.append(AppSession.getInstance().getRosterId());
		// Every space is removed from the whole URL, including any inside the base address or the
		// session values.
		String organizationURL = requestUrl.toString().replace(" ", "");
		
		// The method tag and handler are passed to the parser, and ResultHandler reads its replies
		// by msg.what, where 1 carries the organization list.
		new JsonResponseParser(connectivityManager, this, organizationURL, "HlxyJsgetZzjg", handler).start();
	}
	private void initViews() {
		titleEdit = (EditText) findViewById(R.id.edit_title);
		contentEdit = (EditText) findViewById(R.id.edit_content);
		checkboxContainer = (LinearLayout) findViewById(R.id.layout);
		backButton=(ImageButton)findViewById(R.id.bt_back);
		saveButton = (Button) findViewById(R.id.bt_baocun);
		publishButton = (Button) findViewById(R.id.bt_fabu);
		identityBoxes = new HashMap<String, CheckBox>();
		teacherBox = (CheckBox) findViewById(R.id.cb_jiaoshi);
		studentBox = (CheckBox) findViewById(R.id.cb_xuesheng);
		parentBox = (CheckBox) findViewById(R.id.cb_jiazhang);
		// Identity codes 1, 2 and 3 map to the teacher, student and parent boxes. publish and save
		// write these same codes into the sf parameter, and showOrganizations reads them back from
		// the "sf" extra.
		identityBoxes.put("1", teacherBox);
		identityBoxes.put("2", studentBox);
		identityBoxes.put("3", parentBox);
		
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		 
		// The "number" extra may be absent, which leaves editMode null. Every check uses
		// "1".equals(editMode), so null behaves like "0" and the screen starts a new notice. In
		// edit mode the draft's title and content come prefilled, and its id is kept for the
		// update request.
		editMode = getIntent().getStringExtra("number");
		if ("1".equals(editMode)) {
			noticeTitle = getIntent().getStringExtra("ggbt");
			noticeId = getIntent().getStringExtra("ggbh");
			noticeContent = getIntent().getStringExtra("ggnr");
			titleEdit.setText(noticeTitle);
			contentEdit.setText(noticeContent);
		}
		//为contentEdit设置输入法动作监听器
		contentEdit.setOnEditorActionListener(new EditorEnterListener(this));
	}
	
	/**
	 * The inner handler holds a reference to the activity and runs on the main thread, so it can
	 * touch views and call finish.
	 */
	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed first, so it also closes on error codes and on unknown
			// codes, which fall through the switch with no other effect.
			LoadingDialogHelper.dismissDialog();
			
			switch(msg.what) {
			// Code 1 carries the organization list. Storing it in orgList is what lets save and
			// publish get past their first check.
			case 1:
				orgList = (ArrayList<NoticeItem>) msg.obj;
				showOrganizations();
				break;
			case 2:
				// Codes 2 through 5 each show a success toast and close the screen, and codes 2
				// and 5 show the same publish message.
				Toast.makeText(EditActivity.this, R.string.fabu_chenggong, Toast.LENGTH_SHORT).show();
				EditActivity.this.finish();
				break;
			case 3:
				Toast.makeText(EditActivity.this, R.string.baocu_chenggong, Toast.LENGTH_SHORT).show();
				EditActivity.this.finish();
				break;
			case 4:
				Toast.makeText(EditActivity.this, R.string.xiugai_chenggong, Toast.LENGTH_SHORT).show();
				EditActivity.this.finish();
				break;
			case 5:
				Toast.makeText(EditActivity.this, R.string.fabu_chenggong, Toast.LENGTH_SHORT).show();
				EditActivity.this.finish();
				break;
			// Codes 2000 (no server response) and 3000 (no network) only show a toast and keep the
			// screen open with the form intact, so the user can try again.
			case 2000:
				Toast.makeText(EditActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(EditActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
	
	/**
	 * 将可选的组织分类加入复选框集合并显示在页面上
	 */
	private void showOrganizations() {
		// With a null or empty list no checkboxes are built, and orgCheckBoxes stays null, which
		// blocks save and publish.
		if(orgList != null) {
			if (orgList.size()>0) {
				orgBoxes = new HashMap<String, CheckBox>();
				orgCheckBoxes = new ArrayList<CheckBox>();
				for(int i=0;i<orgList.size();i++) {
					CheckBox groupBox = new CheckBox(this);
					//设置checkbox的样式
					groupBox.setButtonDrawable(R.drawable.checkbox_selector);
					groupBox.setText(orgList.get(i).getZzmc());
					groupBox.setTextSize(14);
					// The view id is the parsed zzbh, so publish and save can read organization
					// ids back with getId(). The value must parse as an int, and this call is
					// outside the try below.
					groupBox.setId(Integer.parseInt(orgList.get(i).getZzbh()));
					
					// Left padding depends on the platform version string. For example, "4.2.2"
					// parses to 4, 2, 2, and 2 > 2 fails, so the padding adds the check image's
					// width. "4.3.1" and "4.4" get plain padding of 10. On older releases the
					// extra width keeps the text from starting under the check image.
					String osVersion = Build.VERSION.RELEASE;
					try {
						if(osVersion.length() > 3) {
							int bigVersion = Integer.parseInt(osVersion.substring(0,1));
							int medVersion = Integer.parseInt(osVersion.substring(2,3));
							int smalVersion = Integer.parseInt(osVersion.substring(4));
							System.out.println(osVersion+"-----------------");
							if(bigVersion > 4 || (bigVersion == 4 && (medVersion > 2 || (medVersion == 2 && smalVersion > 2)))) {
								groupBox.setPadding(10, 10, 0, 10);
							} else {
								int drawableWidth = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
								groupBox.setPadding(10 + drawableWidth, 10, 0, 10);
							}
						}else {
							int bigVersion = Integer.parseInt(osVersion.substring(0,1));
							int medVersion = Integer.parseInt(osVersion.substring(2,3));
							if(bigVersion > 4 || (bigVersion == 4 && medVersion > 1)) {
								groupBox.setPadding(10, 10, 0, 10);
							} else {
								int drawableWidth = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
								groupBox.setPadding(10 + drawableWidth, 10, 0, 10);
							}
						}
					} catch (RuntimeException e) {
						// 版本号不是 x.y 或 x.y.z 格式(如 "10"),按新版本处理
						groupBox.setPadding(10, 10, 0, 10);
					}
					groupBox.setTextColor(getResources().getColor(R.color.biaoti));
					
					// Boxes are added in server order. orgBoxes is keyed by the zzbh string for
					// restoring a selection, while orgCheckBoxes keeps that order for the loops in
					// publish and save.
					checkboxContainer.addView(groupBox);
					orgBoxes.put(orgList.get(i).getZzbh(), groupBox);
					orgCheckBoxes.add(groupBox);
				}
				
			}
		}
		// Restoring a selection only happens when editing an existing notice and only after the
		// organizations have arrived, since it checks boxes that were just built.
		if ("1".equals(getIntent().getStringExtra("number"))) {
			if (!"".equals(getIntent().getStringExtra("number"))) {
				if (orgList != null && orgList.size()>0) {
					String organization = getIntent().getStringExtra("zzbh");
					// The extra is wrapped by one character at each end, in the form publish and
					// save produce. For example, ",12,15," becomes "12,15", which checks boxes 12
					// and 15, and ids not in the list are skipped. A bare "0" means nothing was
					// chosen.
					organization = organization.substring(1, organization.length()-1);
					if (!"0".equals(organization)) {
						if (organization.indexOf(",") > -1) {
							String[] s = organization.split(",");
							for (int i = 0; i < s.length; i++) {
								if (orgBoxes.containsKey(s[i])) {
									orgBoxes.get(s[i]).setChecked(true);
								}
							}
						}else if (orgBoxes.containsKey(organization)) {
							orgBoxes.get(organization).setChecked(true);
						}
					}
					String identify = getIntent().getStringExtra("sf");
					identify = identify.substring(1, identify.length()-1);
					// When the saved identity is not "0", all three boxes are cleared first, so
					// only the saved codes end up checked. For example, ",1,3," leaves teacher and
					// parent checked. With "0", the boxes keep their layout defaults.
					if (!"0".equals(identify)) {
						teacherBox.setChecked(false);
						parentBox.setChecked(false);
						studentBox.setChecked(false);
						if (identify.indexOf(",") > -1) {
							String[] str = identify.substring(0, identify.length()).split(",");
							for (int i = 0; i < str.length; i++) {
								if (identityBoxes.containsKey(str[i])) {
									identityBoxes.get(str[i]).setChecked(true);
								}
							}
						}else {
							// A single code such as ",2," becomes "2" and checks only the student
							// box.
							identityBoxes.get(identify).setChecked(true);
							
						}
					}
				}
			}
		}
	}

	/**
	 * 发布
	 */
	private void publish() {
		//检验发送信息格式
		if(orgList == null || orgCheckBoxes == null) {
			// Validation runs in this order: organizations loaded, non-empty title, at least one
			// identity, content that is not only spaces, and finally at least one organization.
			// The first failure shows a toast and stops.
			Toast.makeText(this, "你没有组织权限", 1500).show();
			return;
		}
		if("".equals(titleEdit.getText().toString())) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!teacherBox.isChecked() && !studentBox.isChecked() && !parentBox.isChecked()) {
			Toast.makeText(this, "请选择身份", 1500).show();
			return;
		}
		if ("".equals(contentEdit.getText().toString().replace(" ", ""))) {
			Toast.makeText(this, "公告内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		orgIds = new StringBuffer();
		identityIds = new StringBuffer();
		
		// Each checked organization adds its id and a comma. For example, ids 12 and 15 give
		// "12,15,", and the inserted leading comma turns that into ",12,15,", the same wrapped
		// form showOrganizations strips when restoring.
		for (int i = 0; i < orgCheckBoxes.size(); i++) {
			if (orgCheckBoxes.get(i).isChecked()) {
				orgIds.append(orgCheckBoxes.get(i).getId());
				orgIds.append(",");
			}
		}
		if("".equals(orgIds.toString().replace(" ", ""))) {
			Toast.makeText(this, "请选择组织", 1500).show();
			return;
		}
		orgIds.insert(0, ",");
		
		// Identities follow the same pattern. Teacher plus parent gives "1,3,", which becomes
		// ",1,3,".
		if(teacherBox.isChecked()) {
			identityIds.append("1");
			identityIds.append(",");
		}
		if(studentBox.isChecked()) {
			identityIds.append("2");
			identityIds.append(",");
		}
		if(parentBox.isChecked()) {
			identityIds.append("3");
			identityIds.append(",");
		}
		if ("".equals(identityIds.toString().replace(" ", ""))) {
			identityIds.append(",");
			identityIds.append("0");
			identityIds.append(",");
		}else {
			identityIds.insert(0, ",");
		}
		
		
		
		
		
		// Editing a draft sends the notice id as ggbh to an update method, while a new notice goes
		// to HlxyaddTzgg. Each path passes its own tag to the parser.
		if ("1".equals(editMode)) {
			// 用户在草稿箱点击来到此页面
			LoadingDialogHelper.showWaitDialog(this);
			
			connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			requestUrl = new StringBuffer();
			requestUrl.append(getResources().getString(R.string.http_ip) +
					"JstzggServlet.hlxy?method=HlxyupdateCgtzggtoYes" +
					"&hlxytj=" + AppSession.getInstance().getRosterId() +
					"&hlxylx=" + AppSession.getInstance().getUserType() +
					"&zzbh=");
			requestUrl.append(orgIds);
			requestUrl.append("&hmcbh=");
			requestUrl.append(AppSession.getInstance().getRosterId());
			requestUrl.append("&ggbh=");
			requestUrl.append(noticeId);
			requestUrl.append("&sf=");
			requestUrl.append(identityIds);
			requestUrl.append("&ggbt=");
			try {
				// The title is URL-encoded twice. "通" becomes "%E9%80%9A" and then
				// "%25E9%2580%259A", so a single decode on the receiving side still leaves the
				// once-encoded form.
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(titleEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this catch is not
				// expected to run. If it did, ggbt would be sent empty.
				e.printStackTrace();
			}
			requestUrl.append("&ggnr=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(contentEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String noticeURL = requestUrl.toString().trim();
			
			new JsonResponseParser(connectivityManager, this, noticeURL, "gonggao_caogao_xiugao_fabu", handler).start();
		} else {
			// 用户在发布页面点击后将公告发布到服务器
			LoadingDialogHelper.showWaitDialog(this);
			
			connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			requestUrl = new StringBuffer();
			requestUrl.append(getResources().getString(R.string.http_ip) +
					"JstzggServlet.hlxy?method=HlxyaddTzgg" +
					"&hlxytj=" + AppSession.getInstance().getRosterId() +
					"&hlxylx=" + AppSession.getInstance().getUserType() +
					"&hmcbh=");
			requestUrl.append(AppSession.getInstance().getRosterId());
			// For a new notice, this URL differs from the one in save only by ggzt=1 here versus
			// ggzt=0 there, plus the tag.
			requestUrl.append("&gglx=0&ggzt=1&zzbh=");
			requestUrl.append(orgIds);
			requestUrl.append("&sf=");
			requestUrl.append(identityIds);
			requestUrl.append("&ggbt=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(titleEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestUrl.append("&ggnr=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(contentEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String noticeURL = requestUrl.toString().trim();
			
			new JsonResponseParser(connectivityManager, this, noticeURL, "gonggao_fabu", handler).start();
		}
	}
	/**
	 * 保存
	 */
	private void save() {
		//检验发送信息格式
		if(orgList == null || orgCheckBoxes == null) {
			Toast.makeText(this, "你没有组织权限", 1500).show();
			return;
		}
		if("".equals(titleEdit.getText().toString())) {
			Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if("".equals(contentEdit.getText().toString().replace(" ", ""))) {
			Toast.makeText(this, "公告内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		orgIds = new StringBuffer();
		identityIds = new StringBuffer();
		
		for(int i=0; i<orgCheckBoxes.size(); i++) {
			if(orgCheckBoxes.get(i).isChecked()) {
				orgIds.append(orgCheckBoxes.get(i).getId());
				orgIds.append(",");
			}
		}
		if(teacherBox.isChecked()) {
			identityIds.append("1");
			identityIds.append(",");
		}
		if(studentBox.isChecked()) {
			identityIds.append("2");
			identityIds.append(",");
		}
		if(parentBox.isChecked()) {
			identityIds.append("3");
			identityIds.append(",");
		}
		
		// When nothing is checked, the list becomes ",0,". showOrganizations reads that "0" back
		// as no selection when the draft is reopened.
		if ("".equals(orgIds.toString().replace(" ", ""))) {
			orgIds.append(",");
			orgIds.append("0");
			orgIds.append(",");
		}else {
			orgIds.insert(0, ",");
		}
		
		if ("".equals(identityIds.toString().replace(" ", ""))) {
			identityIds.append(",");
			identityIds.append("0");
			identityIds.append(",");
		}else{
			identityIds.insert(0, ",");
		}
		
		
		if ("1".equals(editMode)) {
			// 用户在草稿箱点击来到此页面
			LoadingDialogHelper.showWaitDialog(this);
			
			connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			requestUrl = new StringBuffer();
			// Unlike the draft update in publish, this request does not include hmcbh.
			requestUrl.append(getResources().getString(R.string.http_ip) +
					"JstzggServlet.hlxy?method=HlxyupdateCgtzggtoNo" +
					"&hlxytj=" + AppSession.getInstance().getRosterId() +
					"&hlxylx=" + AppSession.getInstance().getUserType() +
					"&zzbh=");
			requestUrl.append(orgIds);
			requestUrl.append("&ggbh=");
			requestUrl.append(noticeId);
			requestUrl.append("&sf=");
			requestUrl.append(identityIds);
			requestUrl.append("&ggbt=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(titleEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestUrl.append("&ggnr=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(contentEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String noticeURL = requestUrl.toString().trim();
			new JsonResponseParser(connectivityManager, this, noticeURL, "gonggao_caogao_xiugao_baocun", handler).start();
		} else {
			// 新建的公告保存为草稿
			LoadingDialogHelper.showWaitDialog(this);
			
			connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			requestUrl = new StringBuffer();
			requestUrl.append(getResources().getString(R.string.http_ip) +
					"JstzggServlet.hlxy?method=HlxyaddTzgg" +
					"&hlxytj=" + AppSession.getInstance().getRosterId() +
					"&hlxylx=" + AppSession.getInstance().getUserType() +
					"&hmcbh=");
			requestUrl.append(AppSession.getInstance().getRosterId());
			requestUrl.append("&gglx=0&ggzt=0&zzbh=");
			requestUrl.append(orgIds);
			requestUrl.append("&sf=");
			requestUrl.append(identityIds);
			requestUrl.append("&ggbt=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(titleEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			requestUrl.append("&ggnr=");
			try {
				requestUrl.append(URLEncoder.encode(URLEncoder.encode(contentEdit.getText().toString(), "UTF-8"), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			String noticeURL = requestUrl.toString().trim();
			new JsonResponseParser(connectivityManager, this, noticeURL, "gonggao_caogao_baocun", handler).start();
		}
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		
		
			// Lengths are measured after trimming and removing every space, so spaces do not count
			// toward the limits. Both values are computed on every click, including the back
			// button.
			int contentLength = contentEdit.getText().toString().trim().replaceAll(" ", "").length();
			int titleLength = titleEdit.getText().toString().trim().replaceAll(" ", "").length();
			System.out.println(contentLength+"-----------"+titleLength);
	   switch(v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_baocun:
			// A title over 70 characters or content over 1000 blocks the action with a toast, and
			// the title check comes first. These limits are checked here only, not inside save or
			// publish.
			if(titleLength>70){//如果标题超过70个字则显示出错信息
				Toast.makeText(EditActivity.this, "标题不能超过70个字!", 1000).show();
			}else if(contentLength>1000){//如果内容超过1000个字则显示出错信息
				Toast.makeText(EditActivity.this, "内容不能超过1000个字!", 1000).show();
			}else{
				
				save();
			}
			
			break;
		case R.id.bt_fabu:
			if(titleLength>70){//如果标题超过70个字则显示出错信息
				Toast.makeText(EditActivity.this, "标题超过70个字!", 1000).show();
			}else if(contentLength>1000){//如果内容超过1000个字则显示出错信息
				Toast.makeText(EditActivity.this, "内容超过1000个字!", 1000).show();
			}else{
				
				publish();
				
			}
			break;
	   }
	}
}
