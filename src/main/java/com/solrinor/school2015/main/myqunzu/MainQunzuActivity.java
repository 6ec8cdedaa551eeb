package com.solrinor.school2015.main.myqunzu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.myqunzu.db.UserInfoDao;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.FragmentListPagerAdapter;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.NoticeItem;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组主界面：会话、好友、群组、消息四个标签页，标题右边的弹出菜单（创建群组、查找群组），
 * 并向融云提供用户与群组信息，连接断开时提示重新连接
 */
@SuppressLint("HandlerLeak")
public class MainQunzuActivity extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Static, so the RongIM providers can read them: groupList is filled by refreshGroupInfo,
	 * friendList is the friend tab's list, taken when a reply arrives.
	 */
	static ArrayList<NoticeItem> groupList = new ArrayList<NoticeItem>();
	static ArrayList<NoticeItem> friendList = new ArrayList<NoticeItem>();
	String currentGroupId; // 融云最近查询的群组
	UserInfoDao userInfoDao; // 本地缓存的聊天用户
	PopupWindow popupWindow;
	View popupAnchor;
	RadioGroup radioGroup;
	ViewPager viewPager;
	List<Fragment> fragments = new ArrayList<Fragment>();
	GroupListHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_qunzu);
		userInfoDao = new UserInfoDao(this);
		handler = new GroupListHandler();

		findViewById(R.id.back).setOnClickListener(new ActivityFinishClickListener(this));
		popupAnchor = findViewById(R.id.iv_add);
		popupAnchor.setOnClickListener(new PopupToggleClickListener(this));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnTouchListener(new PopupDismissTouchListener(this));
		// The order matches the buttons rb1..rb4.
		fragments.add(new ConversationListTabFragment(this));
		fragments.add(new FriendListFragment(this));
		fragments.add(new QunzuFragment(this));
		fragments.add(new GroupMessageFragment(this));
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		radioGroup.check(R.id.rb1);

		RongIM.setConnectionStatusListener(new ConnectionStatusWatcher());
		RongIM.setConversationBehaviorListener(new ChatPhotoClickListener());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every return: creating a group (NewQunzuActivity) replaces the group
		// provider with one that only knows the new group.
		RongIM.setUserInfoProvider(new UserInfoLookup(this), true);
		RongIM.setGroupInfoProvider(new GroupInfoLookup(this), true);
		refreshGroupInfo();
	}

	/**
	 * 请求我的群组列表，返回后替换 groupList
	 */
	void refreshGroupInfo() {
		int listType = AppSession.getInstance().getUserType();
		String url = getResources().getString(R.string.http_ip) + "QzServlet.hlxy?method=HlxygetQzlist&hlxytj="
				+ (listType != 0 ? AppSession.getInstance().getRosterId() : AppSession.getInstance().getUserNumber())
				+ "&hlxylx=" + listType + "&yhbh=" + AppSession.getInstance().getUserNumber();
		new HttpRequestThread(null, this, url, "HlxygetQzlist", handler).start();
	}

	/**
	 * 创建标题右边的弹出菜单
	 */
	void initPopupWindow() {
		View content = getLayoutInflater().inflate(R.layout.qunzu_popup, null);
		content.findViewById(R.id.tv_cjqz).setOnClickListener(this);
		content.findViewById(R.id.tv_czqz).setOnClickListener(this);
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setTouchInterceptor(new PopupOutsideTouchListener(this));
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		switch (v.getId()) {
		case R.id.tv_cjqz: // 创建群组
			startActivity(new Intent(this, NewQunzuActivity.class));
			break;
		case R.id.tv_czqz: // 查找群组
			startActivity(new Intent(this, JoinQzActivity.class));
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.rb4:
			viewPager.setCurrentItem(3);
			break;
		}
	}

	@Override
	public void onPageSelected(int position) {
		radioGroup.check(new int[] { R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4 }[position]);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	class GroupListHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The tabs are built by the time a reply arrives, so this is the list the friend tab
			// fills (it starts a new one each time it is created).
			friendList = FriendListFragment.getFriends();
			if (msg.what == 301) {
				groupList = (ArrayList<NoticeItem>) msg.obj;
			}
		}
	}

	/**
	 * 融云连接状态监听：被挤下线或网络断开时，弹出对话框询问是否重新连接
	 */
	class ConnectionStatusWatcher implements RongIMClient.ConnectionStatusListener, Runnable {
		String dialogMessage;

		@Override
		public void onChanged(ConnectionStatus status) {
			if (status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT || status == ConnectionStatus.NETWORK_UNAVAILABLE) {
				dialogMessage = status == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT ? "您的账号已在其他设备登录" : "网络连接已断开";
				// The status arrives off the UI thread; run() shows the dialog on it.
				runOnUiThread(this);
			}
		}

		@Override
		public void run() {
			new AlertDialog.Builder(MainQunzuActivity.this).setTitle("提示").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage(dialogMessage)
					.setPositiveButton("重新连接", new ConnectDialogClickListener(this))
					.setNegativeButton("取消", new DialogDismissClickListener(this)).show();
		}
	}
}
