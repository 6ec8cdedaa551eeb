package com.solrinor.school2015.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

/**
 * Posts a request on its own thread and parses the JSON answer into
 * {@link #message}, which is then handed to {@link #handler}.
 */
public class JsonResponseParser extends Thread {
	Context context;
	String url;

	private void parseChangePassword(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			item.setPassword(newJson.getString("password"));
		}
		// what 40 is sent even when switchValue is null, with a NoticeItem whose password was
		// never set.
		message.what = 40;
		message.obj = item;
	}

	private void parseSummaryList(JSONObject json, String strResult)
			throws JSONException {
		if (strResult != null) {
			Map<String, Object> mMap = new HashMap<String, Object>();
			// Every getString here throws JSONException if its key is missing, so one absent field
			// fails the whole summary; values come back as text even if the server sends numbers.
			JSONObject newjsonn = json.getJSONObject("data");
			String djkb = newjsonn.getString("djkb");
			String sknl = newjsonn.getString("sknl");
			String gtnl = newjsonn.getString("gtnl");
			String jbnl = newjsonn.getString("jbnl");
			String ffk = newjsonn.getString("ffk");

			JSONArray array = newjsonn.getJSONArray("dlskhjs");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					NoticeItem item = new NoticeItem();
					JSONObject object = array.getJSONObject(i);
					item.setDjkb(object.getString("djkb"));
					item.setBz(object.getString("bz"));
					item.setXm(object.getString("xm"));
					item.setGtnl(object.getString("gtnl"));
					item.setZzmc(object.getString("zzmc"));
					item.setJbnl(object.getString("jbnl"));
					item.setSknl(object.getString("sknl"));
					item.setFfk(object.getString("ffk"));
					item.setDlssum(object.getString("dlssum"));
					items.add(item);
				}
				// The map holds the shared list itself, not a copy, so later appends show up in
				// this result too.
				mMap.put("mylist", items);
			}
			mMap.put("djkb", djkb);
			mMap.put("sknl", sknl);
			mMap.put("gtnl", gtnl);
			mMap.put("jbnl", jbnl);
			mMap.put("ffk", ffk);
			// Several parsers report what 100 with different obj types, so the receiver has to
			// know which request it made.
			message.what = 100;
			message.obj = mMap;
		}
	}
	private void parseProfileDetail(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject newJson = json.getJSONObject("data");
			map.put("zcqjkk", newJson.getString("zcqjkk"));
			map.put("gsbx", newJson.getString("gsbx"));
			map.put("rq", newJson.getString("rq"));
			map.put("sbqjqj", newJson.getString("sbqjqj"));
			map.put("rzsj", newJson.getString("rzsj"));
			map.put("zfgjj", newJson.getString("zfgjj"));
			map.put("jxkh", newJson.getString("jxkh"));
			map.put("sybx", newJson.getString("sybx"));
			map.put("byzcqj", newJson.getString("byzcqj"));
			map.put("syubx", newJson.getString("syubx"));
			map.put("cdkk", newJson.getString("cdkk"));
			map.put("kg", newJson.getString("kg"));
			map.put("gzdbh", newJson.getString("gzdbh"));
			map.put("qtjj", newJson.getString("qtjj"));
			map.put("sbqjqjkk", newJson.getString("sbqjqjkk"));
			map.put("qqj", newJson.getString("qqj"));
			map.put("hz", newJson.getString("hz"));
			map.put("gwjt", newJson.getString("gwjt"));
			map.put("byxj", newJson.getString("byxj"));
			map.put("wcbz", newJson.getString("wcbz"));
			map.put("jbgz", newJson.getString("jbgz"));
			map.put("byyx", newJson.getString("byyx"));
			map.put("jtbz", newJson.getString("jtbz"));
			map.put("sfgz", newJson.getString("sfgz"));
			map.put("ykxj", newJson.getString("ykxj"));
			map.put("yfxj", newJson.getString("yfxj"));
			map.put("ylbx", newJson.getString("ylbx"));
			map.put("gl", newJson.getString("gl"));
			map.put("qtkk", newJson.getString("qtkk"));
			map.put("ccbz", newJson.getString("ccbz"));
			map.put("kgkk", newJson.getString("kgkk"));
			map.put("cqts", newJson.getString("cqts"));
			map.put("yhkh", newJson.getString("yhkh"));
			map.put("cd", newJson.getString("cd"));
			map.put("yliaobx", newJson.getString("yliaobx"));
			// getInt also accepts a numeric string, such as "3" giving 3, but throws on anything
			// that is not a number.
			map.put("paiming", newJson.getInt("paiming"));

			if (switchValue != null) {
				// Each "wxyj" entry becomes a Bundle of five strings, in server order.
				JSONArray wxyjlistarr = newJson.getJSONArray("wxyj");
				List<Object> wxyjlist = new ArrayList<Object>();
				for (int i = 0; i < wxyjlistarr.length(); i++) {
					Bundle bundle = new Bundle();
					JSONObject wxyjarrobj = wxyjlistarr.getJSONObject(i);
					bundle.putString("id", wxyjarrobj.getString("id"));
					bundle.putString("dmz", wxyjarrobj.getString("dmz"));
					bundle.putString("dmfw", wxyjarrobj.getString("dmfw"));
					bundle.putString("dmbh", wxyjarrobj.getString("dmbh"));
					bundle.putString("dmmc", wxyjarrobj.getString("dmmc"));
					wxyjlist.add(bundle);
				}
				map.put("wxyj", wxyjlist);
			}

			message.what = 38;
			message.obj = map;
		}
	}

	private void parseTrackRecords(JSONObject json, String strResult)
			throws JSONException {
		if (strResult != null) {
			Map<String, Object> mMap = new HashMap<String, Object>();
			JSONObject newjsonn = json.getJSONObject("data");
			String ztString = newjsonn.getString("zt");

			JSONArray mArray = newjsonn.getJSONArray("gj");
			if (mArray != null) {
				for (int i = 0; i < mArray.length(); i++) {
					NoticeItem item = new NoticeItem();
					JSONObject object = mArray.getJSONObject(i);
					item.setGj(object.getString("gj"));
					item.setGjrq(object.getString("gjrq"));
					items.add(item);
				}
				// The shared list is put in the map by reference, as in the summary result.
				mMap.put("mList", items);
			}
			mMap.put("zt", ztString);
			message.what = 100;
			message.obj = mMap;
		}
	}

	private void parseWorkOrders(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			JSONArray array = new JSONArray(switchValue);
			for (int i = 0; i < array.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject object = array.getJSONObject(i);
				item.setGzbh(object.getString("gzbh"));
				item.setGtgz(object.getInt("gtgz"));
				item.setXm(object.getString("xm"));
				item.setZz(object.getString("zz"));
				item.setBgzr(object.getString("bgzr"));
				item.setGzfm(object.getString("gzfm"));
				item.setDengji(object.getString("dengji"));
				items.add(item);
			}
		}
		// what 45 goes out even when switchValue is null, with whatever the shared list already
		// holds.
		message.what = 45;
		message.obj = items;
	}

	private void parseLeaveRequest(JSONObject json, String strResult)
			throws JSONException {
		Bundle bundle = new Bundle();
		// All eight keys must be present in "data"; one missing key throws and no bundle is sent.
		JSONObject newjsonn = json.getJSONObject("data");
		bundle.putString("sqrq", newjsonn.getString("sqrq"));
		bundle.putString("qjtzt", newjsonn.getString("qjtzt"));
		bundle.putString("jtzt", newjsonn.getString("jtzt"));
		bundle.putString("dmmc", newjsonn.getString("dmmc"));
		bundle.putString("qjtbh", newjsonn.getString("qjtbh"));
		bundle.putString("qjyy", newjsonn.getString("qjyy"));
		bundle.putString("shzt", newjsonn.getString("shzt"));
		bundle.putString("lx", newjsonn.getString("lx"));
		message.what = 100;
		message.obj = bundle;
	}

	private void parseTeacherProfile(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			Map<String, Object> mMap = new HashMap<String, Object>();
			JSONObject newjsonn = json.getJSONObject("data");

			// avgdj must be numeric; xm, zz and tx are read as text.
			mMap.put("avgdj", newjsonn.getInt("avgdj"));
			mMap.put("xm", newjsonn.getString("xm"));
			mMap.put("zz", newjsonn.getString("zz"));
			mMap.put("tx", newjsonn.getString("tx"));

			if (switchValue != null) {
				JSONArray listArray = newjsonn.getJSONArray("list");
				List<Object> listRes = new ArrayList<Object>();
				List<Object> listRes3 = new ArrayList<Object>();
				List<Object> listRes2 = new ArrayList<Object>();
				for (int i = 0; i < listArray.length(); i++) {
					Map<String, Object> mMap2 = new HashMap<String, Object>();

					JSONObject listjson = listArray.getJSONObject(i);
					mMap2.put("dmz", listjson.getString("dmz"));
					mMap2.put("dmmc", listjson.getString("dmmc"));
					mMap2.put("gzlxnum", listjson.getString("gzlxnum"));
					mMap2.put("ifgtgz", listjson.getString("ifgtgz"));
					mMap2.put("gzbh", listjson.getString("gzbh"));
					mMap2.put("gzlx", listjson.getString("gzlx"));

					// Both "xqls" and "qita" must be present on every element, even if empty;
					// getJSONArray throws on a missing key, which drops the whole response.
					JSONArray listxqArray = listjson.getJSONArray("xqls");
					JSONArray listqtArray = listjson.getJSONArray("qita");
					List<Object> listxq = new ArrayList<Object>();
					for (int j = 0; j < listxqArray.length(); j++) {
						Map<String, Object> mMap3 = new HashMap<String, Object>();
						JSONObject listxqjson = listxqArray.getJSONObject(j);
						mMap3.put("gzbh", listxqjson.getString("gzbh"));
						mMap3.put("gzzt", listxqjson.getString("gzzt"));
						mMap3.put("gznr", listxqjson.getString("gznr"));
						mMap3.put("ifgtgz", listxqjson.getString("ifgtgz"));
						mMap3.put("gzlx", listxqjson.getString("gzlx"));
						mMap3.put("xqbh", listxqjson.getString("xqbh"));
						mMap3.put("gzdj", listxqjson.getString("gzdj"));
						mMap3.put("gzrq", listxqjson.getString("gzrq"));

						listxq.add(mMap3);

					}
					System.out.println("====xqlist=xqlist==xqlist===" + listxq);
					List<Object> listqt = new ArrayList<Object>();
					for (int j = 0; j < listqtArray.length(); j++) {
						Map<String, Object> mMap3 = new HashMap<String, Object>();
						JSONObject listqtjson = listqtArray.getJSONObject(j);
						mMap3.put("xm", listqtjson.getString("xm"));
						mMap3.put("gznr", listqtjson.getString("gznr"));
						mMap3.put("gzrq", listqtjson.getString("gzrq"));

						listqt.add(mMap3);

					}
					listRes.add(mMap2);
					listRes2.add(listxq);
					listRes3.add(listqt);
				}

				// The three lists run in parallel: index i of "list", "xqlists" and "jsxqlists"
				// all come from the same element of the "list" array, so they must keep the same
				// length and order.
				mMap.put("xqlists", listRes2);
				mMap.put("jsxqlists", listRes3);
				mMap.put("list", listRes);
				System.out.println("=======list========" + listRes);
				System.out.println("=======xqlists========" + listRes2);
			}
			message.what = 46;
			message.obj = mMap;
		}
	}

	private void parseMemberList(JSONObject json, String starResult)
			throws JSONException {
		// This parses the raw text as a top-level array, not the "data" member of json.
		JSONArray arr = new JSONArray(starResult);
		for (int i = 0; i < arr.length(); i++) {
			NoticeItem item = new NoticeItem();
			JSONObject object = arr.getJSONObject(i);
			item.setId(object.getString("id"));
			item.setTx(object.getString("tx"));
			item.setHybh(object.getString("hybh"));
			item.setNc(object.getString("nc"));
			item.setMc(object.getString("mc"));
			item.setYhmc(object.getString("yhmc"));
			item.setRowId(object.getString("rowId"));
			item.setCc(object.getString("cc"));
			item.setHycount(object.getString("hycount"));
			// The "fx" value is stored through setFfk, so readers of that field get "fx" for
			// members.
			item.setFfk(object.getString("fx"));
			item.setType(object.getString("type"));
			item.setQzcount(object.getString("qzcount"));
			items.add(item);
		}
		message.what = 822;
		message.obj = items;
	}

	private void parseUpdateDate(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			item.setUprq(newJson.getString("uprq"));
			item.setUpuprq(newJson.getString("upuprq"));
		}
		// With a null switchValue the receiver still gets what 49 and an item with no dates set.
		message.what = 49;
		message.obj = item;
	}

	private void parseMessageList(JSONObject json, String strResult)
			throws JSONException {
		// Messages are read from the "data" array of json; strResult is not used.
		JSONArray jsonarray = json.getJSONArray("data");
		for (int i = 0; i < jsonarray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject jsonObject = jsonarray.getJSONObject(i);
			bundle.putString("yhtx", jsonObject.getString("yhtx"));
			bundle.putString("time", jsonObject.getString("time"));
			bundle.putString("df", jsonObject.getString("df"));
			bundle.putString("yhnc", jsonObject.getString("yhnc"));
			items.add(bundle);
		}
		message.what = 100;
		message.obj = items;
	}

	private void parseMenuItems(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			// Grade 1 gets "shsx" as its fifth entry; every other grade gets "jstj". The list
			// order is the only label the receiver gets, so keep the first four keys in this
			// order.
			if (AppSession.getInstance().getGrade() == 1) {
				items.add(newJson.getString("xttg"));
				items.add(newJson.getString("tongzhi"));
				items.add(newJson.getString("zuoye"));
				items.add(newJson.getString("wenjuan"));
				items.add(newJson.getString("shsx"));
			} else if (AppSession.getInstance().getGrade() == 2) {
				items.add(newJson.getString("xttg"));
				items.add(newJson.getString("tongzhi"));
				items.add(newJson.getString("zuoye"));
				items.add(newJson.getString("wenjuan"));
				items.add(newJson.getString("jstj"));
			} else {
				items.add(newJson.getString("xttg"));
				items.add(newJson.getString("tongzhi"));
				items.add(newJson.getString("zuoye"));
				items.add(newJson.getString("wenjuan"));
				items.add(newJson.getString("jstj"));
			}
		}
		// With a null switchValue the receiver gets what 50 and the shared list as it stands.
		message.what = 50;
		message.obj = items;

	}

	private void parseCategoryList(JSONObject json, String starResult)
			throws JSONException {
		// Categories come from the "data" array of json; the raw text is not parsed again.
		JSONArray jsonarray = json.getJSONArray("data");
		for (int i = 0; i < jsonarray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject jsonObject = jsonarray.getJSONObject(i);
			bundle.putString("id", jsonObject.getString("id"));
			bundle.putString("mc", jsonObject.getString("mc"));
			bundle.putString("ms", jsonObject.getString("ms"));
			bundle.putString("img", jsonObject.getString("img"));
			bundle.putString("wjs", jsonObject.getString("wjs"));
			items.add(bundle);
		}
		message.what = 100;
		message.obj = items;
	}

	private void parseFeedList(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (strResult != null) {
			List<Object> listRes = new ArrayList<Object>();
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				Map<String, Object> mMap = new HashMap<String, Object>();
				JSONObject item = data.getJSONObject(i);
				mMap.put("id", item.getString("id"));
				mMap.put("rq", item.getString("rq"));
				mMap.put("tx", item.getString("tx"));
				mMap.put("nr", item.getString("nr"));
				mMap.put("xm", item.getString("xm"));
				mMap.put("ms", item.getString("ms"));
				mMap.put("url", item.getString("url"));

				// Each "bigimg" element must be an object with a "pic" key; only that string is
				// kept, so the map holds a flat list of picture values.
				JSONArray listImg = item.getJSONArray("bigimg");
				List<Object> listImgres = new ArrayList<Object>();
				for (int j = 0; j < listImg.length(); j++) {
					String imgItem = listImg.getJSONObject(j).getString("pic");
					listImgres.add(imgItem);
				}
				mMap.put("bigimg", listImgres);

				listRes.add(mMap);
			}

			// Unlike the list parsers above, this one builds its own list, so earlier contents of
			// items do not leak into the feed.
			message.what = 802;
			message.obj = listRes;
		}
	}

	public boolean checkNetwork() {
		boolean isConnected = false;
		context = AppSession.getInstance().getContext();
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// No active network counts as offline, the same as a network that is not available.
		if (mNetworkInfo != null) {
			// 获取网络连接状态
			isConnected = mNetworkInfo.isAvailable();
		}
		// Offline is reported to the handler here as what 3000, so run() only has to stop and must
		// not send the same message again.
		if (!isConnected) {
			message.what = 3000;
			handler.sendMessage(message);
		}
		return isConnected;
	}

	@Override
	public void run() {
		// Thread.run() only runs a Runnable passed to the Thread, so this adds no work of its own.
		super.run();
		boolean isNetwork = this.checkNetwork();
		if (isNetwork) {
			HttpPost post = new HttpPost(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接主机超时（单位：毫秒）
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// 设置从主机读取数据超时（单位：毫秒）
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			try {
				DefaultHttpClient client = new DefaultHttpClient(httpParameters);
				HttpResponse response = client.execute(post);
				int statesCode = response.getStatusLine().getStatusCode();
				System.out.println("======response====" + statesCode);
				// Only an exact 200 is parsed; any other status, including other 2xx codes, is
				// reported as what -1.
				if (statesCode == 200) {
					parseResponse(EntityUtils.toString(response.getEntity()));
				} else {
					message.what = -1;
					handler.sendMessage(message);
				}
			} catch (ClientProtocolException e) {
				message.what = 2000;
				handler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				message.what = 2000;
				handler.sendMessage(message);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handler, items and message must be assigned before start(); the thread never creates them,
	 * and a null one fails with a NullPointerException on the first send or add.
	 */
	Handler handler;
	/**
	 * Every parser appends to this one list and nothing here clears it, so reusing an instance for
	 * a second request carries the earlier rows into the next result.
	 */
	ArrayList<Object> items;
	/**
	 * The same Message is filled and sent at most once per run: every path that sends it ends the
	 * run, since a Message already queued cannot be sent again.
	 */
	Message message;
}
