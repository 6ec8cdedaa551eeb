/*
 * Turns the server's reply to an add or edit request from AddResultActivit into an update of the
 * exam list screen. Any reply first closes the loading dialog. On success it fills the activity's
 * resultMap, posts it to the list activity's static handler and finishes the activity, so that
 * handler must exist when the reply arrives. Code 1000 does nothing, 2000 and 3000 only show a
 * toast, and the screen stays open.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.HashMap;

class AddResultHandler extends Handler {
	final AddResultActivit activity;
	AddResultHandler(AddResultActivit a){
		activity = a;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int msgWhat = msg.what;
		LoadingDialogHelper.dismissDialog();
		
		if (msgWhat == 100) {// 提交考试后服务器返回数据
			Bundle date_bundle = (Bundle) msg.obj;
			// The id comes from the reply's "ksbh" and the date from "rq". The same resultMap
			// object goes out as code 200, which the list inserts at its head.
			activity.resultMap.put("id", date_bundle.getString("ksbh"));
			activity.resultMap.put("rq", date_bundle.getString("rq"));
			activity.resultMap.put("zf", date_bundle.getString("zf"));
			activity.resultMap.put("yswzf", date_bundle.getString("yswzf"));

			Message tobeSeenResultMsg = new Message();
			tobeSeenResultMsg.what = 200;
			tobeSeenResultMsg.obj = activity.resultMap;
			VisitorSeeStudentResultAcitvity.getHandler().sendMessage(tobeSeenResultMsg);
			
			activity.finish();// 结束当前Activity
			System.out.println("======map_object=========" + activity.resultMap.toString());
		} else if (msgWhat == 200) {// 修改考试成功
			Bundle date_bundle = (Bundle) msg.obj;
			HashMap<String , Object> map_object= new HashMap<String, Object>();
			// Edits keep the id and date the activity already holds and take only the two totals
			// from the reply. The "position" extra is the row index the list sent, so its code 400
			// branch replaces that row in place.
			activity.resultMap.put("id", activity.id);
			activity.resultMap.put("rq", activity.date);
			activity.resultMap.put("zf", date_bundle.getString("zf"));
			activity.resultMap.put("yswzf", date_bundle.getString("yswzf"));
			
			map_object.put("position", activity.getIntent().getIntExtra("position", 0));
			map_object.put("map", activity.resultMap);
			Message msgToBeSeenResult = new Message();
			msgToBeSeenResult.what = 400;
			msgToBeSeenResult.obj = map_object;
			VisitorSeeStudentResultAcitvity.getHandler().sendMessage(msgToBeSeenResult);
			activity.finish();// 结束当前Activity
		}else if(msgWhat == 1000){// 空数据，不做处理
			
		}else if (msgWhat == 2000) {
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		}else if (msgWhat == 3000) {
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}
	}
}
