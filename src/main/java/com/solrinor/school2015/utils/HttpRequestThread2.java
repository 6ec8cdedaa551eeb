/*
 * Runs one HTTP POST on a background thread and turns the server's JSON reply into a single
 * Android Message for the caller's Handler. run checks connectivity, posts to the URL and, on
 * status 200, hands the body to parseResponse. parseResponse branches on the reqCode field. For
 * code "1", dispatchData picks a parser by the requestType string given to the constructor; the
 * parser fills the shared list and message fields, and dispatchData then sends the message.
 * Failures map to fixed what codes: 3000 for no network, 2000 for transport errors, 4000 for
 * malformed JSON and -1 for a non-200 status.
 */
package com.solrinor.school2015.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
 * Each instance holds one Message and one result list that run fills. Thread allows start only
 * once, so each request needs a new instance.
 */
public class HttpRequestThread2 extends Thread {

	Context context;
	/**
	 * requestType chooses the parser in dispatchData and also suppresses toasts for some reply
	 * codes.
	 */
	String url, requestType;
	Message message;
	String responseCode, responseMsg;

	/**
	 * Collects the NoticeItem entries built by the parsers. It becomes message.obj directly, or
	 * inside a map under "mlist".
	 */
	ArrayList<Object> list;
	Handler handler;

	/**
	 * Only stores the arguments; no network access happens until the thread is started and run
	 * executes.
	 */
	public HttpRequestThread2(ConnectivityManager cm, Context con, String uri,
			String requestFlag, Handler handler) {
		super();
		this.context = con;
		this.url = uri;
		this.requestType = requestFlag;
		System.out.println("=========================" + requestFlag);
		this.handler = handler;

		list = new ArrayList<Object>();
		// This one message is shared by every outcome path below. Each path sets what and obj on
		// it before sending.
		message = new Message();

	}

	// 解析json包数据
	private void parseResponse(String responseText) {
		System.out.println("======jieXiJSON====" + responseText);

		JSONObject json;
		try {
			json = new JSONObject(responseText);

			responseCode = json.getString("reqCode");
			responseMsg = json.getString("reqMsg");

			// Only code "1" carries data that is routed by requestType. For example, reqCode "1"
			// with requestType "paiming" reaches parseTimeList and is sent with what 300.
			if ("1".equals(responseCode)) {

				String dataText = json.getString("data");

				// An empty data string is passed on as null. The parsers then leave message
				// untouched, so it goes out with what 0 unless the branch for that requestType
				// sets what itself.
				if ("".equals(dataText)) {// //假如data为空，直接返回
					dispatchData(json, null);
				} else {// //返回data数据
					dispatchData(json, dataText);
				}

			} // 以下是其它情况
			else if ("-2".equals(responseCode)) {
				message.what = -2;
				handler.sendMessage(message);

			} else if ("-1".equals(responseCode)) {

				// Sends a separate empty message with what 400, not the shared message, so the
				// handler receives no obj.
				handler.sendEmptyMessage(400);

			} else if ("0".equals(responseCode)) {

				// Code "0" becomes 1000. The reqMsg toast is then skipped for the four listed
				// request types.
				message.what = 1000;
				handler.sendMessage(message);

				if (!"Hlxygetrjlistjiazai".equals(requestType) &&

				!"HlxygetJxrjXx".equals(requestType)

				&& !"HlxygetJxrjXxjiazai".equals(requestType) && !"HlxyGetRcqdlist1".equals(requestType)) {
					// Toast needs a Looper thread, so it is shown on the UI thread.
					JsonResponseParser.showToast(context, json.getString("reqMsg"), 2000);
				}

			} else if ("2".equals(responseCode)) {

				// Code "2" becomes 1001, with a long toast for every requestType except
				// HlxyJdJspyMessage.
				message.what = 1001;
				handler.sendMessage(message);

				if (!"HlxyJdJspyMessage".equals(requestType)) {
					JsonResponseParser.showToast(context, json.getString("reqMsg"), Toast.LENGTH_LONG);
				}

			} else if ("4".equals(responseCode)) {
				message.what = 1008;
				handler.sendMessage(message);
				Looper.prepare();
			} else if ("3".equals(responseCode)) {

				// Code "3" expects data to be a JSON object with scount. That string is sent as
				// obj with what 110000.
				String dataText = json.getString("data");
				JSONObject jsonJB = new JSONObject(dataText);
				String jsScount = jsonJB.getString("scount");
				message.what = 110000;
				message.obj = jsScount;
				handler.sendMessage(message);

			} else {
				// Any other reqCode, for example "5", gets what -1, the same value as a non-200
				// HTTP status, and a toast of reqMsg.
				message.what = -1;
				handler.sendMessage(message);
				JsonResponseParser.showToast(context, json.getString("reqMsg"), Toast.LENGTH_LONG);
			}

		} catch (JSONException e) {
			System.out.println("======JSONException e=====++++====");
			// Catches JSON errors both from this method and from every parser reached through
			// dispatchData.
			message.what = 4000;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

	// 进行分发data数据
	private void dispatchData(JSONObject json, String data) throws JSONException {
		System.out.println("======进入getJsonArray（）方法 ====");
		if ("youxi_shuzi".equals(requestType)) {

			// This type carries no list, so what 100 is set whether data is null or not.
			message.what = 100;

		} else if ("haoyoupaiming".equals(requestType)) {
			parseUserTimeList(json, data);

		} else if ("paiming".equals(requestType)) {
			parseTimeList(json, data);

		}

		else if ("Hlxygetrjlist".equals(requestType)) {
			parseItemListAlt(json, data);

		} else if ("Hlxygetrjlistjiazai".equals(requestType)) {
			parseItemList(json, data);

		}

		else if ("HlxygetJxrjXx".equals(requestType)) {
			parseImageListPage(json, data);

		}

		else if ("HlxygetJxrjXxjiazai".equals(requestType)) {
			parseImageList(json, data);

		}

		else if ("HlxyGetJxyzCyPicMsg".equals(requestType)) {
			parsePictureDetail(json, data);

		}

		else if ("HlxyGetJxyzCyhypm".equals(requestType)) {
			parseUserList(json, data);

		}

		else if ("HlxyGetJxyzCyGklist".equals(requestType)) {
			parseGkList(json, data);

		} else if ("HlxyGetJxyzCyJsGk".equals(requestType)) {

			message.what = 300;

		}

		else if ("V3rcqdServlet.hlxy".equals(requestType)) {

			message.what = 100;

		}

		else if ("HlxyGetRcqdlist".equals(requestType)) {
			parseRqList(json, data);

		}

		else if ("HlxyGetRcqdlist1".equals(requestType)) {
			parseRqListAlt(json, data);

		}

		// Every requestType reaches this single send; the parsers only fill in the fields.
		handler.sendMessage(message);
		System.out.println("======HttpRequests=mList.size()===" + list.size());
	}

	/**
	 * Each element of the data array needs rq, dz and wc, which are stored as date, place and
	 * weather.
	 */
	private void parseRqList(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setDate(jsonObject.getString("rq"));
				item.setPlace(jsonObject.getString("dz"));
				item.setWeather(jsonObject.getString("wc"));
				list.add(item);
			}

			message.what = 100;
			message.obj = list;
		}
	}

	/**
	 * Reads the same fields as parseRqList. The only difference is what 200 instead of 100.
	 */
	private void parseRqListAlt(JSONObject json, String data) throws JSONException {
		if (null != data) {
			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setDate(jsonObject.getString("rq"));
				item.setPlace(jsonObject.getString("dz"));
				item.setWeather(jsonObject.getString("wc"));
				list.add(item);
			}

			message.what = 200;
			message.obj = list;
		}
	}

	/**
	 * Unlike the array parsers, this reads data as a JSON object holding zt and a list array. The
	 * handler gets a map, for example {"zt": title, "mlist": items} with what 100.
	 */
	private void parseGkList(JSONObject json, String data) throws JSONException {
		if (null != data) {

			HashMap<String, Object> map = new HashMap<String, Object>();

			JSONObject jb = new JSONObject(data);
			String zt = jb.getString("zt");

			JSONArray jArray = jb.getJSONArray("list");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setTitle(jsonObject.getString("zt"));
				item.setContent(jsonObject.getString("dmmc"));
				item.setLevel(jsonObject.getString("gk"));
				list.add(item);
			}

			map.put("zt", zt);
			map.put("mlist", list);

			message.what = 100;
			message.obj = map;
		}
	}

	/**
	 * Each entry needs yhtx, df and yhnc. They map to avatar, content and nickname, and the
	 * message is sent with what 200.
	 */
	private void parseUserList(JSONObject json, String data) throws JSONException {
		if (null != data) {
			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				item = new NoticeItem();
				item.setAvatar(jsonObject.getString("yhtx"));
				item.setContent(jsonObject.getString("df"));
				item.setNickname(jsonObject.getString("yhnc"));
				list.add(item);
			}

			message.what = 200;
			message.obj = list;
		}
	}

	/**
	 * data must be an object with zt, pic, da, id and zlist. Note that pic is put into the map
	 * under the key "img".
	 */
	private void parsePictureDetail(JSONObject json, String data) throws JSONException {
		if (null != data) {
			HashMap<String, Object> map = new HashMap<String, Object>();

			JSONObject jb = new JSONObject(data);
			String zt = jb.getString("zt");
			String img = jb.getString("pic");
			String da = jb.getString("da");
			String id = jb.getString("id");

			JSONArray jArray = jb.getJSONArray("zlist");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				item = new NoticeItem();
				item.setContent(jsonObject.getString("zi"));
				list.add(item);
			}

			map.put("zt", zt);
			map.put("img", img);
			map.put("mlist", list);
			map.put("id", id);
			map.put("da", da);

			message.what = 100;
			message.obj = map;
		}
	}

	/**
	 * Reads only img per entry and sends what 200. parseImageListPage does the same with what 100.
	 */
	private void parseImageList(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setImage(jsonObject.getString("img"));
				list.add(item);
			}

			message.what = 200;
			message.obj = list;

		}

	}

	private void parseImageListPage(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setImage(jsonObject.getString("img"));
				list.add(item);
			}

			message.what = 100;
			message.obj = list;
		}

	}

	/**
	 * Identical field mapping to parseItemListAlt, and both send what 100.
	 */
	private void parseItemList(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setName(jsonObject.getString("mc"));
				item.setId(jsonObject.getString("id"));
				item.setImage(jsonObject.getString("img"));
				item.setCount(jsonObject.getString("yds"));
				item.setContent(jsonObject.getString("ms"));
				item.setUrl(jsonObject.getString("http"));
				list.add(item);
			}

			message.what = 100;
			message.obj = list;
		}
	}

	private void parseItemListAlt(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setName(jsonObject.getString("mc"));
				item.setId(jsonObject.getString("id"));
				item.setImage(jsonObject.getString("img"));
				item.setCount(jsonObject.getString("yds"));
				item.setContent(jsonObject.getString("ms"));
				item.setUrl(jsonObject.getString("http"));
				list.add(item);
			}

			message.what = 100;
			message.obj = list;
		}
	}

	/**
	 * The zdf field is stored as content here, while parseUserTimeList stores it as diff.
	 */
	private void parseTimeList(JSONObject json, String data) throws JSONException {
		if (null != data) {

			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jsonObject = jArray.getJSONObject(i);
				item = new NoticeItem();
				item.setTime(jsonObject.getString("time"));
				item.setScore(jsonObject.getString("df"));
				item.setContent(jsonObject.getString("zdf"));
				list.add(item);
			}

			message.what = 300;
			message.obj = list;
		}

	}

	private void parseUserTimeList(JSONObject json, String data) throws JSONException {
		if (null != data) {
			JSONArray jArray = json.getJSONArray("data");
			NoticeItem item;

			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				JSONObject jsonObject = jArray.getJSONObject(i);
				item.setFriendAvatar(jsonObject.getString("yhtx"));
				item.setTime(jsonObject.getString("time"));
				item.setDiff(jsonObject.getString("zdf"));
				item.setFriendNickname(jsonObject.getString("yhnc"));
				list.add(item);
			}

			message.what = 100;
			message.obj = list;
		}

	}

	/**
	 * When no usable network exists, this also sends what 3000 as a side effect, so any direct
	 * caller posts to the handler too. It queries the system service through context.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();

		if (info != null && info.isAvailable()) {

			return true;
		}

		message.what = 3000;
		handler.sendMessage(message);
		return false;
	}

	public void run() {
		// The thread was built without a Runnable, so super.run has nothing to execute.
		super.run();

		if (!isNetworkAvailable())
			return;

		System.out.println("======mUri====" + url);
		// No request entity is attached, so any parameters must already be encoded in the url.
		HttpPost httpPost = new HttpPost(url);
		// 设置httpParameters属性
		BasicHttpParams httpParameters = new BasicHttpParams();

		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
		// Both the connect and the read timeouts are 10000 ms, that is, ten seconds each.
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);

		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int code = httpResponse.getStatusLine().getStatusCode();
			System.out.println("======response====" + code);

			// Only status 200 reads the body. Other statuses, such as 404 or 500, are reported as
			// what -1 without parsing.
			if (code == 200) {
				String responseText = EntityUtils.toString(httpResponse.getEntity());
				parseResponse(responseText);

			} else {

				message.what = -1;
				handler.sendMessage(message);
			}

		} catch (ClientProtocolException e) {
			// Protocol errors and I/O failures, including timeouts, which are IOExceptions, both
			// report what 2000.
			message.what = 2000;
			handler.sendMessage(message);
			e.printStackTrace();
		} catch (IOException e) {
			message.what = 2000;
			handler.sendMessage(message);
			e.printStackTrace();
		} finally {
			// Runs on every path, including exceptions, and releases the connections of this
			// per-request client.
			httpClient.getConnectionManager().shutdown();
		}

	}

}
