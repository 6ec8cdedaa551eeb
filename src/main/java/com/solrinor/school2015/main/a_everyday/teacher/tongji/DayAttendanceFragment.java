/*
 * Shows one day's attendance figures in a fragment and refreshes them from messages sent to one
 * static handler. Other code gets that handler through getHandler and posts a message whose what
 * is 100 with a HashMap of values, or 2000 or 3000 to show a short notice. The handler writes into
 * the views bound in onCreateView, so a 100 message has to arrive after the owning fragment's view
 * exists. The detail button opens JintianActivity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.HashMap;

public class DayAttendanceFragment extends Fragment implements View.OnClickListener{

	/**
	 * Shared by every instance, so the constructor that ran last decides which fragment's views
	 * receive results.
	 */
	static DayHandler handler;

	// 日期
	TextView dateView;
	// 应打卡人数
	TextView shouldCheckCountView;
	// 实际打卡人数
	TextView actualCheckCountView;
	// 请假人数
	TextView leaveCountView;
	// 出差人数
	TextView businessTripCountView;
	// 迟到人数
	TextView lateCountView;
	// 早退人数
	TextView earlyLeaveCountView;
	// 出勤率
	TextView attendanceRateView;
	// 查看详情按钮
	ImageView detailButton;
	// 正常出勤率
	TextView normalAttendanceRateView;

	/**
	 * Replaced by the map carried in each 100 message and empty until the first one arrives.
	 */
	HashMap<String, Object> resultData = new HashMap<String, Object>();
	
	Context context;
	LayoutInflater inflater;

	/**
	 * Always installs a fresh handler bound to this instance.
	 */
	public DayAttendanceFragment() {
		handler = new DayHandler();
	}

	/**
	 * Keeps the current handler only when its owning fragment is attached to this same context.
	 * Otherwise, including when no handler exists yet, a new one tied to this instance replaces
	 * it.
	 */
	public DayAttendanceFragment(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A fragment the system restored into this activity is the one shown, so it keeps the handler.
		if (handler == null || !handler.shownIn(context)) {
			handler = new DayHandler();
		}
	}

	static public Handler getHandler() {
		return handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chakanxiangqing:
			Intent intent = new Intent(context, JintianActivity.class);
			startActivity(intent);
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment built with the no-arg constructor has no context until here, so the activity
		// then serves the Toasts and the detail intent.
		if (context == null) {
			context = getActivity();
		}
		View layout = inflater.inflate(R.layout.jinrikaoqin, null);
		dateView = (TextView) layout.findViewById(R.id.jinrishijian);
		shouldCheckCountView = (TextView) layout.findViewById(R.id.dakarenshu);
		actualCheckCountView = (TextView) layout
				.findViewById(R.id.shijidakarenshu);
		leaveCountView = (TextView) layout.findViewById(R.id.qingjiarenshu);
		businessTripCountView = (TextView) layout
				.findViewById(R.id.chuchairenshu);
		lateCountView = (TextView) layout.findViewById(R.id.chidaorenshu);
		earlyLeaveCountView = (TextView) layout.findViewById(R.id.zaotuirenshu);
		attendanceRateView = (TextView) layout.findViewById(R.id.chuqinlv);
		detailButton = (ImageView) layout.findViewById(R.id.chakanxiangqing);
		normalAttendanceRateView = (TextView) layout.findViewById(R.id.zhengchangchuqinlv);
		detailButton.setOnClickListener(this);
		return layout;
	}

	/**
	 * Being an inner class, each handler belongs to the fragment that created it and updates that
	 * fragment's views and context.
	 */
	class DayHandler extends Handler{
		boolean shownIn(Context context) {
			// Compares by reference, and a detached owner returns null here, so it never matches a
			// real context.
			return getActivity() == context;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message code, and an unrecognised code does nothing else.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				// Each count is joined to its label by string concatenation, so qjrs = 3 shows
				// "3人" and a missing key shows "null". cql and zccql are cast to String instead,
				// so those two values must be strings or null.
				resultData = (HashMap<String, Object>) msg.obj;
				// 1
				dateView.setText("今天是：" + resultData.get("rq"));
				// 2
				shouldCheckCountView.setText("应打卡人数：" + resultData.get("yqdrs")
						+ "人");
				// 3
				actualCheckCountView.setText("实打卡人数：" + resultData.get("sqdrs")
						+ "人");
				// 4
				leaveCountView.setText(resultData.get("qjrs") + "人");
				// 5
				businessTripCountView.setText(resultData.get("ccrs") + "人");
				// 6
				lateCountView.setText(resultData.get("cdrs") + "人");
				// 7
				earlyLeaveCountView.setText(resultData.get("ztrs") + "人");
				// 8
				attendanceRateView.setText((String) resultData.get("cql"));
				// 9
				normalAttendanceRateView.setText((String) resultData.get("zccql"));
				break;
			case 2000:
				Toast.makeText(context,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
				break;

			}
		}
	}

}
