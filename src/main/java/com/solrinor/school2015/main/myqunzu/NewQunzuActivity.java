/*
 * Collects a name and description for a new group and sends an HlxyCreateQz request to the server.
 * onCreate calls initViews, which builds the CreateQzHandler and attaches a close listener to the
 * back button and a CreateGroupClickListener to the create button. createGroup builds the request
 * URL from static fields and starts an HttpRequestThread that is given the handler. On a 300 reply
 * the new group id is kept in the static cj_id for getCreatedGroupId, the Rong group info provider
 * is set, and AddFriendsToQzActivity replaces this screen.
 */
package com.solrinor.school2015.main.myqunzu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import io.rong.imkit.RongIM;

public class NewQunzuActivity extends Activity {
	ImageButton backButton;
	Button createButton;
	String userId;
	CreateQzHandler handler;
	/**
	 * Static, so getNameText can read the fields without an instance; they hold the views of the
	 * NewQunzuActivity that most recently ran initViews.
	 */
	static EditText nameEdit, descEdit;

	// 群组名称与简介，创建群组时拼入请求
	static String qunzu_name, qunzu_ms;
	// 创建成功后返回的群组id
	static String cj_id = null;
	NoticeItem cj_qunzu = null;

	public static String getCreatedGroupId() {
		return cj_id;
	}

	public static String getNameText() {
		// Throws NullPointerException if called before any NewQunzuActivity has run initViews.
		return nameEdit.getText().toString();
	}

	// 初始化
	private void initViews() {
		handler = new CreateQzHandler();
		userId = AppSession.getInstance().getUserNumber();

		nameEdit = (EditText) findViewById(R.id.newqz_name);
		descEdit = (EditText) findViewById(R.id.newqz_ms);

		// 返回
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new NewQunzuCloseListener(this));

		createButton = (Button) findViewById(R.id.btn_cj);
		createButton.setOnClickListener(new CreateGroupClickListener(this));
	}

	// 创建群组
	public void createGroup() {
		LoadingDialogHelper.showDialog(this);
		// hlxytj is always getRosterId here, whatever the user type.
		String url = (new StringBuilder().append(getResources().getString(R.string.http_ip))).append("QzServlet.hlxy?method=HlxyCreateQz&hlxytj=")
				.append(AppSession.getInstance().getRosterId()).append("&hlxylx=").append(AppSession.getInstance().getUserType()).append("&yhbh=").append(userId).append("&qzmc=").append(qunzu_name)
				.append("&ms=").append(qunzu_ms).toString();
		// img, sheng and shi are always sent as 0, and replace strips every space from the whole
		// URL, so a group name "Class 3" is sent as Class3.
		url = (new StringBuilder()).append(url).append("&img=0&sheng=0&shi=0").toString().replace(" ", "");
		new HttpRequestThread(null, this, url, "HlxyCreateQz", handler).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_qunzu);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_qunzu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	class CreateQzHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 300: { // 创建群组成功
				cj_qunzu = (NoticeItem) msg.obj;
				// 返回创建的群组id
				cj_id = cj_qunzu.getGroupId();
				Toast.makeText(NewQunzuActivity.this, "群组创建成功！", Toast.LENGTH_SHORT).show();
				// 融云设置群组信息提供者
				RongIM.setGroupInfoProvider(new GroupInfoProviderImpl(this), true);
				Intent intent = new Intent(NewQunzuActivity.this, AddFriendsToQzActivity.class);
				startActivity(intent);
				// finish removes this screen, so going back from AddFriendsToQzActivity does not
				// return to the create form.
				finish();
				break;
			}
			case 2000: {
				Toast.makeText(NewQunzuActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			}
			case 3000: {
				Toast.makeText(NewQunzuActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
			default:
				break;
			}
		}
	}

}
