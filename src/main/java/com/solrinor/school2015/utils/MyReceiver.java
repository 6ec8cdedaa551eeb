/*
 * Handles JPush broadcasts. Registration, unregistration, custom messages, received notifications
 * and rich-push callbacks are only logged, while an opened notification is turned into a screen
 * launch. For an opened notification the extras string is parsed as JSON, its "id" is kept in the
 * static itemId, and the "type" field together with the user type from AppSession picks the target
 * activity. A user who is not logged in is sent to the login screen instead. A JSON error is
 * printed and nothing is launched, because every launch comes after all the reads that can throw.
 */
package com.solrinor.school2015.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import com.solrinor.school2015.main.a_everyday.fimaly.wenjuan.Jz_WenJuanweiduActivity;
import com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao.Jz_duihuakuangActivity;
import com.solrinor.school2015.main.a_everyday.students.wen_juan.XsWjXiangqingActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gonggao.DetailsActivity;
import com.solrinor.school2015.main.a_everyday.teacher.zuoye.ZuoYeDetailsActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.GongziDanActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gongzidan.YanzhengMimaActivity;
import com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe.ChuChaiXiangQingActivity;
import com.solrinor.school2015.main.a_everyday.teacher.jiatiao_shenhe.XiangQingActivity;
import com.solrinor.school2015.main.a_everyday.teacher.wen_juan.TeacherWenJuanActivity;
import com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao.XiaozhitiaoActivity;
import com.solrinor.school2015.main.mainpage.HolidayActivity;
import com.solrinor.school2015.main.mainpage.MainPageFragment;
import com.solrinor.school2015.welcome.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Static, so it outlives the receiver instance and can be read through getItemId; it holds the
	 * id of the last opened notification whose JSON parsed up to "id", and is null until then.
	 */
	static String itemId;
	String detailText;
	public static String getItemId(){
		
		return itemId;
	}
	/**
	 * Set only when the notification type is "9"; for other types it keeps whatever this instance
	 * held before, or null.
	 */
	String content;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Each action is compared in turn, and only ACTION_NOTIFICATION_OPENED leads to any UI.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("MyReceiver", "接收Registration Id : " + regId);
					
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d("MyReceiver", "接收UnRegistration Id : " + regId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("MyReceiver", "接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d("MyReceiver", "接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户点击打开了通知");
			// The extras must be a JSON object with string fields "type", "id" and "xx", plus "nr"
			// for type "9". getString throws JSONException when a field is absent, which jumps to
			// the catch below before any activity starts.
			final String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			JSONObject jsonObject=null;
		
				try {
					jsonObject = new JSONObject(extras);
					System.out.println("-------------"+jsonObject);
					String type=jsonObject.getString("type");
					itemId=jsonObject.getString("id");
					detailText=jsonObject.getString("xx");
					// Only type "9" reads "nr", so other types need not carry it; HolidayActivity
					// receives it later.
					if("9".equals(type)){
						content=jsonObject.getString("nr");
					}
					NoticeItem item = new NoticeItem();
					item.id = itemId;
					item.detail = detailText;
					System.out.println(itemId+"-------------");
					System.out.println(type+"12321313131231232");
					System.out.println(LoginActivity.isLoggedIn()+"yiyiyiyiyiiiyiy");
				// Not logged in means no type is examined. itemId and detailText are still set
				// from this notification.
				if(LoginActivity.isLoggedIn()==true){		
					// Types 1, 2, 3, 5 and 6 are separate ifs and 7, 8, 9 an else-if chain; type
					// holds one value, so at most one block runs. Unlisted types, and user types no
					// branch tests, open nothing.
					if("1".equals(type)){
						if(AppSession.getInstance().getUserType()==1){
						System.out.println("---打开了公分高推送----");
						Intent intent2 = new Intent(context,DetailsActivity.class);
						intent2.putExtra("from", 1);
						// FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not
						// an Activity; every launch below sets it for the same reason.
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);}
						else if(AppSession.getInstance().getUserType()==2){
							Intent intent2 = new Intent(context,DetailsActivity.class);
							intent2.putExtra("from", 1);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
						}else if(AppSession.getInstance().getUserType()==3){
							Intent intent2 = new Intent(context,DetailsActivity.class);
							intent2.putExtra("from", 1);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
						}
					}
					
					if("2".equals(type)){
						// Type "2" has no branch for user type 1, so that user opens nothing.
						if(AppSession.getInstance().getUserType()==2){
							Intent intent2 = new Intent(context,ZuoYeDetailsActivity.class);
							intent2.putExtra("from", 1);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
						}else if(AppSession.getInstance().getUserType()==3){
							Intent intent2 = new Intent(context,ZuoYeDetailsActivity.class);
							intent2.putExtra("from", 1);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent2);
						}
					}
					
					
					// User type picks the questionnaire screen; all three get the same "id" and
					// "from" extras.
					if("3".equals(type)){
						if(AppSession.getInstance().getUserType()==1){
						Intent intent1 = new Intent(context, TeacherWenJuanActivity.class);
						intent1.putExtra("id", itemId);
						intent1.putExtra("from", 1);
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
						}if(AppSession.getInstance().getUserType()==2){
							Intent intent1 = new Intent(context, XsWjXiangqingActivity.class);
							intent1.putExtra("id", itemId);
							intent1.putExtra("from", 1);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
						}if(AppSession.getInstance().getUserType()==3){
							Intent intent1 = new Intent(context, Jz_WenJuanweiduActivity.class);
							intent1.putExtra("id", itemId);
							intent1.putExtra("from", 1);
							intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
						}
					}
					// Types 5 and 6 open regardless of user type, always with the fixed status
					// "未审核" and "qjt" = "100".
					if("5".equals(type)){
					//请假条
						Intent intent1 = new Intent(context,XiangQingActivity.class);
						// Leave and trip requests pass the notification id under the key "qjtbh"
						// rather than "id".
						intent1.putExtra("qjtbh", itemId);
						intent1.putExtra("qjtzt", "未审核");
						intent1.putExtra("qjt", "100");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
					if("6".equals(type)){
						Intent intent2 = new Intent(context,ChuChaiXiangQingActivity.class);
						intent2.putExtra("qjtbh", itemId);
						intent2.putExtra("qjtzt", "未审核");
						intent2.putExtra("qjt", "100");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent2);
					}
					
					if ("7".equals(type)) {
						if (AppSession.getInstance().getUserType() == 1) {
							Intent intent3 = new Intent(context,
									XiaozhitiaoActivity.class);
							// The message screens get the id as "jzbh" and the "xx" text as
							// "jzxm".
							intent3.putExtra("jzbh", itemId);
							intent3.putExtra("jzxm", detailText);
							intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent3);
							// The activity is started first, then, when getOpenFlag() is 1, its
							// handler also gets what = 100000; the user type 3 branch does the same
							// with 90000, so each handler must recognise its code.
							if(XiaozhitiaoActivity.getReady()==1){// 向界面的 Handler 发送消息
							Message message=new Message();
							message.what=100000;
							XiaozhitiaoActivity.getHandler().sendMessage(message);
							}
						} else if (AppSession.getInstance().getUserType()==3) {
							Intent intent3 = new Intent(context,
									Jz_duihuakuangActivity.class);
							intent3.putExtra("jzbh", itemId);
							intent3.putExtra("jzxm", detailText);
							intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent3);
							if(Jz_duihuakuangActivity.getZhuangtai()==1){// 向界面的 Handler 发送消息
							Message message=new Message();
							message.what=90000;
							Jz_duihuakuangActivity.getHandler().sendMessage(message);
							}
						}
					}else if ("8".equals(type)) {
						System.out.println(MainPageFragment.isMimaOpen()+"=============isopenmima-----------------");
						Intent intent4=null;
						// MainPageFragment.isMimaOpen() decides whether the password check screen
						// comes before the salary screen. Both targets get the same "id" and
						// "from" = 1 extras.
						if(MainPageFragment.isMimaOpen()){
							intent4 = new Intent(context,YanzhengMimaActivity.class);
						}else{
							intent4 = new Intent(context,GongziDanActivity.class);
						}
						
						intent4.putExtra("id", itemId);
						intent4.putExtra("from", 1);
						intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent4);
					}else if("9".equals(type)){
						// The holiday screen gets the "nr" text read earlier, so for type 9
						// content is never stale.
						Intent intent10 = new Intent(context,HolidayActivity.class);
						intent10.putExtra("nr", content);
						intent10.putExtra("id", itemId);
						 intent10.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						 context.startActivity(intent10);
					}
					
					
					}else{
						Intent intent1 = new Intent(context,LoginActivity.class);
						// The login screen gets "type" = "1"; the notification's own type and id
						// are not passed on.
						intent1.putExtra("type", "1");
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);
					}
		           } catch (JSONException e) {
					// The failure is only printed; the user stays wherever they were.
					e.printStackTrace();
		         }
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("MyReceiver", "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else{
			// Any other JPush action falls through to this log line.
			Log.d("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}

	
}
