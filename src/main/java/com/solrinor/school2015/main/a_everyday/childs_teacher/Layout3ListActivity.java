/*
 * Lists the user's followed areas and toggles the followed state of a tapped row. onCreate
 * requests the list with a loading dialog shown, and results go to FollowListHandler through the
 * shared items list and adapter. A tap on a row's follow area reads that row's current "zt", flips
 * it and sends the update. On destroy the activity posts what 200 to ChildsTeacherActivity's
 * handler.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the lint suppressions and the API level target for the whole activity.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class Layout3ListActivity extends Activity implements OnClickListener {
	// 全局变量
	ListView lv;
	BaseAdapter adapter = new FollowListAdapter(this);
	// 网络请求
	Handler handler = new FollowListHandler(this);
	List<Bundle> items = new ArrayList<Bundle>();
	// 变量
	LinearLayout layout;
	// The tapped row's position and the new state are kept in fields after the click, together
	// with the tapped layout.
	int position;
	String zt; // 关注的状态，某一条关注的状态

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.layout_ifgz: {
			layout = (LinearLayout) v;
			// The follow area's view must carry its row position as an Integer tag, or this cast
			// fails.
			position = (Integer) v.getTag();
			Bundle mb = items.get(position);
			zt = mb.getString("zt");// 关注状态取反
			// "0" becomes "1", and any other value, including null, becomes "0".
			if ("0".equals(zt)) {
				zt = "1";
			} else {
				zt = "0";
			}
			LoadingDialogHelper.showDialog(this);
			// The row's "id" is sent as the fm parameter of the update.
			ChildsTeacherApi.updateGzStatus(handler, this, mb.getString("id"), zt);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout1_list_activity);
		// 0.初始页面
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("关注方面");
		// 1.初始化控件
		lv = (ListView) findViewById(R.id.lv);
		lv.setAdapter(adapter);
		// 2.向服务器发送请求
		LoadingDialogHelper.showDialog(this);
		ChildsTeacherApi.fetchMyAttention(handler, this);
	}

	class ViewHolder {
		ImageView imageView;
		TextView titleView, timeView;
		LinearLayout container;
	}

	// The list is drawn on one colour resource when it has rows and on the other when it is empty.
	public void updateBackground() {
		if (items.size() > 0) {
			lv.setBackgroundResource(R.color.write);
		} else {
			lv.setBackgroundResource(R.color.touming);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A what value of 200 is sent to ChildsTeacherActivity's static handler each time this
		// screen is destroyed.
		Message msg = new Message();
		msg.what = 200;
		ChildsTeacherActivity.getHandler().sendMessage(msg);
	}
}
