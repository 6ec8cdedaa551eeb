package com.solrinor.school2015.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every parser writes into the shared items list and the single message, setting message.what and
 * message.obj. Whichever parser runs last decides what the handler receives.
 */
public class JsonResponseParser extends Thread {
	String extraParam;
	String reqMsg;
	Context context;
	String url, action;
	Handler handler;
	ArrayList<Object> items;
	Message message;

	public JsonResponseParser(ConnectivityManager cm, Context context,
			String url, String action, Handler handler) {
		this.context = context;
		this.url = url;
		this.action = action;
		this.handler = handler;
		// items is created once per instance and nothing here clears it. A second list parser on
		// the same instance appends to the first one's rows and hands back that same list object.
		items = new ArrayList<Object>();
		// There is one Message per instance. Every parser overwrites its what and obj instead of
		// building a new one.
		message = new Message();

		System.out.println("======mUri====" + this.url);
		System.out.println("======mID=======" + this.action);
	}

	private void parseFriendList(JSONObject data, String s)
			throws JSONException {
		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			NoticeItem item = new NoticeItem();
			// getString throws JSONException for any missing key. Rows added before the failing
			// one stay in items, and message is left as it was. Numeric JSON values are returned
			// as strings.
			JSONObject json = jArray.getJSONObject(i);
			item.setId(json.getString("id"));
			item.setAvatar(json.getString("tx"));
			item.setMemberNo(json.getString("hybh"));
			item.setNickname(json.getString("nc"));
			item.setIsFriend(json.getString("ifhy"));
			item.setUserName(json.getString("yhmc"));
			item.setCc(json.getString("cc"));
			item.setSjmc(json.getString("sjmc"));

			items.add(item);
		}
		// Code 826 is also set by parseContactList with the same NoticeItem fields, so the
		// receiver cannot tell the two apart by what.
		message.what = 826;
		message.obj = items;
	}

	private void parseNewsList(JSONObject data, String s, String tag)
			throws JSONException {
		// When s is null nothing is set, and message keeps its earlier what and obj (0 and null on
		// a fresh instance). The rows come from the "data" array of data, not from s.
		if (s != null) {
			ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			JSONArray jArray = data.getJSONArray("data");
			for (int i = 0; i < jArray.length(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject json = jArray.getJSONObject(i);

				map.put("id", json.getString("id"));
				map.put("rq", json.getString("rq"));
				map.put("tx", json.getString("tx"));
				map.put("nr", json.getString("nr"));
				map.put("xm", json.getString("xm"));
				map.put("ms", json.getString("ms"));

				// Each "bigimg" entry must be an object with a "pic" key. An empty array gives an
				// empty list, but a missing "bigimg" throws.
				JSONArray j1Array = json.getJSONArray("bigimg");
				ArrayList al = new ArrayList<String>();
				for (int j = 0; j < j1Array.length(); j++) {
					JSONObject j1 = j1Array.getJSONObject(j);
					al.add(j1.getString("pic"));
				}
				map.put("bigimg", al);

				list.add(map);
			}
			message.what = 803;
			message.obj = list;
		}
	}

	private void parseContactList(JSONObject data, String s)
			throws JSONException {
		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			NoticeItem item = new NoticeItem();
			JSONObject json = jArray.getJSONObject(i);
			item.setId(json.getString("id"));
			item.setAvatar(json.getString("tx"));
			item.setMemberNo(json.getString("hybh"));
			item.setNickname(json.getString("nc"));
			item.setIsFriend(json.getString("ifhy"));
			item.setUserName(json.getString("yhmc"));
			item.setCc(json.getString("cc"));
			item.setSjmc(json.getString("sjmc"));

			items.add(item);
		}
		message.what = 826;
		message.obj = items;

	}

	private void parseArticleDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		if (tag != null) {
			JSONObject json = new JSONObject(tag);
			map.put("id", json.getString("id"));
			map.put("rq", json.getString("rq"));
			map.put("tx", json.getString("tx"));
			map.put("nr", json.getString("nr"));
			map.put("xm", json.getString("xm"));
			map.put("ms", json.getString("ms"));
			map.put("url", json.getString("url"));

			JSONArray j1Array = json.getJSONArray("bigimg");
			ArrayList<String> al = new ArrayList<String>();
			for (int j = 0; j < j1Array.length(); j++) {
				JSONObject j1 = j1Array.getJSONObject(j);
				al.add(j1.getString("pic"));
			}
			map.put("bigimg", al);
		}
		// Code 804 is also set by parseRecordList, which sends an ArrayList instead of a Map, so a
		// receiver that switches on what alone must check the type of obj. A null tag still sends
		// 804, with an empty map.
		message.what = 804;
		message.obj = map;
	}

	private void parseShareList(JSONObject data, String s) throws JSONException {
		NoticeItem item;
		JSONObject json;
		// A null s leaves message untouched. The tag-guarded parsers differ: they still send their
		// code, with an empty list.
		if (s != null) {
			JSONArray jArray = new JSONArray(s);
			for (int i = 0; i < jArray.length(); i++) {
				item = new NoticeItem();
				json = jArray.getJSONObject(i);

				item.setAvatar(json.getString("tx"));
				item.setMemberNo(json.getString("hybh"));
				item.setName(json.getString("mc"));
				item.setFx(json.getString("fx"));

				items.add(item);
			}
			message.obj = items;
			message.what = 600;
		}
	}

	private void parseRecordList(JSONObject data, String s, String tag)
			throws JSONException {
		// A null tag still sends 804, with whatever items already holds, which is empty on a fresh
		// instance.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setDate(json.getString("rq"));
				item.setId(json.getString("id"));
				item.setAvatar(json.getString("tx"));
				item.setContent(json.getString("nr"));
				item.setRealName(json.getString("xm"));
				item.setUserType(json.getString("yhlx"));
				item.setHmcbh(json.getString("hmcbh"));
				item.setZzmc(json.getString("zzmc"));
				item.setJstjbh(json.getString("jstjbh"));
				items.add(item);
			}
		}
		message.what = 804;
		message.obj = items;
	}

	private void parseShareSummary(JSONObject data, String s)
			throws JSONException {
		// Same shape as parseShareList but sent as 500. A null s sends nothing.
		if (s != null) {
			JSONArray jArray = new JSONArray(s);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setAvatar(json.getString("tx"));
				item.setMemberNo(json.getString("hybh"));
				item.setName(json.getString("mc"));
				item.setFx(json.getString("fx"));

				items.add(item);
			}
			message.obj = items;
			message.what = 500;
		}
	}

	private void parseRecordSummary(JSONObject data, String s, String tag)
			throws JSONException {

		// A null tag still sends 806 with the current items. Unlike parseRecordList, "zzmc" is not
		// read here.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setDate(json.getString("rq"));
				item.setId(json.getString("id"));
				item.setAvatar(json.getString("tx"));
				item.setContent(json.getString("nr"));
				item.setRealName(json.getString("xm"));
				item.setUserType(json.getString("yhlx"));
				item.setHmcbh(json.getString("hmcbh"));
				item.setJstjbh(json.getString("jstjbh"));
				items.add(item);
			}
		}
		message.what = 806;
		message.obj = items;
	}

	private void parseGroupList(JSONObject data, String s)
			throws JSONException {
		// Here s is parsed without a null check, unlike parseShareList and parseShareSummary.
		JSONArray jArray = new JSONArray(s);
		for (int i = 0; i < jArray.length(); i++) {
			NoticeItem item = new NoticeItem();
			JSONObject json = jArray.getJSONObject(i);
			item.setId(json.getString("id"));
			item.setAvatar(json.getString("tx"));
			item.setMemberNo(json.getString("hybh"));
			item.setNickname(json.getString("nc"));
			item.setName(json.getString("mc"));
			item.setUserName(json.getString("yhmc"));
			item.setRowId(json.getString("rowId"));
			item.setCc(json.getString("cc"));
			item.setMemberCount(json.getString("hycount"));
			item.setFx(json.getString("fx"));
			item.setType(json.getString("type"));
			items.add(item);

		}
		message.what = 822;
		message.obj = items;

	}

	private void parseLessonList(JSONObject data, String s, String tag)
			throws JSONException {
		// A null tag still sends 810. Each row also needs "yd", which parseLessonSummary does not
		// read.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setDate(json.getString("rq"));
				item.setId(json.getString("id"));
				item.setType(json.getString("zt"));

				item.setCourseName(json.getString("kcmc"));
				item.setJd(json.getString("jd"));
				item.setYd(json.getString("yd"));
				items.add(item);
			}
		}
		message.what = 810;
		message.obj = items;
	}

	private void parseLikeCount(JSONObject data, String s) throws JSONException {
		// data must hold an object under "data" with a "dzs" key. Otherwise this throws before
		// message is changed.
		JSONObject json = data.getJSONObject("data");
		String dzs = json.getString("dzs");

		// Code 300 carries a String here but an ArrayList of Maps from parseAlbumList.
		message.what = 300;
		message.obj = dzs;
	}

	private void parseLessonSummary(JSONObject data, String s, String tag)
			throws JSONException {
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setDate(json.getString("rq"));
				item.setId(json.getString("id"));
				item.setType(json.getString("zt"));
				item.setCourseName(json.getString("kcmc"));
				item.setJd(json.getString("jd"));

				items.add(item);

			}
		}
		message.what = 811;
		message.obj = items;
	}

	private void parseDateValue(JSONObject data, String s) throws JSONException {
		JSONObject json = data.getJSONObject("data");

		// Code 200 carries the "rq" String here but a Bundle from parseUserInfo.
		message.what = 200;
		message.obj = json.getString("rq");
	}

	private void parseCourseDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null tag sends 812 with an empty map. Otherwise "js" must be present, even if it is an
		// empty array.
		if (tag != null) {
			JSONObject json = new JSONObject(tag);
			map.put("id", json.getString("id"));
			map.put("rq", json.getString("rq"));
			map.put("dh", json.getString("dh"));
			map.put("kc", json.getString("kc"));
			map.put("shi", json.getString("shi"));
			map.put("yy", json.getString("yy"));
			map.put("sheng", json.getString("sheng"));
			map.put("jd", json.getString("jd"));
			map.put("zt", json.getString("zt"));
			map.put("yd", json.getString("yd"));

			JSONArray j1Array = json.getJSONArray("js");
			// Each "js" entry becomes a Bundle of strings, collected in a raw ArrayList stored
			// under "js".
			ArrayList al = new ArrayList<Bundle>();
			for (int j = 0; j < j1Array.length(); j++) {
				Bundle bundle = new Bundle();
				JSONObject j1 = j1Array.getJSONObject(j);
				bundle.putString("rq", j1.getString("rq"));
				bundle.putString("tx", j1.getString("tx"));
				bundle.putString("xm", j1.getString("xm"));
				bundle.putString("dh", j1.getString("dh"));
				bundle.putString("jd", j1.getString("jd"));
				bundle.putString("kc", j1.getString("kc"));
				bundle.putString("pj", j1.getString("pj"));
				bundle.putString("yhbh", j1.getString("yhbh"));

				al.add(bundle);
			}
			map.put("js", al);
		}
		message.what = 812;
		message.obj = map;
	}

	private void parseArticleInfo(JSONObject data, String s)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// All ten top-level keys and the "list" array must be present. One missing key aborts the
		// whole parse, so no partial map is ever sent.
		JSONObject json = data.getJSONObject("data");

		map.put("rq", json.getString("rq"));
		map.put("yhtx", json.getString("yhtx"));
		map.put("yhnc", json.getString("yhnc"));
		map.put("dz", json.getString("dz"));
		map.put("gks", json.getString("gks"));
		map.put("img", json.getString("img"));
		map.put("size", json.getString("size"));
		map.put("bt", json.getString("bt"));
		map.put("ms", json.getString("ms"));
		map.put("dzs", json.getString("dzs"));

		List list = new ArrayList();
		JSONArray j1Array = json.getJSONArray("list");
		for (int i = 0; i < j1Array.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject j1 = j1Array.getJSONObject(i);
			bundle.putString("rq", j1.getString("rq"));
			bundle.putString("yhtx", j1.getString("yhtx"));
			bundle.putString("yhnc", j1.getString("yhnc"));
			bundle.putString("nr", j1.getString("nr"));
			list.add(bundle);
		}
		map.put("list", list);

		// Code 100 is also sent by parseImageList and parseDictList, each with a list of Bundles,
		// and by parseNoteDetail with a Map. The type of obj depends on which parser ran.
		message.what = 100;
		message.obj = map;
	}

	private void parseTeacherList(JSONObject data, String s, String tag)
			throws JSONException {
		// A null tag still sends 813 with the current items.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setAvatar(json.getString("tx"));
				item.setJd(json.getString("jd"));
				item.setComment(json.getString("py"));
				item.setPhone(json.getString("dh"));
				item.setCourse(json.getString("kc"));
				item.setRealName(json.getString("xm"));
				item.setReviewer(json.getString("pyr"));
				item.setCity(json.getString("shi"));
				item.setProvince(json.getString("sheng"));
				item.setReviewDate(json.getString("pyrq"));
				item.setUserNo(json.getString("yhbh"));
				item.setRating(json.getString("pj"));

				items.add(item);
			}
		}
		message.what = 813;
		message.obj = items;
	}

	private void parseImageList(JSONObject data, String s) throws JSONException {
		// Rows are read from data, and s is not used. Each row becomes a Bundle rather than a
		// NoticeItem.
		JSONArray j1Array = data.getJSONArray("data");
		for (int i = 0; i < j1Array.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject json = j1Array.getJSONObject(i);
			bundle.putString("rq", json.getString("rq"));
			bundle.putString("id", json.getString("id"));
			bundle.putString("dz", json.getString("dz"));
			bundle.putString("img", json.getString("img"));

			bundle.putString("bt", json.getString("bt"));
			bundle.putString("gks", json.getString("gks"));
			bundle.putString("size", json.getString("size"));

			items.add(bundle);
		}
		message.what = 100;
		message.obj = items;
	}

	private void parseSlideList(JSONObject data, String s, String tag)
			throws JSONException {
		// A null tag still sends 814 with the current items.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setOrder(json.getString("px"));
				item.setId(json.getString("id"));
				item.setImage(json.getString("img"));
				item.setIfdl(json.getString("ifdl"));

				items.add(item);
			}
		}
		message.what = 814;
		message.obj = items;
	}

	private void parseAlbumList(JSONObject data, String s) throws JSONException {
		JSONArray jArray = data.getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject json = jArray.getJSONObject(i);
			map.put("fm", json.getString("fm"));
			map.put("fmmc", json.getString("fmmc"));
			map.put("id", json.getString("id"));

			// Each album holds its own "list" of entries as Bundles. The outer album map goes into
			// the shared items list.
			JSONArray j1Array = json.getJSONArray("list");
			List list = new ArrayList();
			for (int j = 0; j < j1Array.length(); j++) {
				Bundle bundle = new Bundle();
				JSONObject j1 = j1Array.getJSONObject(j);
				bundle.putString("id", j1.getString("id"));
				bundle.putString("rq", j1.getString("rq"));
				bundle.putString("yds", j1.getString("yds"));
				bundle.putString("bt", j1.getString("bt"));
				list.add(bundle);
			}
			map.put("list", list);

			items.add(map);
		}
		message.what = 300;
		message.obj = items;

	}

	private void parseTitleList(JSONObject data, String s, String tag)
			throws JSONException {
		// Only "bt" is read from each row. A null tag still sends 815.
		if (tag != null) {
			JSONArray jArray = new JSONArray(tag);
			for (int i = 0; i < jArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject json = jArray.getJSONObject(i);

				item.setTitle(json.getString("bt"));

				items.add(item);
			}
		}
		message.what = 815;
		message.obj = items;

	}

	private void parseDictList(JSONObject data, String s) throws JSONException {
		JSONArray jArray = data.getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			Bundle bundle = new Bundle();
			JSONObject json = jArray.getJSONObject(i);
			// the code value "dmz" is exposed under the key "id"
			bundle.putString("id", json.getString("dmz"));
			bundle.putString("dmmc", json.getString("dmmc"));
			bundle.putString("zt", json.getString("zt"));
			items.add(bundle);
		}
		message.what = 100;
		message.obj = items;
	}

	private void parseAreaDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null tag sends 817 with an empty map, so neither "qy", "data" nor "reqMsg" is present.
		if (tag != null) {
			JSONObject json = new JSONObject(tag);
			map.put("qy", json.getString("qy"));

			JSONArray jArray = json.getJSONArray("data");
			ArrayList list = new ArrayList<Bundle>();
			for (int i = 0; i < jArray.length(); i++) {
				Bundle bundle = new Bundle();
				JSONObject j1 = jArray.getJSONObject(i);
				bundle.putString("rq", j1.getString("rq"));
				bundle.putString("jd", j1.getString("jd"));
				bundle.putString("dh", j1.getString("dh"));
				bundle.putString("jzzjbh", j1.getString("jzzjbh"));
				bundle.putString("kc", j1.getString("kc"));
				bundle.putString("xm", j1.getString("xm"));
				bundle.putString("jdcount", j1.getString("jdcount"));
				bundle.putString("ifjd", j1.getString("ifjd"));

				bundle.putString("ydcount", j1.getString("ydcount"));
				bundle.putString("yy", j1.getString("yy"));
				list.add(bundle);
			}

			map.put("data", list);
			// reqMsg is copied as the field holds it when this runs. HashMap accepts a null value
			// here.
			map.put("reqMsg", reqMsg);
		}
		message.what = 817;
		message.obj = map;
	}

	private void parseUserInfo(JSONObject data, String s) throws JSONException {

		// A null s sends nothing. Otherwise the values come from the "data" object of data, and s
		// itself is not read.
		if (s != null) {
			JSONObject json = data.getJSONObject("data");
			Bundle bundle = new Bundle();
			bundle.putString("rq", json.getString("rq"));
			// "yhmc" and "tx" are stored under "yhnc" and "yhtx", the keys parseArticleInfo and
			// parseNoteDetail use for the same values.
			bundle.putString("yhnc", json.getString("yhmc"));
			bundle.putString("yhtx", json.getString("tx"));

			message.what = 200;
			message.obj = bundle;
		}
	}

	private void parseSchoolDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same parsing as parseAreaDetail, but sent as 820. A null tag sends an empty map.
		if (tag != null) {
			JSONObject json = new JSONObject(tag);
			map.put("qy", json.getString("qy"));

			JSONArray jArray = json.getJSONArray("data");
			ArrayList list = new ArrayList<Bundle>();
			for (int i = 0; i < jArray.length(); i++) {
				Bundle bundle = new Bundle();
				JSONObject j1 = jArray.getJSONObject(i);
				bundle.putString("rq", j1.getString("rq"));
				bundle.putString("jd", j1.getString("jd"));
				bundle.putString("dh", j1.getString("dh"));
				bundle.putString("jzzjbh", j1.getString("jzzjbh"));
				bundle.putString("kc", j1.getString("kc"));
				bundle.putString("xm", j1.getString("xm"));
				bundle.putString("jdcount", j1.getString("jdcount"));
				bundle.putString("ifjd", j1.getString("ifjd"));

				bundle.putString("ydcount", j1.getString("ydcount"));
				bundle.putString("yy", j1.getString("yy"));
				list.add(bundle);
			}

			map.put("data", list);
			map.put("reqMsg", reqMsg);
		}
		message.what = 820;
		message.obj = map;
	}

	private void parseNoteDetail(JSONObject data, String s)
			throws JSONException {
		// A null s leaves message untouched. Otherwise every key, including the "list" array, must
		// exist in the "data" object of data.
		if (s != null) {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject json = data.getJSONObject("data");
			map.put("yhtx", json.getString("yhtx"));
			map.put("rq", json.getString("rq"));
			map.put("nr", json.getString("nr"));

			map.put("http", json.getString("http"));
			map.put("bt", json.getString("bt"));
			map.put("fbt", json.getString("fbt"));
			map.put("yhnc", json.getString("yhnc"));
			map.put("yds", json.getString("yds"));

			List list = new ArrayList();
			JSONArray j1Array = json.getJSONArray("list");
			for (int i = 0; i < j1Array.length(); i++) {
				Bundle bundle = new Bundle();
				JSONObject j1 = j1Array.getJSONObject(i);
				bundle.putString("rq", j1.getString("rq"));
				bundle.putString("yhtx", j1.getString("yhtx"));
				bundle.putString("yhnc", j1.getString("yhnc"));
				bundle.putString("nr", j1.getString("nr"));
				list.add(bundle);
			}
			map.put("list", list);
			message.what = 100;
			message.obj = map;
		}
	}

}
