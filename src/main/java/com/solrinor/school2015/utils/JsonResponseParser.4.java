package com.solrinor.school2015.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each handler reads one reply shape and leaves the result in message.what and message.obj. The
 * type of obj depends on the handler: a list, a map, a String or a Bundle. Several handlers share
 * the codes 100, 300 or 400 with different obj types, so the receiver must know which handler ran.
 */
public class JsonResponseParser extends Thread {
	Message message;
	Context context;
	String reqMsg;
	/**
	 * Handlers append to this list and none of them clears it, so a second parse on the same
	 * instance keeps the earlier rows. Several handlers put this very list into message.obj, so
	 * later appends are visible to whoever holds the message.
	 */
	ArrayList<Object> items;
	/**
	 * Same as handleZhouCourseMap but without the "bj" field, and reported as 150000 instead of
	 * 170000. The reply is parsed again from response, so jsonObject is not read. A missing "bt"
	 * or "data" throws before any row is added.
	 */
	private void handleZhouCourseMapNoBj(JSONObject jsonObject,String response) throws JSONException{
		if (response != null) {
			HashMap<String, Object> mapZhouCourseInfoNoBj = new HashMap<String, Object>();
			JSONObject jsonObjectNoBj = new JSONObject(response);
			String bt = jsonObjectNoBj.getString("bt");
			JSONArray jsonArrayCurrentCourseNoBj = jsonObjectNoBj.getJSONArray("data");
			// A row lacking any of these keys throws JSONException mid-loop. Rows already added
			// stay in items, and message is left unchanged.
			for(int i = 0; i < jsonArrayCurrentCourseNoBj.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject jsonObjectCurrentCourse = jsonArrayCurrentCourseNoBj.getJSONObject(i);
				noticeItem.t(jsonObjectCurrentCourse.getString("zhou"));
				noticeItem.v(jsonObjectCurrentCourse.getString("js"));
				noticeItem.bv(jsonObjectCurrentCourse.getString("kc"));
				noticeItem.u(jsonObjectCurrentCourse.getString("ys"));
				noticeItem.aI(jsonObjectCurrentCourse.getString("id"));
				items.add(noticeItem);
			}
			mapZhouCourseInfoNoBj.put("bt", bt);
			mapZhouCourseInfoNoBj.put("mList", items);
			message.what = 150000;
			message.obj = mapZhouCourseInfoNoBj;
		}
	}

	/**
	 * Unlike the handlers that return a map, this one sets what and obj even when response is
	 * null. The receiver then gets 30000 with items exactly as it was before the call.
	 */
	private void handleJzRecords(JSONObject jsonObject,String response) throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				// The parameter is reused as the loop cursor, so after the loop it holds the last
				// row, not the whole reply.
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.bm(jsonObject.getString("jzxm"));
				noticeItem.be(jsonObject.getString("xm"));
				noticeItem.bo(jsonObject.getString("jzbh"));
				noticeItem.bt(jsonObject.getString("tx"));
				items.add(noticeItem);
			}
		}
		message.what = 30000;
		message.obj = items;
	}

	/**
	 * Same rules as handleJzRecords, reported as 190000.
	 */
	private void handleReplyList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.be(jsonObject.getString("xm"));
				noticeItem.o(jsonObject.getString("iffx"));
				noticeItem.q(jsonObject.getString("hfnr"));
				noticeItem.aI(jsonObject.getString("id"));
				noticeItem.j(jsonObject.getString("myself"));
				items.add(noticeItem);
			}
		}
		message.what = 190000;
		message.obj = items;
	}

	/**
	 * Same rules as handleJzRecords, reported as 40000.
	 */
	private void handleToHmcRecords(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.y(jsonObject.getString("tohmcbh"));
				noticeItem.z(jsonObject.getString("toxm"));
				noticeItem.A(jsonObject.getString("wd"));
				noticeItem.bt(jsonObject.getString("tx"));
				items.add(noticeItem);
			}
		}
		message.what = 40000;
		message.obj = items;
	}
	/**
	 * The reply is parsed again from response. The count is read from "scount" but stored under
	 * "kfts", so the receiver must use the map key.
	 */
	private void handleKftsRecords(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapKftsInfo = new HashMap<String, Object>();
			JSONObject jsonObjectKfts = new JSONObject(response);
			String kftscount = jsonObjectKfts.getString("scount");
			JSONArray jsonArrayCurrentCourse = jsonObjectKfts.getJSONArray("data");
			for (int i = 0; i < jsonArrayCurrentCourse.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject jsonObjectCurrentCourse = jsonArrayCurrentCourse.getJSONObject(i);
				noticeItem.x(jsonObjectCurrentCourse.getString("xztnr"));
				noticeItem.B(jsonObjectCurrentCourse.getString("fromyhlx"));
				noticeItem.N(jsonObjectCurrentCourse.getString("rq"));
				items.add(noticeItem);
			}
			mapKftsInfo.put("kfts", kftscount);
			mapKftsInfo.put("mList", items);
			message.what = 50000;
			message.obj = mapKftsInfo;

		}
	}

	/**
	 * Same rules as handleJzRecords, reported as 60000.
	 */
	private void handleWdTxList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.be(jsonObject.getString("xm"));
				noticeItem.bd(jsonObject.getString("hmcbh"));
				noticeItem.A(jsonObject.getString("wd"));
				noticeItem.bt(jsonObject.getString("tx"));
				noticeItem.aQ(jsonObject.getString("xx"));
				items.add(noticeItem);
			}
		}
		message.what = 60000;
		message.obj = items;
	}
	/**
	 * Rows become Bundles rather than NoticeItems. The same shape is reported as 400 by
	 * handleGzzjBundleListWhat400. what is set even when response is null.
	 */
	private void handleGzzjBundleList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayGzzj = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayGzzj.length(); i++) {
				Bundle bundle = new Bundle();// 这里采用bundle的方式
				jsonObject = jsonArrayGzzj.getJSONObject(i);
				// trim drops whitespace at both ends, then every remaining space is removed,
				// including spaces between words. For example, "  a b c \n" becomes "abc". Tabs
				// and line breaks inside the text stay.
				bundle.putString("gzzjnr", jsonObject.getString("gzzjnr").trim()
						.replaceAll(" ", ""));
				bundle.putString("gzzjbt", jsonObject.getString("gzzjbt"));
				bundle.putString("gzzjzt", jsonObject.getString("gzzjzt"));
				bundle.putString("gzzjbh", jsonObject.getString("gzzjbh"));
				bundle.putString("gzzjlx", jsonObject.getString("gzzjlx"));
				bundle.putString("gzzjrq", jsonObject.getString("gzzjrq"));
				items.add(bundle);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * Unlike handleGzzjDetailMap, this also copies "ifjy" and reports 100 instead of 300. "hfdata"
	 * must be an array, possibly empty. If it is absent, the call throws after the map is partly
	 * filled, and message stays unchanged.
	 */
	private void handleGzzjDetailWithReplies(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			jsonObject = jsonObject.getJSONObject("data");
			mapNotice.put("gzzjbt", jsonObject.getString("gzzjbt"));
			mapNotice.put("gzzjnr", jsonObject.getString("gzzjnr"));
			mapNotice.put("gzzjlx", jsonObject.getString("gzzjlx"));
			mapNotice.put("gzzjrq", jsonObject.getString("gzzjrq"));
			mapNotice.put("ifjy", jsonObject.getString("ifjy"));
			if (response != null) {
				JSONArray jsonArray = jsonObject.getJSONArray("hfdata");
				ArrayList<Bundle> hfdata = new ArrayList<Bundle>();
				for (int j = 0; j < jsonArray.length(); j++) {
					Bundle bundle = new Bundle();
					JSONObject jsonObject1 = jsonArray.getJSONObject(j);
					bundle.putString("xm", jsonObject1.getString("xm"));
					bundle.putString("hfnr", jsonObject1.getString("hfnr"));
					bundle.putString("hfrq", jsonObject1.getString("hfrq"));
					System.out.println(jsonObject1.getString("xm"));
					System.out.println(jsonObject1.getString("hfnr"));
					System.out.println(jsonObject1.getString("hfrq"));
					hfdata.add(bundle);
				}
				mapNotice.put("hfdata", hfdata);

			}
			message.what = 100;
			message.obj = mapNotice;
		}

	};
	/**
	 * Same as handleGzzjDetailWithReplies without "ifjy", reported as 300.
	 */
	private void handleGzzjDetailMap(JSONObject jsonObject,String response) throws JSONException {
		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			jsonObject = jsonObject.getJSONObject("data");
			mapNotice.put("gzzjbt", jsonObject.getString("gzzjbt"));
			mapNotice.put("gzzjnr", jsonObject.getString("gzzjnr"));
			mapNotice.put("gzzjlx", jsonObject.getString("gzzjlx"));
			mapNotice.put("gzzjrq", jsonObject.getString("gzzjrq"));
			if(response !=null){
				JSONArray jsonArray = jsonObject.getJSONArray("hfdata");
				ArrayList<Bundle> hfdata = new ArrayList<Bundle>();
				for (int j = 0; j < jsonArray.length(); j++) {
					Bundle bundle = new Bundle();
					JSONObject jsonObject1 = jsonArray.getJSONObject(j);
					bundle.putString("xm",	jsonObject1.getString("xm"));
					bundle.putString("hfnr",jsonObject1.getString("hfnr"));
					bundle.putString("hfrq",jsonObject1.getString("hfrq"));
					hfdata.add(bundle);
				}
				mapNotice.put("hfdata", hfdata);
			}
			message.what = 300;
			message.obj = mapNotice;
		}
	}
	/**
	 * Each row becomes a HashMap. The same shape is reported as 300 by handleGzzjListPlainWhat300.
	 * what is set even when response is null.
	 */
	private void handleGzzjListPlain(JSONObject jsonObject,String response) throws JSONException{
		if (response != null) {
			JSONArray jsonArrayGzzj = jsonObject.getJSONArray("data");

			for (int i = 0; i < jsonArrayGzzj.length(); i++) {
				Bundle bundle = new Bundle();
				HashMap<String, Object> map = new HashMap<String,Object>();
				jsonObject = jsonArrayGzzj.getJSONObject(i);
				map.put("gzzjnr", jsonObject.getString("gzzjnr").trim()
						.replaceAll(" ", ""));
				map.put("gzzjbt", jsonObject.getString("gzzjbt"));
				map.put("gzzjbh", jsonObject.getString("gzzjbh"));
				map.put("gzzjlx", jsonObject.getString("gzzjlx"));
				map.put("zzmc", jsonObject.getString("zzmc"));
				map.put("xm", jsonObject.getString("xm"));
				map.put("ifjy", jsonObject.getString("ifjy"));
				map.put("gzzjrq", jsonObject.getString("gzzjrq"));
				items.add(map);
			}

		}
		message.what = 100;
		message.obj = items;
	}
	/**
	 * Same as handleGzzjBundleList, but reported as 400.
	 */
	private void handleGzzjBundleListWhat400(JSONObject jsonObject,String response) throws JSONException{

		if (response != null) {
			JSONArray jsonArrayGzzj = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayGzzj.length(); i++) {
				Bundle bundle = new Bundle();// 这里采用bundle的方式
				jsonObject = jsonArrayGzzj.getJSONObject(i);
				bundle.putString("gzzjnr", jsonObject.getString("gzzjnr").trim()
						.replaceAll(" ", ""));
				bundle.putString("gzzjbt", jsonObject.getString("gzzjbt"));
				bundle.putString("gzzjzt", jsonObject.getString("gzzjzt"));
				bundle.putString("gzzjbh", jsonObject.getString("gzzjbh"));
				bundle.putString("gzzjlx", jsonObject.getString("gzzjlx"));
				bundle.putString("gzzjrq", jsonObject.getString("gzzjrq"));
				items.add(bundle);
			}
		}
		message.what = 400;
		message.obj = items;
	}
	/**
	 * Same as handleGzzjListPlain, but reported as 300.
	 */
	private void handleGzzjListPlainWhat300(JSONObject jsonObject,String response) throws JSONException{ 
		if (response != null) {
			JSONArray jsonArrayGzzj = jsonObject.getJSONArray("data");

			for (int i = 0; i < jsonArrayGzzj.length(); i++) {
				Bundle bundle = new Bundle();
				HashMap<String, Object> map = new HashMap<String,Object>();
				jsonObject = jsonArrayGzzj.getJSONObject(i);
				map.put("gzzjnr", jsonObject.getString("gzzjnr").trim()
						.replaceAll(" ", ""));
				map.put("gzzjbt", jsonObject.getString("gzzjbt"));
				map.put("gzzjbh", jsonObject.getString("gzzjbh"));
				map.put("gzzjlx", jsonObject.getString("gzzjlx"));
				map.put("zzmc", jsonObject.getString("zzmc"));
				map.put("xm", jsonObject.getString("xm"));
				map.put("ifjy", jsonObject.getString("ifjy"));
				map.put("gzzjrq", jsonObject.getString("gzzjrq"));
				items.add(map);
			}

		}
		message.what = 300;
		message.obj = items;
	}

	/**
	 * The reply is parsed again from response. The value of "count" stays text and is passed on
	 * under "shuliang".
	 */
	private void handleCountList(JSONObject jsonObject,String response) throws JSONException {
		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			JSONObject jsonObjectNotice = new JSONObject(response);
			String shuliang = jsonObjectNotice.getString("count");
			JSONArray jsonArrayNotice =jsonObjectNotice.getJSONArray("data");

			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.bd(jsonObject.getString("hmcbh"));
				noticeItem.be(jsonObject.getString("xm"));
				items.add(noticeItem);
			}
			mapNotice.put("shuliang", shuliang);
			mapNotice.put("mList", items);
			message.what = 160000;
			message.obj = mapNotice;
		}
	}

	/**
	 * The reply is parsed again from response, as in handleZhouCourseMapNoBj. Rows here also carry
	 * "bj".
	 */
	private void handleZhouCourseMap(JSONObject jsonObject,String response) throws JSONException{
		if (response != null) {
			HashMap<String, Object> mapZhouCourseInfo = new HashMap<String, Object>();
			JSONObject jsonObjectZhouCourse = new JSONObject(response);
			String bt = jsonObjectZhouCourse.getString("bt");
			JSONArray jsonArrayCurrentCourse = jsonObjectZhouCourse.getJSONArray("data");
			for(int i = 0; i < jsonArrayCurrentCourse.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject jsonObjectCurrentCourse = jsonArrayCurrentCourse.getJSONObject(i);
				noticeItem.t(jsonObjectCurrentCourse.getString("zhou"));
				noticeItem.v(jsonObjectCurrentCourse.getString("js"));
				noticeItem.bv(jsonObjectCurrentCourse.getString("kc"));
				noticeItem.u(jsonObjectCurrentCourse.getString("ys"));
				noticeItem.r(jsonObjectCurrentCourse.getString("bj"));
				noticeItem.aI(jsonObjectCurrentCourse.getString("id"));
				items.add(noticeItem);
			}
			mapZhouCourseInfo.put("bt", bt);
			mapZhouCourseInfo.put("mList", items);
			message.what = 170000;
			message.obj = mapZhouCourseInfo;
		}

	}


	/**
	 * Records go into a fresh list rather than items, so repeated calls do not accumulate. reqMsg
	 * is passed back inside the map.
	 */
	private void handleYsxhCounts(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			ArrayList<Object> xhRecords = new ArrayList<Object>();
			JSONObject jsonObjectXianhuaBy = jsonObject.getJSONObject("data");
			String ysxhcount = jsonObjectXianhuaBy.getString("ysxhcount");
			// "data" is read as text first. An empty string means no records, and the list stays
			// empty. Any other value must be an array, or getJSONArray throws. Android's org.json
			// getString returns an array's JSON text, so this comparison works for both shapes.
			String dataStr = jsonObjectXianhuaBy.getString("data");
			String allysxhcount = jsonObjectXianhuaBy
					.getString("allysxhcount");// 总鲜花记录数量
			if (!"".equals(dataStr)) {
				JSONArray jsonArrayCurrentCourse = jsonObjectXianhuaBy
						.getJSONArray("data");
				for (int i = 0; i < jsonArrayCurrentCourse.length(); i++) {
					Bundle bundle = new Bundle();
					JSONObject jsonObject1 = jsonArrayCurrentCourse
							.getJSONObject(i);
					bundle.putString("rq", jsonObject1.getString("rq"));
					bundle.putString("nr", jsonObject1.getString("nr"));
					bundle.putString("xm", jsonObject1.getString("xm"));
					xhRecords.add(bundle);
				}
			}
			mapNotice.put("reqMsg", reqMsg);
			mapNotice.put("ysxhcount", ysxhcount);
			mapNotice.put("allysxhcount", allysxhcount);
			mapNotice.put("data", xhRecords);
			message.what = 100;
			message.obj = mapNotice;
		}
	}

	/**
	 * Rows become Bundles with three fields, reported as 100. what is set even when response is
	 * null.
	 */
	private void handleClassCountList(JSONObject jsonObject,String response) throws JSONException{

		if (response != null) {
			JSONArray jsonArrayClassCount = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayClassCount.length(); i++) {
				Bundle bundle = new Bundle();// 这里采用bundle的方式
				jsonObject = jsonArrayClassCount.getJSONObject(i);
				bundle.putString("zzbh", jsonObject.getString("zzbh"));
				bundle.putString("zzmc", jsonObject.getString("zzmc"));
				bundle.putString("xscount", jsonObject.getString("xscount"));
				items.add(bundle);
			}
		}
		message.what = 100;
		message.obj = items;
	}
	/**
	 * Same as handleStudentInfoList without "xx". The result is a fresh list, so items is not
	 * touched.
	 */
	private void handleStudentInfoListNoXx(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayHlxygetBzrAndDkjs = jsonObject
					.getJSONArray("data");
			ArrayList<Bundle> xsxx = new ArrayList<Bundle>();
			for (int i = 0; i < jsonArrayHlxygetBzrAndDkjs.length(); i++) {
				Bundle bundle = new Bundle();
				jsonObject = jsonArrayHlxygetBzrAndDkjs.getJSONObject(i);
				bundle.putString("tx", jsonObject.getString("tx"));
				bundle.putString("xh", jsonObject.getString("xh"));
				bundle.putString("xm", jsonObject.getString("xm"));
				bundle.putString("kc", jsonObject.getString("kc"));
				bundle.putString("hmcbh", jsonObject.getString("hmcbh"));
				xsxx.add(bundle);
			}
			message.what = 100;
			message.obj = xsxx;

		}
		System.out.println("======HlxygetBzrAndDkjs===" + items.size());
	}
	/**
	 * Each call builds a fresh list, reported as 100. A null response leaves message unchanged.
	 */
	private void handleStudentInfoList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayHlxygetBzrAndDkjs = jsonObject
					.getJSONArray("data");
			ArrayList<Bundle> xsxx = new ArrayList<Bundle>();
			for (int i = 0; i < jsonArrayHlxygetBzrAndDkjs.length(); i++) {
				Bundle bundle = new Bundle();
				jsonObject = jsonArrayHlxygetBzrAndDkjs.getJSONObject(i);
				bundle.putString("tx", jsonObject.getString("tx"));
				bundle.putString("xh", jsonObject.getString("xh"));
				bundle.putString("xm", jsonObject.getString("xm"));
				bundle.putString("kc", jsonObject.getString("kc"));
				bundle.putString("hmcbh", jsonObject.getString("hmcbh"));
				bundle.putString("xx", jsonObject.getString("xx"));
				System.out.println("======================看下学校编号================================="
						+ bundle.getString("xx"));
				xsxx.add(bundle);
			}
			message.what = 100;
			message.obj = xsxx;

		}
		System.out.println("======HlxygetBzrAndDkjs===" + items.size());
	}

	/**
	 * mlist is local and always sent. A null response therefore yields 400 with an empty list
	 * rather than stale rows.
	 */
	private void handleRqNrXmList(JSONObject jsonObject,String response)throws JSONException{

		ArrayList<Bundle> mlist = new ArrayList<Bundle>();

		if (response != null) {
			JSONArray jsonArrayXianhuaBy = jsonObject.getJSONArray("data");

			for (int i = 0; i < jsonArrayXianhuaBy.length(); i++) {
				Bundle bundle = new Bundle();
				jsonObject = jsonArrayXianhuaBy.getJSONObject(i);
				bundle.putString("rq", jsonObject.getString("rq"));
				bundle.putString("nr", jsonObject.getString("nr"));
				bundle.putString("xm", jsonObject.getString("xm"));
				mlist.add(bundle);
			}
		}
		message.what = 400;
		message.obj = mlist;
	}

	/**
	 * Only the "rq" text inside "data" is sent, as a String under 300.
	 */
	private void handleDateResult(JSONObject jsonObject,String response)throws JSONException{
		if (response != null) {
			JSONObject jsonObjectRi = jsonObject.getJSONObject("data");
			message.what = 300;
			message.obj = jsonObjectRi.getString("rq");
		}

	}

	/**
	 * obj is the "yhmm" string itself, not a map or Bundle.
	 */
	private void handleLoginPassword(JSONObject jsonObject,String response) throws JSONException {
		if (response != null) {

			JSONObject jsonDataObject = jsonObject.getJSONObject("data");
			String pwd = jsonDataObject.getString("yhmm");

			message.what = 100;
			message.obj = pwd;
		}
	}

	/**
	 * Bundles are appended to items and reported as 100. what is set even when response is null.
	 */
	private void handleExamList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArray_ksxx = jsonObject.getJSONArray("data");
			for (int j = 0; j < jsonArray_ksxx.length(); j++) {
				Bundle bundle = new Bundle();
				JSONObject jsonObject_ks = jsonArray_ksxx.getJSONObject(j);
				bundle.putString("ksmc", jsonObject_ks.getString("ksmc"));
				bundle.putString("ksbh", jsonObject_ks.getString("ksbh"));
				bundle.putString("ksrq", jsonObject_ks.getString("ksrq"));
				items.add(bundle);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * A null response leaves message unchanged, whereas handleDateContentMap reports 400 in that
	 * case.
	 */
	private void handleDateContentRecords(JSONObject jsonObject,String response)throws JSONException{


		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.h(jsonObject.getString("nr"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}

	};

	/**
	 * A null response is reported as 400, with reqMsg itself as obj instead of a map.
	 */
	private void handleDateContentMap(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.h(jsonObject.getString("nr"));
				items.add(noticeItem);
			}

			mapNotice.put("mList", items);
			mapNotice.put("reqMsg", reqMsg);
			message.what = 100;
			message.obj = mapNotice;
			System.out.println("=======================================================================" + items.size());

		} else {
			message.what = 400;
			message.obj = reqMsg;
		}

	}
	/**
	 * Same rows as handleDateContentRecords, reported as 300.
	 */
	private void handleDateContentList(JSONObject jsonObject,String response)throws JSONException{
		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.N(jsonObject.getString("rq"));
				noticeItem.h(jsonObject.getString("nr"));
				items.add(noticeItem);
			}
			message.what = 300;
			message.obj = items;

		}
	};

	/**
	 * "data" must be an object holding all four keys. A missing key throws before message changes.
	 */
	private void handleImageData(JSONObject jsonObject, String response, String check) throws JSONException {
		if (response != null) {
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			Bundle bundle = new Bundle();
			bundle.putString("dh",jsonObject1.getString("dh"));
			bundle.putString("img1", jsonObject1.getString("img1"));
			bundle.putString("img2", jsonObject1.getString("img2"));
			bundle.putString("img3", jsonObject1.getString("img3"));
			message.what = 100;
			message.obj = bundle;

		}
	}

	/**
	 * Both counts stay text. "allxhcount" is passed on under "xianhuashuliang", and "xqxhcount"
	 * keeps its name.
	 */
	private void handleXianhuaRecords(JSONObject jsonObject, String response) throws JSONException {
		if (response != null) {
			HashMap<String, Object> mapXianhuaAl = new HashMap<String, Object>();
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			String xianhuashuliang = jsonObject1.getString("allxhcount");
			String xianhuashuliangxq = jsonObject1.getString("xqxhcount");

			JSONArray jsonArrayXianhua = jsonObject1.getJSONArray("data");
			for (int i = 0; i < jsonArrayXianhua.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				// The reply object is reused as the loop cursor. The counts were read before this
				// point, so overwriting it is harmless to them.
				jsonObject1 = jsonArrayXianhua.getJSONObject(i);

				noticeItem.N(jsonObject1.getString("rq"));
				noticeItem.h(jsonObject1.getString("nr"));
				noticeItem.bc(jsonObject1.getString("zzmc"));
				noticeItem.be(jsonObject1.getString("xm"));
				items.add(noticeItem);
			}
			mapXianhuaAl.put("xianhuashuliang", xianhuashuliang);
			mapXianhuaAl.put("mList", items);
			mapXianhuaAl.put("xqxhcount", xianhuashuliangxq);
			message.what = 100;
			message.obj = mapXianhuaAl;
			System.out
			.println("================================================================================================"
					+ xianhuashuliang);
		}
	}
}
