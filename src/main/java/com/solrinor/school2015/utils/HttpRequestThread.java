/*
 * Runs one HTTP POST on a background thread and turns the server's JSON reply into a single
 * Android Message for a caller-supplied Handler. run checks connectivity, posts to the URL with
 * 10-second connect and read timeouts, and passes a 200 body to parseResponse; other statuses,
 * transport failures and malformed JSON become fixed what codes instead. parseResponse branches on
 * the reqCode field, and for code "1" dispatchByRequestType chooses a parser by the requestType
 * string given at construction. The parsers fill the shared replyMessage (and, for list replies,
 * the shared resultList), which dispatchByRequestType sends once they return. Construct it with
 * the handler and request type, then call start; as a Thread it can be started only once.
 */
package com.solrinor.school2015.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求线程
 */
public class HttpRequestThread extends Thread{
	
	/**
	 * Target of the POST; the request is sent with no body or extra parameters, so anything the
	 * server needs must already be in this string.
	 */
	String url = null;
	// 当前运行的环境上下文
	Context context = null;
	/**
	 * Set from the reply's reqMsg by parseResponse; stays null if the body never parses that far.
	 */
	String resultMsg = null;
	/**
	 * Android's getString coerces a numeric reqCode such as 1 to "1", so the string comparisons in
	 * parseResponse match either form.
	 */
	String resultCode = null;
	/**
	 * Chooses both the parser in dispatchByRequestType and a few fixed toast texts in
	 * parseResponse; a value matching no branch still gets its message sent, with what left at its
	 * default 0.
	 */
	String requestType = null;
	
	/**
	 * One Message per thread, shared by every path; each branch sets what and obj before calling
	 * sendMessage, because a Message must not be changed once the handler owns it.
	 */
	Message replyMessage = null;
	
	/** 集合类数据源 */
	ArrayList<Object> resultList = null;
	
	// UI主线程的Handler对象
	Handler handler = null;
	
	/**
	 * 构造方法
	 * @param cm
	 * @param mContext
	 * @param url
	 * @param requestType
	 * @param handler
	 */
	public HttpRequestThread(ConnectivityManager cm, Context mContext, String url, String requestType,Handler handler){
		this.context = mContext;
		this.url = url;
		this.requestType = requestType;
		this.handler = handler;
		
		// Created here so list parsers can append without null checks; the list itself, not a
		// copy, becomes the message's obj.
		resultList = new ArrayList<Object>();
		replyMessage = new Message();
	}
	
	/**
	 * 解析json数据，获取请求结果信息
	 * @param jsonStr json对象
	 */
	private void parseResponse(String jsonStr){
		System.out.println("======jieXiJSON===="+jsonStr);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonStr);
			// 请求结果代码
			resultCode = jsonObject.getString("reqCode");
			// 请求结果消息
			resultMsg = jsonObject.getString("reqMsg");
			// Success path. Example: {"reqCode":"1","reqMsg":"ok","data":"[]"} reaches
			// dispatchByRequestType with data "[]", and a list request then sends an empty list.
			if ("1".equals(resultCode)) {
				// json格式的返回数据
				String data = jsonObject.getString("data");
				// A missing data key throws and ends in the 4000 message; an empty string becomes
				// null, which list parsers read as "[]" and single-object parsers read as nothing
				// to fill.
				if(!"".equals(data)){
					dispatchByRequestType(jsonObject,data);
				}else{
					dispatchByRequestType(jsonObject,null);
				}
			// 服务端要求强制更新版本
			}else if("-2".equals(resultCode)){
				// The message is sent before the Toast.
				replyMessage.what = -2;
				handler.sendMessage(replyMessage);
				
				// Toast needs a Looper thread, so it is shown on the UI thread.
				JsonResponseParser.showToast(context, jsonObject.getString("reqMsg"), 2000);
			// 系统异常
			}else if ("-1".equals(resultCode)) {
				// Reported through a fresh empty message with what 400, not through replyMessage.
				handler.sendEmptyMessage(400);
			// 口令错误 关闭登录加载框  界面停留在登录页，
			}else if ("0".equals(resultCode)) {
				// For the password-change request a fixed toast is requested in addition to the
				// server's reqMsg toast below.
				if("HlxyXgYhmm".equals(requestType)){
					JsonResponseParser.showToast(context, "修改失败", Toast.LENGTH_SHORT);
				}
				// Sent with no obj; reqMsg was already read above, so the getString after the send
				// cannot throw and turn this into a second send.
				replyMessage.what = 1000;
				handler.sendMessage(replyMessage);
				
				JsonResponseParser.showToast(context, jsonObject.getString("reqMsg"), 2000);
			// 插入或修改失败  提示插入或修改失败，界面停留在登录，等待用户重新填必真字段信息
			}else if ("2".equals(resultCode)) {
				// Sent before any toast; HlxyJdJspyMessage gets no toast at all, and HlxyXgYhmm
				// gets a fixed text before the server's reqMsg.
				replyMessage.what = 1001;
				handler.sendMessage(replyMessage);
				if("HlxyJdJspyMessage".equals(requestType)){
					
				}else{
					if("HlxyXgYhmm".equals(requestType)){
						JsonResponseParser.showToast(context, "旧密码输入不正确！", Toast.LENGTH_LONG);
					}
					JsonResponseParser.showToast(context, jsonObject.getString("reqMsg"), Toast.LENGTH_LONG);
				}
				
			// 口令错误 停留登录界面
			}else if ("4".equals(resultCode)) {
				// Carries no obj and shows no toast.
				replyMessage.what = 1008;
				handler.sendMessage(replyMessage);
				Looper.prepare();// 调用prepare()对当前线程初始化一个looper
				
			}else if ("3".equals(resultCode)){
				// Here data holds a JSON object; getString returns its JSON text, which is
				// reparsed. Example: data {"scount":5} sends what 110000 with obj "5".
				String data = jsonObject.getString("data");
				JSONObject countJsonObject = new JSONObject(data);
				String sCount = countJsonObject.getString("scount");//获取推送数次数
				replyMessage.what = 110000;
				replyMessage.obj = sCount;
				handler.sendMessage(replyMessage);
				
			}else {
				// Any unlisted reqCode, for example "5", maps to what -1, the same code run uses
				// for a non-200 status.
				replyMessage.what = -1;
				handler.sendMessage(replyMessage);
				JsonResponseParser.showToast(context, jsonObject.getString("reqMsg"), Toast.LENGTH_LONG);
			}
		} catch (JSONException e) {
			System.out.println("======JSONException e=====++++====");
			// Malformed JSON, a missing key or a wrong value type in any parser ends here with
			// what 4000; parsers only send after returning, so nothing has been sent yet on those
			// paths.
			replyMessage.what = 4000;
			handler.sendMessage(replyMessage);
			e.printStackTrace();
		} 
	}
	
	/**
	 * 根据请求类型解析json对象中data对应的数据，并做业务处理
	 * @param jsonObject json对象
	 * @param data json对象的data属性
	 * @throws JSONException
	 */
	private void dispatchByRequestType(JSONObject jsonObject,String data) throws JSONException{
		// json格式的返回数据
		
		System.out.println("======进入getJsonArray（）方法 ====");
		// Each parser receives data twice; list parsers read their third parameter, while the
		// single-object parsers use it only as a null check and reread data from jsonObject.
		if("HlxyCreateQz".equals(requestType)){//创建群组
			parseCreatedQz(jsonObject, data, data);
        }else if("HlxygetQzlist".equals(requestType)){//获得我的群组列表
        	parseQzList(jsonObject, data, data);
        }else if("HlxyQzJoinQz".equals(requestType)){//加入群组
        	// 加入群组成功
			replyMessage.what = 302;
        }else if("HlxySearchQzlist".equals(requestType)){//获得学员的群组列表
        	parseSearchQzList(jsonObject, data, data);
        }else if("HlxyJoinQzOne".equals(requestType)){//同意或不同意加入群组
        	replyMessage.what = 304;
        }else if("HlxygetMessageList".equals(requestType)){//通知列表
        	parseMessageList(jsonObject, data, data);
        }else if("HlxyQuitQz".equals(requestType)){//取消邀请或申请
        	replyMessage.what = 306;
        }else if("HlxyQuitQzQz".equals(requestType)){//退出
        	replyMessage.what = 308;
        }else if("HlxygetQzXx".equals(requestType)){//获取群组信息
        	parseQzInfo(jsonObject, data, data);
        }else if("HlxySearchYh".equals(requestType)){//查询用户
        	parseSearchUserList(jsonObject, data, data);
        }else if("HlxygetQzcyListPage".equals(requestType)){//分页查询群成员
        	parseQzMemberPage(jsonObject, data, data);
        }else if("HlxyXlgetQzcyList".equals(requestType)){//X礼获取群成员
        	parseXlQzMemberList(jsonObject, data, data);
        }else if("HlxyXlgetQzlist".equals(requestType)){//X礼获取列表
        	parseXlQzList(jsonObject, data, data);
        }else if("HlxygetMessageXlList".equals(requestType)){//X礼通知列表
        	parseMessageXlList(jsonObject, data, data);
        }else if("HlxyJoinQzTwo".equals(requestType)){
        	replyMessage.what = 313;
        }else if("HlxygetRq".equals(requestType)){
        	parseRequestDate(jsonObject,data, data);
        }else if("HlxygetHytxAndMc".equals(requestType)){
        	parseAvatarAndName(jsonObject,data, data);
        }else if("HlxyXgYhmm".equals(requestType)){
        	replyMessage.what = 320;
        }else if("HlxyXgYhqm".equals(requestType)){
        	replyMessage.what = 321;
        }
		
		// Single send point for the success path; acknowledgement branches such as 302 or 304 set
		// only what, so obj stays null.
		handler.sendMessage(replyMessage);
		System.out.println("======HttpRequests=mList.size()==="+resultList.size());
	}

	/**
	 * 创建群组
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseCreatedQz(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// With data null nothing is set and the message goes out with what 0; otherwise data must
		// be a JSON object holding qzbh.
		if (jsonStr != null) {
			// 通知数据封装
			JSONObject createdGroup = jsonObject.getJSONObject("data");
			
			NoticeItem noticeItem = null;
			noticeItem = new NoticeItem();
			noticeItem.setQzbh(createdGroup.getString("qzbh"));

			// 创建群组成功
			replyMessage.what = 300;
			replyMessage.obj = noticeItem;
		}
	}

	/**
	 * 获取群组列表信息
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseQzList(JSONObject jsonObject, String data, String jsonStr)
			throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			// Every listed key is required; getString throws on a missing one and the whole reply
			// is reported as 4000, with the items added so far never sent.
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setQzmc(item.getString("qzmc"));// 群组名称
			noticeItem.setQzbh(item.getString("qzbh"));// 群组编号
			noticeItem.setImg(item.getString("img"));//群头像照片
			noticeItem.setQh(item.getString("qh"));//群logo名称
			noticeItem.setCjrq(item.getString("cjrq"));//群创建时间
			
			resultList.add(noticeItem);
		}
		
		// 通知查询成功
		replyMessage.what = 301;
		// Example: a data array of two group objects yields two NoticeItems and what 301 with
		// resultList of size 2; null data yields an empty list, still with 301.
		replyMessage.obj = resultList;
	}
	
	/**
	 * 获取X礼群列表
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseXlQzList(JSONObject jsonObject, String data, String jsonStr)
			throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setQzmc(item.getString("qzmc"));// 群组名称
			noticeItem.setQzbh(item.getString("qzbh"));// 群组编号
			noticeItem.setImg(item.getString("img"));//群头像照片
			noticeItem.setQh(item.getString("qh"));//群logo名称
			noticeItem.setCjrq(item.getString("cjrq"));//群创建时间
			
			resultList.add(noticeItem);
		}
		
		// 通知查询成功
		replyMessage.what = 311;
		// Same keys and loop as parseQzList; only the what code differs, so the handler tells
		// these replies apart by what alone.
		replyMessage.obj = resultList;
	}

	/**
	 * 获取学员群组列表
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseSearchQzList(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setQzmc(item.getString("qzmc"));// 群组名称
			noticeItem.setQzbh(item.getString("qzbh"));// 群组编号
			noticeItem.setImg(item.getString("img"));//群头像照片
			noticeItem.setQh(item.getString("qh"));// 群logo
			// Unlike the group lists above, each entry needs ifjr and has no cjrq.
			noticeItem.setIfjr(item.getString("ifjr"));//是否加入
			
			resultList.add(noticeItem);
		}
		
		// 通知查询成功
		replyMessage.what = 303;
		replyMessage.obj = resultList;
	}

	/**
	 * 获取用户通知列表
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseMessageList(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setRq(item.getString("rq"));// 日期
			noticeItem.setQzmc(item.getString("qzmc"));// 群组名称
			noticeItem.setNr(item.getString("nr"));// 内容
			noticeItem.setQzbh(item.getString("qzbh"));// 群组编号
			noticeItem.setYhmc(item.getString("yhmc"));// 用户名称
			noticeItem.setType(item.getString("type"));// 类型
			String yhbh = item.getString("yhbh");// 用户编号  
			noticeItem.setYhbh(yhbh);// 用户编号
			resultList.add(noticeItem);
		}
		
		// 通知查询成功
		replyMessage.what = 305;
		replyMessage.obj = resultList;
	}

	/**
	 * 获取用户通知列表
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseMessageXlList(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setRq(item.getString("rq"));// 日期
			noticeItem.setQzmc(item.getString("qzmc"));// 群组名称
			noticeItem.setNr(item.getString("nr"));// 内容
			noticeItem.setQzbh(item.getString("qzbh"));// 群组编号
			noticeItem.setYhmc(item.getString("yhmc"));// 用户名称
			noticeItem.setType(item.getString("type"));// 类型
			
			String yhbh = item.getString("yhbh");// 用户编号  
			noticeItem.setYhbh(yhbh);// 用户编号
			resultList.add(noticeItem);
		}
		
		// 通知查询成功
		replyMessage.what = 312;
		// Same keys as parseMessageList; only what differs, 312 instead of 305.
		replyMessage.obj = resultList;
	}
	
	
	
	/**
	 * 获取群组信息
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseQzInfo(JSONObject jsonObject, String data, String jsonStr)
			throws JSONException {
		// Returns a map rather than NoticeItems; with null data the map is empty yet what 307 is
		// still set, so the handler must allow missing keys.
		HashMap<String, Object> mMapObject = new HashMap<String, Object>();
		if (jsonStr != null) {
			// json格式的返回数据
			JSONObject groupInfo = new JSONObject(jsonStr);
			// 群信息
			mMapObject.put("qzmc", groupInfo.getString("qzmc"));// 群名称
			mMapObject.put("qzdz", groupInfo.getString("qzdz"));// 群别名（群代号）
			mMapObject.put("qztx", groupInfo.getString("qztx"));// 群套系
			mMapObject.put("ifqz", groupInfo.getString("ifqz"));// 是否群主
			mMapObject.put("qzbh", groupInfo.getString("qzbh"));// 群编号
			mMapObject.put("qzzmc",groupInfo.getString("qzzmc"));// 群主名称
			mMapObject.put("img", groupInfo.getString("img"));// 群集体照片
			mMapObject.put("qh", groupInfo.getString("qh"));// 群logo
			mMapObject.put("qzms", groupInfo.getString("qzms"));// 群描述
			
			// 群成员头像
			JSONArray qzcyArray = groupInfo.getJSONArray("qzcy");
			// Each Bundle holds only the member avatar under tx. Example: a qzcy array of three
			// entries becomes a list of three Bundles stored under the qzcy key.
			ArrayList<Bundle> items = new ArrayList<Bundle>();
			// 遍历通知的json数组封装到集合
			for (int i = 0; i < qzcyArray.length(); i++) {
				Bundle item = new Bundle();
				// 通知数据封装
				JSONObject itemObject = qzcyArray.getJSONObject(i);
				item.putString("tx", itemObject.getString("tx"));// 群成员头像
				items.add(item);
			}
			mMapObject.put("qzcy", items);
		}
		replyMessage.what = 307;
		replyMessage.obj = mMapObject;
	}

	/**
	 * 查询一组用户
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseSearchUserList(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setTx(item.getString("tx"));// 头像
			noticeItem.setYhmc(item.getString("yhmc"));// 姓名
			noticeItem.setYhbh(item.getString("yhbh"));// 用户编号
			noticeItem.setIfjr(item.getString("ifjr"));// 是否加入群
			noticeItem.setStatus(item.getString("status"));// 加入状态
			
			resultList.add(noticeItem);
		}
		
		// 搜索用户列表成功
		replyMessage.what = 308;
		replyMessage.obj = resultList;
	}
	
	/**
	 * 分页查询出群成员
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseQzMemberPage(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setRq(item.getString("rq"));// 加入时间
			noticeItem.setYhmc(item.getString("yhmc"));// 姓名
			noticeItem.setYhbh(item.getString("yhbh"));// 用户编号
			
			noticeItem.setStatus(item.getString("status"));// 加入状态
			
			noticeItem.setTx(item.getString("tx"));// 头像
			resultList.add(noticeItem);
		}
		
		
		// 查询分页成员列表成功
		replyMessage.what = 309;
		// Each thread starts with an empty resultList, so a page holds only this request's
		// members; combining pages is up to the handler.
		replyMessage.obj = resultList;
	}
	
	
	/**
	 * X礼查询出群成员
	 * @param jsonObject
	 * @param data
	 * @throws JSONException
	 */
	private void parseXlQzMemberList(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// json格式的返回数据
		JSONArray qzlbjsonArray = new JSONArray(jsonStr == null ? "[]" : jsonStr);
		// 遍历通知的json数组封装到集合
		for (int i = 0; i < qzlbjsonArray.length(); i++) {
			// 通知数据封装
			NoticeItem noticeItem = new NoticeItem();
			JSONObject item = qzlbjsonArray.getJSONObject(i);
			noticeItem.setRq(item.getString("rq"));// 加入时间
			noticeItem.setYhmc(item.getString("yhmc"));// 姓名
			noticeItem.setYhbh(item.getString("yhbh"));// 用户编号
			
			noticeItem.setStatus(item.getString("status"));// 加入状态
			
			noticeItem.setTx(item.getString("tx"));// 头像
			resultList.add(noticeItem);
		}
		
		
		// 查询成员列表成功
		replyMessage.what = 310;
		replyMessage.obj = resultList;
	}
	
	
	/**
	 * 解析请求日期
	 * @param jsonObject
	 * @param data
	 * @param jsonStr
	 * @throws JSONException
	 */
	private void parseRequestDate(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// As in parseCreatedQz, null data leaves what at 0; otherwise data must be an object with
		// rq, sent as one NoticeItem under 314.
		if (jsonStr != null) {
			// 通知数据封装,解析日期数据
			JSONObject item = jsonObject.getJSONObject("data");
			
			NoticeItem noticeItem = null;
			noticeItem = new NoticeItem();
			noticeItem.setRq(item.getString("rq"));

			replyMessage.what = 314;
			replyMessage.obj = noticeItem;
		}
	}
	
	/**
	 * 解析头像和用户名
	 * @param jsonObject
	 * @param data
	 * @param jsonStr
	 * @throws JSONException
	 */
	private void parseAvatarAndName(JSONObject jsonObject, String data,
			String jsonStr) throws JSONException {
		// Null data leaves what at 0; otherwise data must be an object with yhtx and yhmc, sent as
		// one NoticeItem under 315.
		if (jsonStr != null) {
			// 通知数据封装,解析头像和用户名
			JSONObject item = jsonObject.getJSONObject("data");
			
			NoticeItem noticeItem = null;
			noticeItem = new NoticeItem();
			noticeItem.setYhtx(item.getString("yhtx"));
			
			noticeItem.setYhmc(item.getString("yhmc"));

			replyMessage.what = 315;
			replyMessage.obj = noticeItem;
		}
	}
	
	/**
	 * 判断当前网络是否可用，不可用时向Handler发送3000消息
	 */
	public boolean isNetworkAvailable(){
		boolean isNetworkAvailable = true;
		ConnectivityManager mag=(ConnectivityManager)  
				this.context.getSystemService(Context.CONNECTIVITY_SERVICE);  
		// getActiveNetworkInfo returns null when no network is connected, which the check below
		// treats as unavailable.
		NetworkInfo networkInfo = mag.getActiveNetworkInfo();
		if ((networkInfo == null) || (!networkInfo.isAvailable())){
			isNetworkAvailable = false;
			// The 3000 message is sent here, so run only has to skip the request when this returns
			// false.
			replyMessage.what = 3000;
			handler.sendMessage(replyMessage);
		}
		return isNetworkAvailable;
		
	}
	
	/**
	 * 运行方法进行网络请求
	 */
    @Override
    public void run() {
    	// No Runnable was passed to this Thread, so the inherited run does nothing.
    	super.run();
    	// 网络连接可用
    	if (isNetworkAvailable()) {
    		System.out.println("======mUri===="+url);
    		HttpPost httpRequest = new HttpPost(url);
    		// 此处根据情况填入必要参数
    		BasicHttpParams httpParameters = new BasicHttpParams();
    		// 设置连接超时时间
    		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
    		// 设置读取数据超时时间
    		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
    		HttpResponse httpResponse;
    		// Each run builds its own client with the 10000 ms connect and read timeouts; a
    		// timeout surfaces as an IOException and is reported as 2000.
    		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
    		try {
    			httpResponse = httpClient.execute(httpRequest);
    			int statusCode = httpResponse.getStatusLine().getStatusCode();
    			System.out.println("======response===="+statusCode);
    			// Only 200 is parsed; any other status, such as 500, goes to the else branch and
    			// its body is never read.
    			if(statusCode == 200){
    				// 获取json格式的数据
	    			String result = EntityUtils.toString(httpResponse.getEntity());
	    			parseResponse(result);
    			}else{
    				replyMessage.what = -1;
    				handler.sendMessage(replyMessage);
    			}
    		} catch (ClientProtocolException e) {
    			// ClientProtocolException is a subclass of IOException and must be caught first;
    			// both map to what 2000.
    			replyMessage.what = 2000;
			    handler.sendMessage(replyMessage);
    			e.printStackTrace();
    		} catch (IOException e) {
    			replyMessage.what = 2000;
			    handler.sendMessage(replyMessage);
    			e.printStackTrace();
    		} finally {
    			// Runs on success and failure alike, releasing the connections of the client
    			// created for this run.
    			httpClient.getConnectionManager().shutdown();
    		}
    	}
    }
    
	
}
