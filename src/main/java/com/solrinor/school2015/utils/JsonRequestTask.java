/*
 * Runs one HTTP POST on its own thread, parses the JSON reply, and reports the outcome to the
 * caller's Handler through one shared Message whose what code names the case. run checks
 * connectivity and sends the request. On status 200 it hands the body to parseResponse, which
 * branches on reqCode and, on success, calls dispatchData to pick a parser by the action string.
 * Each parser sets message.what and message.obj, list parsers add Bundles to resultList, and the
 * two login parsers also fill the AppSession singleton before dispatchData sends the message. A
 * Thread can be started only once, so each request needs a new instance, which also gives it a
 * fresh message and resultList.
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

import com.solrinor.school2015.welcome.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

public class JsonRequestTask extends Thread {
	/**
	 * Full request URL with every parameter already in its query string; it is posted exactly as
	 * given.
	 */
	String uri;
	/**
	 * Chooses the parser in dispatchData and a few special cases in parseResponse, matched by
	 * exact, case-sensitive comparison.
	 */
	String action;
	Handler handler;
	Context context;
	/**
	 * Copied from every parsed reply before any branching; only reqCode decides the branch.
	 */
	String reqCode, reqMsg;
	/**
	 * Starts empty in the constructor; list parsers add one Bundle per array element and then send
	 * the whole list as message.obj.
	 */
	ArrayList<Object> resultList;
	/**
	 * The single Message sent for nearly every outcome; parsers set what and obj on it before
	 * dispatchData sends it, while reqCode -1 uses a separate empty message with what 400 instead.
	 */
	Message message;
	/**
	 * Both getString calls throw JSONException when reqCode or reqMsg is missing, which ends in
	 * the catch with what 4000. The reqCode to what mapping is: 1 through dispatchData, -2 to -2,
	 * 0 to 1000, 2 to 1001, 4 to 1008, 3 to 110000 with scount as obj, and any other code to -1
	 * with a toast.
	 */
	private void parseResponse(String json) {
		// 响应内容可能含有token,只输出长度
		System.out.println("======jieXiJSON===="+json.length());
		try {
			//创建对象----把json对应的字符串解析成jsom对象
			JSONObject jsonobject = new JSONObject(json);
			reqCode = jsonobject.getString("reqCode");
			reqMsg = jsonobject.getString("reqMsg");
			if ("1".equals(reqCode)) {// 判断是否获取服务器上传的json数据
				// getString throws if data is absent; an empty string still reaches dispatchData,
				// just with null in place of the text, and the parsers read data again from
				// jsonobject rather than from this argument.
				String data = jsonobject.getString("data");
				if ("".equals(data)) {
					dispatchData(jsonobject, null);
				}else {
					// 解析json中data
					dispatchData(jsonobject, data);
				}
			} else {
				if ("-2".equals(reqCode)) {
					message.what = -2;
					handler.sendMessage(message);
					JsonResponseParser.showToast(context, jsonobject.getString("reqMsg"), 2000);
				} else if ("-1".equals(reqCode)) {
					handler.sendEmptyMessage(400);
				} else if ("0".equals(reqCode)) {
					message.what = 1000;
					handler.sendMessage(message);
					// Apart from the HlxygetXljkjylist action, reqCode 0 shows reqMsg as a toast;
					// for HlxyYhLogin it first wipes the saved login and closes the loading
					// dialog.
					if(!action.equals("HlxygetXljkjylist")){
						if("HlxyYhLogin".equals(action)){
							// Clearing the whole preference file removes the saved name, password
							// and isFristLogin flag that LoginHelper.autoLogin and hasSavedLogin
							// read; commit writes before the next step runs.
							context.getSharedPreferences("saveFristLoginData",Context.MODE_PRIVATE).edit().clear().commit();
							
							LoadingDialogHelper.dismissDialog();
						}
						JsonResponseParser.showToast(context, jsonobject.getString("reqMsg"), 2000);
					}
				} else if ("2".equals(reqCode)) {
					message.what = 1001;
					handler.sendMessage(message);
					// The HlxyJdJspyMessage action still gets code 1001 but without a toast.
					if(!"HlxyJdJspyMessage".equals(action)){
						JsonResponseParser.showToast(context, jsonobject.getString("reqMsg"),Toast.LENGTH_LONG);
					}
				} else if ("4".equals(reqCode)) {
					message.what = 1008;
					handler.sendMessage(message);
					Looper.prepare();
				}else if ("3".equals(reqCode)){
					// Here data is read as text and parsed a second time; for example data
					// "{\"scount\":\"5\"}" sends what 110000 with obj "5".
					JSONObject jsonObject = new JSONObject(jsonobject.getString("data"));
					String strCount = jsonObject.getString("scount");
					message.what = 110000;
					message.obj = strCount;
					handler.sendMessage(message);
				} else {
					message.what = -1;
					handler.sendMessage(message);
					JsonResponseParser.showToast(context, jsonobject.getString("reqMsg"),Toast.LENGTH_LONG);
				}
			}
		} catch (JSONException e) {
			System.out.println("======JSONException e=====++++====");
			// Parsers set what and obj only after their last read, so a parse failure sends 4000
			// without a partial list or map; a login parser may, however, have already written
			// some AppSession fields.
			message.what=4000;//解析异常
			handler.sendMessage(message);
			e.printStackTrace();
			
		}
	}
	
	
	
	/**
	 * Selects one parser by action; each one leaves what, and usually obj, on message, and the
	 * single send at the end follows. HlxyAddYhJl, HlxyUpdateYhJl and hlxyScyhJl carry no payload
	 * and report only 200. An empty or unrecognised action sends the message with what still 0,
	 * the Message default, and obj null. The page and refresh resume actions share one parser and
	 * therefore both report 500.
	 */
	private void dispatchData(JSONObject jsonobject, String data) throws JSONException {
		System.out.println("======进入getJsonArray（）方法 ====");
		if(!"".equals(action)){
			if("HlxygetAllQjtListByPage".equals(action)){
				parseQjtPage(jsonobject,data);
			}else if("HlxygetAllQjtListByRefresh".equals(action)){
				parseQjtRefresh(jsonobject,data);
			}else if("HlxygetAllCcdListByPage".equals(action)){
				parseCcdPage(jsonobject,data);
			}else if("HlxygetAllCcdListByRefresh".equals(action)){
				parseCcdRefresh(jsonobject,data);
			}else if("HlxyupdateQjt".equals(action)) {
				parseQjtUpdate(jsonobject,data);
			}else if("HlxygetXljkjylist".equals(action)){
				parseXljkList(jsonobject,data);
			}else if("HlxygetXljkjyxq".equals(action)) {
				parseXljkDetail(jsonobject,data);
			}else if("HlxygetGlZzjgListv3".equals(action)){
				parseOrgList(jsonobject,data);
			}else if("HlxyYhLogin".equals(action)){
				//用户登录
				parseLogin(jsonobject,data);
			}else if("WelcomeHlxyYhLogin".equals(action)){
				//用户登录
				parseWelcomeLogin(jsonobject,data);
			}else if("HlxyAllJlListPage".equals(action)){
				//简历列表
				parseResumeList(jsonobject,data);
			}else if("HlxyAddYhJl".equals(action)){
				message.what = 200;
			}else if("HlxyGetJlMsg".equals(action)){
				//简历详情
				parseResumeDetail(jsonobject,data);
			}else if("HlxyUpdateYhJl".equals(action)){
				message.what = 200;
			}else if("HlxyAllJlListRefresh".equals(action)){
				parseResumeList(jsonobject,data);
			}else if("hlxyScyhJl".equals(action)){
				message.what = 200;
			}else if("HlxygetCity".equals(action)){
				parseCityList(jsonobject,data);
			}else if("".equals(action)){
				
			}else if("".equals(action)){
				
			}else if("".equals(action)){
				
			}else if("".equals(action)){
				
			}
		}
		// Sent exactly once for every path through the chain above.
		handler.sendMessage(message);
		// Only the list parsers add to resultList, so this prints 0 for every other action.
		System.out.println("======HttpRequests=mList.size()==="+resultList.size());
	}

	/**
	 * Reads data as a JSON array of strings and sends a new List<String> with what 100; for
	 * example ["a","b"] gives a two-element list, and resultList stays empty.
	 */
	@SuppressWarnings("unchecked")
	private void parseCityList(JSONObject jsonobject, String data) throws JSONException {
		JSONArray dataArray = jsonobject.getJSONArray("data");
		List<String> list = new ArrayList<String>();
		for (int i=0;i<dataArray.length();i++) {
			list.add(dataArray.getString(i));
		}
		message.what = 100;
		message.obj = list;
	}

	/**
	 * Flattens the data object into a map, storing several server keys under other names (shsj as
	 * jingYan, zwpj as pingJia, xm as name, jlid as id). The jjfw and jjjd arrays become string
	 * lists under keCheng and jieDuan. Any missing key throws, so the handler gets 4000 rather
	 * than a partial map.
	 */
	private void parseResumeDetail(JSONObject jsonobject, String data) throws JSONException {
		JSONObject jsonObject = jsonobject.getJSONObject("data");
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ifsc", jsonObject.getString("ifsc"));
		map.put("rq", jsonObject.getString("rq"));
		map.put("jingYan", jsonObject.getString("shsj"));
		map.put("pingJia", jsonObject.getString("zwpj"));
		map.put("workTime", jsonObject.getString("ns"));
		map.put("xueLi", jsonObject.getString("xl"));
		map.put("name", jsonObject.getString("xm"));
		map.put("phone", jsonObject.getString("sjhm"));
		map.put("gzsj", jsonObject.getString("gzsj"));
		map.put("money", jsonObject.getString("skjg"));
		map.put("id", jsonObject.getString("jlid"));
		map.put("city", jsonObject.getString("szcs"));
		map.put("school", jsonObject.getString("xx"));
		map.put("youXiang", jsonObject.getString("yx"));
		map.put("zhuangYe", jsonObject.getString("zy"));
		map.put("zt", jsonObject.getString("zt"));
		map.put("sex", jsonObject.getString("xb"));
		map.put("type", jsonObject.getString("jjlx"));
		JSONArray jjfwArray = jsonObject.getJSONArray("jjfw");
		List<String> list = new ArrayList<String>();
		for (int i =0; i < jjfwArray.length(); i++) {
			list.add(jjfwArray.getString(i));
		}
		map.put("keCheng", list);
		JSONArray jjjdArray = jsonObject.getJSONArray("jjjd");
		List<String> list1 = new ArrayList<String>();
		for (int i =0; i < jjjdArray.length(); i++) {
			list1.add(jjjdArray.getString(i));
		}
		map.put("jieDuan", list1);
		
		message.what = 100;
		message.obj = map;
	}

	/**
	 * Expects data to be an object holding a type and a list array. It sends, with what 500, a map
	 * of type as an Integer and list as one Bundle per entry; an empty array still produces the
	 * map with an empty list.
	 */
	private void parseResumeList(JSONObject jsonobject, String data) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		JSONObject jsonObject = jsonobject.getJSONObject("data");
		// type arrives as text and is parsed, so "2" becomes Integer 2.
		map.put("type", Integer.parseInt(jsonObject.getString("type")));
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		List<Bundle> list = new ArrayList<Bundle>();
		for (int i =0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject jsonArrayChild = jsonArray.getJSONObject(i);
			bundle.putString("id", jsonArrayChild.getString("jlid"));
			bundle.putString("yhbh", jsonArrayChild.getString("yhbh"));
			bundle.putString("city", jsonArrayChild.getString("szcs"));
			bundle.putString("keCheng", jsonArrayChild.getString("jjfw"));
			bundle.putString("xueLi", jsonArrayChild.getString("xl"));
			bundle.putString("school", jsonArrayChild.getString("xx"));
			bundle.putString("tx", jsonArrayChild.getString("yhtx"));
			bundle.putString("rq", jsonArrayChild.getString("rq"));
			list.add(bundle);
		}
		map.put("list", list);
		message.what = 500;
		message.obj = map;
	}

	/**
	 * Variant used by LoginHelper.autoLogin. It first closes any loading dialog autoLogin showed,
	 * then fills AppSession with the same mapping as parseLogin. Fields are set in order, so a
	 * missing key part way through leaves the earlier ones set and the handler gets 4000 instead
	 * of 200.
	 */
	private void parseWelcomeLogin(JSONObject jsonobject, String data) throws JSONException {
		LoadingDialogHelper.dismissDialog();
		JSONObject jsonObject = jsonobject.getJSONObject("data");
		AppSession.getInstance().setOrgIds(jsonObject.getString("zzbh"));
		// rq, yhlx, mdrsz and qd arrive as text and are stored as ints.
		AppSession.getInstance().setDate(Integer.parseInt(jsonObject.getString("rq")));
		AppSession.getInstance().setRealName(jsonObject.getString("xm"));
		AppSession.getInstance().setUserType(Integer.parseInt(jsonObject.getString("yhlx")));
		AppSession.getInstance().setAdmin(jsonObject.getString("gly"));
		AppSession.getInstance().setEmail(jsonObject.getString("yhyx"));
		AppSession.getInstance().setProvinceName(jsonObject.getString("shengmc"));
		AppSession.getInstance().setManagedOrg(jsonObject.getString("glzz"));
		AppSession.getInstance().setToken(jsonObject.getString("token"));
		AppSession.getInstance().setCityCode(jsonObject.getString("shi"));
		AppSession.getInstance().setProvinceCode(jsonObject.getString("sheng"));
		AppSession.getInstance().setSignature(jsonObject.getString("qm"));
		AppSession.getInstance().setPhone(jsonObject.getString("yhsj"));
		AppSession.getInstance().setChildName(jsonObject.getString("hzxm"));
		AppSession.getInstance().setCityName(jsonObject.getString("shimc"));
		AppSession.getInstance().setNoDisturb(Integer.parseInt(jsonObject.getString("mdrsz")));
		AppSession.getInstance().setDepartment(jsonObject.getString("zzmc"));
		AppSession.getInstance().setSignedIn(Integer.parseInt(jsonObject.getString("qd")));
		AppSession.getInstance().setCoinCount(jsonObject.getString("jbcount"));
		AppSession.getInstance().setSchoolCode(jsonObject.getString("xx"));
		AppSession.getInstance().setAvatar(jsonObject.getString("tx"));
		AppSession.getInstance().setNickname(jsonObject.getString("nc"));
		AppSession.getInstance().setUserName(jsonObject.getString("yhmc"));
		AppSession.getInstance().setRosterId(jsonObject.getString("hmcbh"));
		AppSession.getInstance().setUserNumber(jsonObject.getString("yhbh"));
		// Reached only after every field above was read without an exception.
		AppSession.getInstance().setLoggedIn(true);
		
		// Stores the current getDayOfYear value from ScreenMetrics as the login day.
		AppSession.getInstance().setLoginDay(new ScreenMetrics(null).getDayOfYear());
		
		
		// Has to follow setToken, because it reads the token back from AppSession.
		LoginActivity.connectRong(AppSession.getInstance().getToken());
		
		message.what = 200;
	}

	/**
	 * Used for the HlxyYhLogin action from LoginHelper.login; it maps fields just as
	 * parseWelcomeLogin does but does not close the loading dialog here.
	 */
	private void parseLogin(JSONObject jsonobject, String data) throws JSONException {
		JSONObject jsonObject = jsonobject.getJSONObject("data");
		AppSession.getInstance().setOrgIds(jsonObject.getString("zzbh"));
		AppSession.getInstance().setDate(Integer.parseInt(jsonObject.getString("rq")));
		AppSession.getInstance().setRealName(jsonObject.getString("xm"));
		AppSession.getInstance().setUserType(Integer.parseInt(jsonObject.getString("yhlx")));
		AppSession.getInstance().setAdmin(jsonObject.getString("gly"));
		AppSession.getInstance().setEmail(jsonObject.getString("yhyx"));
		AppSession.getInstance().setProvinceName(jsonObject.getString("shengmc"));
		AppSession.getInstance().setManagedOrg(jsonObject.getString("glzz"));
		AppSession.getInstance().setToken(jsonObject.getString("token"));
		AppSession.getInstance().setCityCode(jsonObject.getString("shi"));
		AppSession.getInstance().setProvinceCode(jsonObject.getString("sheng"));
		AppSession.getInstance().setSignature(jsonObject.getString("qm"));
		AppSession.getInstance().setPhone(jsonObject.getString("yhsj"));
		AppSession.getInstance().setChildName(jsonObject.getString("hzxm"));
		AppSession.getInstance().setCityName(jsonObject.getString("shimc"));
		AppSession.getInstance().setNoDisturb(Integer.parseInt(jsonObject.getString("mdrsz")));
		AppSession.getInstance().setDepartment(jsonObject.getString("zzmc"));
		AppSession.getInstance().setSignedIn(Integer.parseInt(jsonObject.getString("qd")));
		AppSession.getInstance().setCoinCount(jsonObject.getString("jbcount"));
		AppSession.getInstance().setSchoolCode(jsonObject.getString("xx"));
		AppSession.getInstance().setAvatar(jsonObject.getString("tx"));
		AppSession.getInstance().setNickname(jsonObject.getString("nc"));
		AppSession.getInstance().setUserName(jsonObject.getString("yhmc"));
		AppSession.getInstance().setRosterId(jsonObject.getString("hmcbh"));
		AppSession.getInstance().setUserNumber(jsonObject.getString("yhbh"));
		AppSession.getInstance().setLoggedIn(true);
		
		AppSession.getInstance().setLoginDay(new ScreenMetrics(null).getDayOfYear());
		LoginActivity.connectRong(AppSession.getInstance().getToken());
		
		message.what = 200;
	}

	/**
	 * Turns each data array element into a Bundle of zzmc, zzbh, wdcount and rycount, adds it to
	 * resultList, and sends the whole list with what 100.
	 */
	private void parseOrgList(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObject = jsonArray.getJSONObject(i);
			bundle.putString("zzmc", currentJsonObject.getString("zzmc"));
			bundle.putString("zzbh", currentJsonObject.getString("zzbh"));
			bundle.putString("wdcount", currentJsonObject.getString("wdcount"));
			bundle.putString("rycount", currentJsonObject.getString("rycount"));
			resultList.add(bundle);
		}
		message.what = 100;
		message.obj = resultList;
	}

	/**
	 * Copies six fields of the single data object into one Bundle, sent with what 100.
	 */
	private void parseXljkDetail(JSONObject jsonobject, String data) throws JSONException {
		JSONObject data2 = jsonobject.getJSONObject("data");
		Bundle bundle = new Bundle();
		bundle.putString("rq", data2.getString("rq"));
		bundle.putString("nr", data2.getString("nr"));
		bundle.putString("fbt", data2.getString("fbt"));
		bundle.putString("yds", data2.getString("yds"));
		bundle.putString("bt", data2.getString("bt"));
		bundle.putString("http", data2.getString("http"));
		message.what = 100;
		message.obj = bundle;
	}

	/**
	 * Builds one Bundle per data array element (rq, id, fbt, img, yds, bt) in resultList and sends
	 * it with what 100; for this action a reqCode of 0 skips the toast in parseResponse.
	 */
	private void parseXljkList(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObject = jsonArray.getJSONObject(i);
			bundle.putString("rq", currentJsonObject.getString("rq"));
			bundle.putString("id", currentJsonObject.getString("id"));
			bundle.putString("fbt", currentJsonObject.getString("fbt"));
			bundle.putString("img", currentJsonObject.getString("img"));
			bundle.putString("yds", currentJsonObject.getString("yds"));
			bundle.putString("bt", currentJsonObject.getString("bt"));
			resultList.add(bundle);
		}
		message.what = 100;
		message.obj = resultList;
	}

	/**
	 * Unlike the Qjt list parsers, data here is a single object; its fields, cclxmc included, go
	 * into one Bundle sent with what 100.
	 */
	private void parseQjtUpdate(JSONObject jsonobject, String data) throws JSONException {
		JSONObject currentJsonObjects = jsonobject.getJSONObject("data");
		Bundle bundle = new Bundle();
		bundle.putString("sqrq", currentJsonObjects.getString("sqrq"));
		bundle.putString("qjtzt", currentJsonObjects.getString("qjtzt"));
		bundle.putString("jtzt", currentJsonObjects.getString("jtzt"));
		bundle.putString("qjtbh", currentJsonObjects.getString("qjtbh"));
		bundle.putString("qjyy", currentJsonObjects.getString("qjyy"));
		bundle.putString("shzt", currentJsonObjects.getString("shzt"));
		bundle.putString("lx", currentJsonObjects.getString("lx"));
		bundle.putString("cclxmc", currentJsonObjects.getString("cclxmc"));
		message.what = 100;
		message.obj = bundle;
	}

	/**
	 * Page load: each element becomes a Bundle that also carries rowId, and what 100 marks the
	 * result as a page.
	 */
	private void parseQjtPage(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObject = jsonArray.getJSONObject(i);
			bundle.putString("sqrq", currentJsonObject.getString("sqrq"));
			bundle.putString("rowId", currentJsonObject.getString("rowId"));
			bundle.putString("qjtzt", currentJsonObject.getString("qjtzt"));
			bundle.putString("jtzt", currentJsonObject.getString("jtzt"));
			bundle.putString("dmmc", currentJsonObject.getString("dmmc"));
			bundle.putString("qjtbh", currentJsonObject.getString("qjtbh"));
			bundle.putString("qjyy", currentJsonObject.getString("qjyy"));
			bundle.putString("shzt", currentJsonObject.getString("shzt"));
			bundle.putString("lx", currentJsonObject.getString("lx"));
			resultList.add(bundle);
		}
		message.what = 100;
		message.obj = resultList;
	}
	
	/**
	 * Same fields as parseQjtPage minus rowId, with what 400 instead of 100 so the handler can
	 * tell a refresh from a page load.
	 */
	private void parseQjtRefresh(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObject = jsonArray.getJSONObject(i);
			bundle.putString("sqrq", currentJsonObject.getString("sqrq"));
			bundle.putString("qjtzt", currentJsonObject.getString("qjtzt"));
			bundle.putString("jtzt", currentJsonObject.getString("jtzt"));
			bundle.putString("dmmc", currentJsonObject.getString("dmmc"));
			bundle.putString("qjtbh", currentJsonObject.getString("qjtbh"));
			bundle.putString("qjyy", currentJsonObject.getString("qjyy"));
			bundle.putString("shzt", currentJsonObject.getString("shzt"));
			bundle.putString("lx", currentJsonObject.getString("lx"));
			resultList.add(bundle);
		}
		message.what = 400;
		message.obj = resultList;
	}

	/**
	 * Like parseQjtPage but without dmmc and rowId and with cclxmc added; what 100.
	 */
	private void parseCcdPage(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObjects = jsonArray.getJSONObject(i);
			bundle.putString("sqrq", currentJsonObjects.getString("sqrq"));
			bundle.putString("qjtzt", currentJsonObjects.getString("qjtzt"));
			bundle.putString("jtzt", currentJsonObjects.getString("jtzt"));
			bundle.putString("qjtbh", currentJsonObjects.getString("qjtbh"));
			bundle.putString("qjyy", currentJsonObjects.getString("qjyy"));
			bundle.putString("shzt", currentJsonObjects.getString("shzt"));
			bundle.putString("lx", currentJsonObjects.getString("lx"));
			bundle.putString("cclxmc", currentJsonObjects.getString("cclxmc"));
			resultList.add(bundle);
		}
		message.what = 100;
		message.obj = resultList;
	}
	
	/**
	 * Same field set as parseCcdPage; only the code differs, 400 for a refresh.
	 */
	private void parseCcdRefresh(JSONObject jsonobject, String data) throws JSONException {
		JSONArray jsonArray = jsonobject.getJSONArray("data");
		for (int i = 0; i < jsonArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject currentJsonObjects = jsonArray.getJSONObject(i);
			bundle.putString("sqrq", currentJsonObjects.getString("sqrq"));
			bundle.putString("qjtzt", currentJsonObjects.getString("qjtzt"));
			bundle.putString("jtzt", currentJsonObjects.getString("jtzt"));
			bundle.putString("qjtbh", currentJsonObjects.getString("qjtbh"));
			bundle.putString("qjyy", currentJsonObjects.getString("qjyy"));
			bundle.putString("shzt", currentJsonObjects.getString("shzt"));
			bundle.putString("lx", currentJsonObjects.getString("lx"));
			bundle.putString("cclxmc", currentJsonObjects.getString("cclxmc"));
			resultList.add(bundle);
		}
		message.what = 400;
		message.obj = resultList;
	}
	/**
	 * @param connectivityManager
	 *            ConnectivityManager
	 * @param context
	 *            The Context
	 * @param uri
	 *            请求地址
	 * @param action
	 *            请求条款
	 * @param handler
	 *            Handler
	 */
	public JsonRequestTask(ConnectivityManager connectivityManager,Context context, String uri, String action, Handler handler) {
		// connectivityManager is not kept; isNetworkAvailable looks one up from context on each
		// call.
		this.context = context;
		this.uri = uri;
		this.action = action;
		this.handler = handler;
		resultList = new ArrayList<Object>();
		message = new Message();
	}
	
	/**
	 * 判断是否存在网络可用
	 * @return boolean
	 */
    public boolean isNetworkAvailable(){  
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        ConnectivityManager cm = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo network = cm.getActiveNetworkInfo();  
        if (network != null && network.isAvailable()) {  
            return true;  
        }else{
        	//网络异常
        	message.what=3000;
        	// Reports 3000 through the shared message, so calling this method has a side effect,
        	// and run then skips the request altogether.
        	handler.sendMessage(message);
        	return false;  
        }  
    }
	@Override
	public void run() {
		// The task is built without a Runnable, so Thread.run does nothing here.
		super.run();
		if(isNetworkAvailable()){
			// 查询参数含有密码,只输出地址部分
			System.out.println("======mUri===="+uri.split("\\?")[0]);
			
			// The POST carries no body; every parameter travels in the query string of uri.
			HttpPost httpPost = new HttpPost(uri);
			// 3、如对http参数进行设置
			BasicHttpParams params = new BasicHttpParams();
			// Ten-second limits on connecting and on each read; a timeout raises an IOException
			// that is reported below as 2000.
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			// 4、使用HttpPost对象获取服务器返回过来的数据
			HttpResponse response = null;
			DefaultHttpClient httpClient = new DefaultHttpClient(params);
			// ClientProtocolException is a subclass of IOException, so it has to be caught first;
			// both report 2000.
			try {
				response = httpClient.execute(httpPost);
				int responseCode = response.getStatusLine().getStatusCode();
				System.out.println("======response===="+responseCode);
				// Only status 200 is parsed; any other status, even another 2xx, sends -1 without
				// reading the body.
				if (responseCode == 200) {
					// 5、解析返回的json数据
					String json = EntityUtils.toString(response.getEntity());
					parseResponse(json);
				}else{
					message.what=-1;
					handler.sendMessage(message);
				}
				
			} catch (ClientProtocolException e) {
				//请求数据异常
				message.what=2000;
				handler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				//请求数据异常
				message.what=2000;
				handler.sendMessage(message);
				e.printStackTrace();
			} finally {
				// Runs on every outcome, including a JSON parse failure, and releases the client's
				// connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
