/*
 * Shows one month's attendance figures, including late and early-leave counts split by how many
 * times each occurred. Other code posts to the static handler returned by getHandler: what 100
 * carries a HashMap of values and fills the views, while 2000 and 3000 show short notices. Those
 * views are bound in onCreateView, so results must arrive after the owning fragment's view exists.
 * The detail button opens shangyuechaxunActivity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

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

/**
 * 月出勤
 * 
 */
public class MonthAttendanceFragment2 extends Fragment implements View.OnClickListener{
	
	/**
	 * One handler shared by every instance, so the instance that constructed it last is the one
	 * whose views get updated.
	 */
	static MonthHandler handler;

	// 日期
	TextView dateView;
	// 应打卡人数
	TextView shouldCheckCountView;
	// 实打卡人数
	TextView actualCheckCountView;
	// 出勤率
	TextView attendanceRateView;
	// 请假人数
	TextView leaveCountView;
	// 出差人数
	TextView businessTripCountView;
	// 迟到人数
	TextView lateCountView;
	// (情况一:迟到一次人数)
	TextView late1CountView;
	// (情况二:迟到两次人数)
	TextView late2CountView;
	// (情况三:迟到三次人数)
	TextView late3CountView;
	// (情况四:迟到四次人数)
	TextView late4CountView;
	// (情况五:迟到五次及以上人数)
	TextView late5PlusCountView;
	// 早退人数
	TextView earlyLeaveCountView;
	// (情况一:早退一次人数)
	TextView earlyLeave1CountView;
	// (情况二:早退两次人数)
	TextView earlyLeave2CountView;
	// (情况三:早退三次人数)
	TextView earlyLeave3CountView;
	// (情况四:早退四次人数)
	TextView earlyLeave4CountView;
	// (情况五:早退五次及以上人数)
	TextView earlyLeave5PlusCountView;
	// 正常出勤率
	TextView normalAttendanceRateView;
	// 查看详情按钮
	ImageView detailButton;
	
	/**
	 * Replaced by the map in each 100 message and empty before that.
	 */
	HashMap<String, Object> resultData = new HashMap<String, Object>();
	
	Context context;
	LayoutInflater inflater;

	/**
	 * Always installs a new handler tied to this instance.
	 */
	public MonthAttendanceFragment2() {
		handler = new MonthHandler();
	}

	/**
	 * Replaces the handler when none exists or when its owning fragment sits in another activity,
	 * so only a fragment already shown in this context keeps receiving results.
	 */
	public MonthAttendanceFragment2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A fragment the system restored into this activity is the one shown, so it keeps the handler.
		if (handler == null || !handler.shownIn(context)) {
			handler = new MonthHandler();
		}
	}

	public static Handler getHandler() {
		return handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the id that onCreateView attaches this listener to.
		case R.id.yuexiangqing:
			System.out.println("====================有没有进来============");
			Intent intent = new Intent(context, shangyuechaxunActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Needed when the no-arg constructor was used, because the Toasts and the detail intent
		// require a context.
		if (context == null) {
			context = getActivity();
		}
		// 加载布局
		View layout = inflater.inflate(R.layout.yuekaoqin, null);
		
		// 初始化各个控件
		dateView = (TextView) layout.findViewById(R.id.jinrishijian);
		shouldCheckCountView = (TextView) layout.findViewById(R.id.dakarenshu);
		actualCheckCountView = (TextView) layout.findViewById(R.id.shijidakarenshu);
		attendanceRateView = (TextView) layout.findViewById(R.id.chuqinlv);
		leaveCountView = (TextView) layout.findViewById(R.id.qingjiarenshu);
		businessTripCountView = (TextView) layout.findViewById(R.id.chuchairenshu);
		lateCountView = (TextView) layout.findViewById(R.id.chidaorenshu);
		late1CountView = (TextView) layout.findViewById(R.id.yici);
		late2CountView = (TextView) layout.findViewById(R.id.liangci);
		late3CountView = (TextView) layout.findViewById(R.id.sanci);
		late4CountView = (TextView) layout.findViewById(R.id.sici);
		late5PlusCountView = (TextView) layout.findViewById(R.id.wuci);
		earlyLeaveCountView = (TextView) layout.findViewById(R.id.zaotuirenshu);
		earlyLeave1CountView = (TextView) layout.findViewById(R.id.yici1);
		earlyLeave2CountView = (TextView) layout.findViewById(R.id.liangci1);
		earlyLeave3CountView = (TextView) layout.findViewById(R.id.sanci1);
		earlyLeave4CountView = (TextView) layout.findViewById(R.id.sici1);
		earlyLeave5PlusCountView = (TextView) layout.findViewById(R.id.wuci1);
		normalAttendanceRateView = (TextView) layout.findViewById(R.id.zhengchangchuqinlv);
		detailButton = (ImageView) layout.findViewById(R.id.chakanxiangqing);
		// Only this second lookup is kept, so yuexiangqing is the view that carries the click
		// listener.
		detailButton = (ImageView) layout.findViewById(R.id.yuexiangqing);
		detailButton.setOnClickListener(this);
		return layout;
	}
	
	/**
	 * Inner class, so each handler writes to the views and context of the fragment that created
	 * it.
	 */
	class MonthHandler extends Handler{
		boolean shownIn(Context context) {
			// Reference comparison against the owner's current activity, which is null while the
			// owner is detached.
			return getActivity() == context;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Called for every code, so the loading dialog closes even on codes the switch
			// ignores.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				// The cast is unchecked, so msg.obj must be a HashMap<String, Object>. Labels and
				// counts are joined by concatenation, so cd1 = 2 shows "一次:2人" and a missing key
				// shows "null". Only zccql is cast to String, while cql is concatenated and
				// accepts any type.
				resultData = (HashMap<String,Object>)msg.obj;
				// 1
				dateView.setText("日期：" + resultData.get("rq") );
				// 2
				shouldCheckCountView.setText("应签到人数："+ resultData.get("yqdrs") +"人");
				// 3
				actualCheckCountView.setText("实签到人数："+ resultData.get("sqdrs") +"人");
				// 4
				attendanceRateView.setText("出勤率："+ resultData.get("cql"));
				// 5
				leaveCountView.setText(resultData.get("qjrs")+"人");
				// 6
				businessTripCountView.setText(resultData.get("ccrs")+"人");
				// 7
				lateCountView.setText(resultData.get("cdrs")+"人");
				// 8
				late1CountView.setText("一次:"+resultData.get("cd1")+"人");
				// 9
				late2CountView.setText("两次:"+resultData.get("cd2")+"人");
				// 10
				late3CountView.setText("三次:"+resultData.get("cd3")+"人");
				// 11
				late4CountView.setText("四次:"+resultData.get("cd4")+"人");
				// 12
				late5PlusCountView.setText("四次以上:"+resultData.get("cd5")+"人");
				// 13
				earlyLeaveCountView.setText(resultData.get("ztrs")+"人");
				// 14
				earlyLeave1CountView.setText("一次:"+resultData.get("zt1")+"人");
				// 15
				earlyLeave2CountView.setText("两次:"+resultData.get("zt2")+"人");
				// 16
				earlyLeave3CountView.setText("三次:"+resultData.get("zt3")+"人");
				// 17
				earlyLeave4CountView.setText("四次:"+resultData.get("zt4")+"人");
				// 18
				earlyLeave5PlusCountView.setText("四次以上:"+resultData.get("zt5")+"人");
				// 19
				normalAttendanceRateView.setText((String) resultData.get("zccql"));
				break;
			// Code 2000 shows the login_wuxiangying notice and logs a line. Code 3000 below does
			// the same with zhuce_lianwang.
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

}
