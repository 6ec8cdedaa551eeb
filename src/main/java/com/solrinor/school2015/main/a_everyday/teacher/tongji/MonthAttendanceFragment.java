/*
 * Displays one set of attendance totals received as a map keyed by short strings, and opens
 * BenyuechaxunActivity when the detail image is tapped. Data arrives as a message posted to the
 * static handler returned by getHandler. Its 100 case fills the text views from the map, and 2000
 * and 3000 show error toasts. The text views are assigned in onCreateView, so a 100 message must
 * arrive after the view is created. The context comes from the constructor or, with the
 * no-argument constructor, from onAttach.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tongji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.HashMap;

public class MonthAttendanceFragment extends Fragment implements OnClickListener {

	TextView dateText;
	TextView shouldAttendText;
	TextView actualAttendText;
	TextView attendanceRateText;
	TextView leaveText;
	TextView outOfOfficeText;
	TextView lateText;
	TextView lateOnceText;
	TextView lateTwiceText;
	TextView lateThriceText;
	TextView lateFourText;
	TextView lateFiveText;
	TextView earlyLeaveText;
	TextView earlyOnceText;
	TextView earlyTwiceText;
	TextView earlyThriceText;
	TextView earlyFourText;
	TextView earlyFiveText;
	TextView normalRateText;
	ImageView detailButton;
	HashMap<String,Object> data = new HashMap<String,Object>(); 
	Context context;
	LayoutInflater inflater;
	/**
	 * Static so other code can reach it through getHandler; the constructors decide when it is
	 * replaced.
	 */
	static MonthAttendanceHandler handler;
	
	/**
	 * Keeps the existing handler when its fragment is attached to this same context; otherwise
	 * installs a new one bound to this fragment.
	 */
	public MonthAttendanceFragment(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A fragment the system restored into this activity is the one shown, so it keeps the handler.
		if (handler == null || !handler.shownIn(context)) {
			handler = new MonthAttendanceHandler();
		}
	}

	/**
	 * The system calls this constructor when it re-creates the fragment. It installs a fresh
	 * handler and leaves context to onAttach.
	 */
	public MonthAttendanceFragment(){
		handler = new MonthAttendanceHandler();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only fills context when the no-argument constructor left it null, so a context passed in
		// explicitly is kept.
		if (context == null) {
			context = activity;
			inflater = LayoutInflater.from(activity);
		}
	}
	
	
	/**
	 * Callers post their parsed results here; it returns whichever handler the last constructor
	 * installed.
	 */
	public static Handler getHandler(){
		return handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yuekaoqin, null);
		dateText = (TextView) view.findViewById(R.id.jinrishijian);
		shouldAttendText = (TextView) view.findViewById(R.id.dakarenshu);
		actualAttendText = (TextView) view.findViewById(R.id.shijidakarenshu);
		attendanceRateText = (TextView) view.findViewById(R.id.chuqinlv);
		leaveText = (TextView) view.findViewById(R.id.qingjiarenshu);
		outOfOfficeText = (TextView) view.findViewById(R.id.chuchairenshu);
		lateText = (TextView) view.findViewById(R.id.chidaorenshu);
		lateOnceText = (TextView) view.findViewById(R.id.yici);
		lateTwiceText = (TextView) view.findViewById(R.id.liangci);
		lateThriceText = (TextView) view.findViewById(R.id.sanci);
		lateFourText = (TextView) view.findViewById(R.id.sici);
		lateFiveText = (TextView) view.findViewById(R.id.wuci);
		earlyLeaveText = (TextView) view.findViewById(R.id.zaotuirenshu);
		earlyOnceText = (TextView) view.findViewById(R.id.yici1);
		earlyTwiceText = (TextView) view.findViewById(R.id.liangci1);
		earlyThriceText = (TextView) view.findViewById(R.id.sanci1);
		earlyFourText = (TextView) view.findViewById(R.id.sici1);
		earlyFiveText = (TextView) view.findViewById(R.id.wuci1);
		normalRateText = (TextView) view.findViewById(R.id.zhengchangchuqinlv);
		detailButton = (ImageView)view.findViewById(R.id.chakanxiangqing);
		// Only this second lookup takes effect, so the listener sits on yuexiangqing, the id
		// onClick matches.
		detailButton = (ImageView)view.findViewById(R.id.yuexiangqing);		
		detailButton.setOnClickListener(this);
		return view;
	}	
	/**
	 * 解析json数据完成后用于数据更新
	 *
	 */
	@SuppressLint("HandlerLeak")
	class MonthAttendanceHandler extends Handler {
		/**
		 * getActivity refers to the enclosing fragment, so this is true only while that fragment
		 * is attached to the given context.
		 */
		boolean shownIn(Context context) {
			return getActivity() == context;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
		  super.handleMessage(msg);
		  LoadingDialogHelper.dismissDialog();
		  switch (msg.what) {		
			case 100:		
				// The whole map is replaced. A missing key shows as the word null inside the text,
				// because get returns null and string concatenation prints it; for example, a
				// missing cd1 appears as null in the one-time late line.
				data = (HashMap<String, Object>) msg.obj;
				dateText.setText("日期："+data.get("rq"));
				shouldAttendText.setText("应签到人数："+data.get("yqdrs")+"人");
				actualAttendText.setText("实签到人数："+data.get("sqdrs")+"人");
				attendanceRateText.setText("出勤率："+data.get("cql"));
				leaveText.setText(data.get("qjrs")+"人");
				outOfOfficeText.setText(data.get("ccrs")+"人");
				lateText.setText(data.get("cdrs")+"人");
				lateOnceText.setText("一次:"+data.get("cd1")+"人");
				lateTwiceText.setText("两次:"+data.get("cd2")+"人");
				lateThriceText.setText("三次:"+data.get("cd3")+"人");
				lateFourText.setText("四次:"+data.get("cd4")+"人");
				lateFiveText.setText("四次以上:"+data.get("cd5")+"人");
				earlyLeaveText.setText(data.get("ztrs")+"人");
				earlyOnceText.setText("一次:"+data.get("zt1")+"人");
				earlyTwiceText.setText("两次:"+data.get("zt2")+"人");
				earlyThriceText.setText("三次:"+data.get("zt3")+"人");
				earlyFourText.setText("四次:"+data.get("zt4")+"人");
				earlyFiveText.setText("四次以上:"+data.get("zt5")+"人");
				// This value is cast to String rather than concatenated, so a non-string value
				// under zccql throws ClassCastException.
				normalRateText.setText((String) data.get("zccql"));
				break;
			case 2000:	
				// Uses the stored context rather than getActivity, so the toast needs a
				// constructor or onAttach to have set it.
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
		    break;
			case 3000:	
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
		    break;	
			default:
			 break;
		  }
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuexiangqing:
			System.out.println("====================有没有进来============");
			// Starts the detail list from the stored context; that activity loads its own data.
			Intent intent = new Intent(context,BenyuechaxunActivity.class);
			startActivity(intent);
			break;
		}
	}	
}
