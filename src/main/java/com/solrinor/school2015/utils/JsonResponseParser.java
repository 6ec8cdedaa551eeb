/*
 * Runs one HTTP POST per instance on its own thread and turns the JSON reply into a single
 * android.os.Message for the caller's Handler. run checks connectivity, posts to url with
 * 10-second timeouts, and on status 200 hands the body to parseResponse. parseResponse reads the
 * envelope fields reqCode and reqMsg and either reports a status code at once or, for reqCode "1",
 * calls handleResponse, which picks a parser by the action string. Each parser fills the shared
 * items list or builds its own map, list or Bundle, then sets message.what and message.obj, and
 * handleResponse sends message at its end. Because message, items, reqCode and reqMsg are instance
 * fields, one instance serves one request, and a Thread can be started only once.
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
 * Subclasses Thread so a caller builds one instance per request and calls start(); run has no
 * return value, so every result, including failures, travels back as a Message sent to handler.
 */
public class JsonResponseParser extends Thread {
	/**
	 * Copied from the reply's reqCode by parseResponse; its string value, such as "1" or "0",
	 * decides which path reports the reply before any parser runs.
	 */
	String reqCode;
	/**
	 * The reply's reqMsg text, stored before handleResponse runs so that parseAreaDetail,
	 * parseSchoolDetail, handleYsxhCounts and handleDateContentMap can copy it into their result
	 * and the HlxyAddGzzj and HlxyUpdateWoGzzjXq branches can send it as obj.
	 */
	String reqMsg;
	/**
	 * Used by checkNetwork to reach the connectivity service and by every showToast call;
	 * showToast captures it in a Runnable that runs later on the main thread.
	 */
	Context context;
	/**
	 * url is the endpoint posted to in run; action is the name that handleResponse and the reqCode
	 * "0" branch compare against, choosing the parser and whether a Toast is shown.
	 */
	String url, action;
	/**
	 * The only channel out of this thread: message goes here, and for reqCode "0" so do the extra
	 * empty messages with what 500 or 300.
	 */
	Handler handler;
	/**
	 * Accumulator that most list parsers append to and then publish as message.obj; it starts
	 * empty because an instance parses one reply, and the receiver gets this same list object
	 * rather than a copy.
	 */
	ArrayList<Object> items;
	/**
	 * The one Message this instance reports with; parsers fill what, obj and sometimes arg1 or
	 * data in place, and the reporting step hands this instance to handler.sendMessage.
	 */
	Message message;
	String content;

	/**
	 * Stores the endpoint, the action name that later selects a parser, and the handler that
	 * receives the result; nothing touches the network until start() runs run() on the new thread.
	 */
	public JsonResponseParser(ConnectivityManager cm, Context context,
			String url, String action, Handler handler) {
		this.context = context;
		this.url = url;
		this.action = action;
		this.handler = handler;
		items = new ArrayList<Object>();
		// A new Message starts with what 0 and obj null; any branch that sets neither leaves those
		// values in what the handler receives.
		message = new Message();

		System.out.println("======mUri====" + this.url);
		System.out.println("======mID=======" + this.action);
	}

	/**
	 * Re-parses s, the JSON text of the reply's data field, as an array and turns each row into a
	 * NoticeItem with id, avatar (tx), member number (hybh), nickname (nc), friend flag (ifhy),
	 * user name (yhmc), cc and sjmc. With no rows it still reports 826 and an empty list; a row
	 * missing any of the eight keys throws JSONException, which parseResponse reports as 4000.
	 */
	private void parseFriendList(JSONObject data, String s)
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
		// 826 is also the code parseContactList sets; it reads the same eight fields from the same
		// kind of rows.
		message.what = 826;
		message.obj = items;
	}

	/**
	 * Reads rows from the data array of the whole reply instead of re-parsing s, so s serves only
	 * as a guard. Each row becomes a map of six strings plus bigimg, the list of pic values from
	 * its image array. When s is null nothing is set and the message goes out with what 0 and obj
	 * null.
	 */
	private void parseNewsList(JSONObject data, String s, String tag)
			throws JSONException {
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

				// Each bigimg element is an object whose pic string is kept; for bigimg
				// [{pic:a},{pic:b}] the map's bigimg holds [a, b], and an empty array gives an
				// empty list.
				JSONArray j1Array = json.getJSONArray("bigimg");
				ArrayList al = new ArrayList<String>();
				for (int j = 0; j < j1Array.length(); j++) {
					JSONObject j1 = j1Array.getJSONObject(j);
					al.add(j1.getString("pic"));
				}
				map.put("bigimg", al);

				list.add(map);
			}
			// The result is a new local list, not the shared items, so items stays empty for this
			// action.
			message.what = 803;
			message.obj = list;
		}
	}

	/**
	 * Same row layout and code as parseFriendList: re-parses s as an array of people, builds one
	 * NoticeItem per row with the eight shared fields and reports 826 with items; reached through
	 * the HlxygetWdhysj action.
	 */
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

	/**
	 * Re-parses tag, the data text, as one object and copies id, rq, tx, nr, xm, ms and url plus
	 * the bigimg pic list into a map. When tag is null the map stays empty, yet what 804 is still
	 * sent with that empty map.
	 */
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

			// Unlike parseNewsList, this list is typed ArrayList<String>; the receiver gets plain
			// image address strings in bigimg either way.
			JSONArray j1Array = json.getJSONArray("bigimg");
			ArrayList<String> al = new ArrayList<String>();
			for (int j = 0; j < j1Array.length(); j++) {
				JSONObject j1 = j1Array.getJSONObject(j);
				al.add(j1.getString("pic"));
			}
			map.put("bigimg", al);
		}
		message.what = 804;
		message.obj = map;
	}

	/**
	 * Re-parses s as an array and keeps avatar, member number, name (mc) and fx per row. Code and
	 * obj are set only when s is not null, so an empty data field leaves what 0. Reports 600, a
	 * value also used by parseSalaryDetail and the shanchuzhuliebiao branch.
	 */
	private void parseShareList(JSONObject data, String s) throws JSONException {
		NoticeItem item;
		JSONObject json;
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

	/**
	 * Re-parses tag as an array of posts carrying date, id, avatar, content, real name, user type,
	 * hmcbh, zzmc and jstjbh. What 804 with items is set even when tag is null, then with an empty
	 * list; 804 is also parseArticleDetail's code.
	 */
	private void parseRecordList(JSONObject data, String s, String tag)
			throws JSONException {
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

	/**
	 * Same fields as parseShareList but reports 500; fenxiang_qunzuchengyuan reaches this method
	 * and fenxiang_qunzuchengyuanjiazai reaches parseShareList, so the two codes tell those
	 * actions apart.
	 */
	private void parseShareSummary(JSONObject data, String s)
			throws JSONException {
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

	/**
	 * Like parseRecordList without zzmc, reporting 806; used for HlxyJstjhfListDown while
	 * parseRecordList serves HlxyJstjhfListUp.
	 */
	private void parseRecordSummary(JSONObject data, String s, String tag)
			throws JSONException {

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

	/**
	 * Builds one NoticeItem per group row with eleven fields, including rowId, member count
	 * (hycount), fx and type, and reports 822 with items; 822 is shared with parseUserList,
	 * parseMemberList and the HlxyUpdateZjxx branch.
	 */
	private void parseGroupList(JSONObject data, String s)
			throws JSONException {
		// A null s is read as an empty array, so 822 is still sent with the current items.
		JSONArray jArray = new JSONArray(s != null ? s : "[]");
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

	/**
	 * Re-parses tag as an array; each row gives date, id, the state zt (stored as type), course
	 * name kcmc, jd and yd. Reports 810 with items, which stays empty when tag is null.
	 */
	private void parseLessonList(JSONObject data, String s, String tag)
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
				item.setYd(json.getString("yd"));
				items.add(item);
			}
		}
		message.what = 810;
		message.obj = items;
	}

	/**
	 * Reads the dzs string from the data object and sends it alone as obj with what 300. The data
	 * field must be an object: when it was empty it is a string, getJSONObject throws, and the
	 * reply is reported as 4000.
	 */
	private void parseLikeCount(JSONObject data, String s) throws JSONException {
		JSONObject json = data.getJSONObject("data");
		String dzs = json.getString("dzs");

		message.what = 300;
		message.obj = dzs;
	}

	/**
	 * Like parseLessonList but without yd, reporting 811; HlxyXlJdPageList reaches it while
	 * HlxyJdPageList reaches parseLessonList.
	 */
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

	/**
	 * Sends the rq string of the data object as obj with what 200. With no null guard, an empty
	 * data field makes getJSONObject throw and the reply ends as 4000.
	 */
	private void parseDateValue(JSONObject data, String s) throws JSONException {
		JSONObject json = data.getJSONObject("data");

		message.what = 200;
		message.obj = json.getString("rq");
	}

	/**
	 * Re-parses tag as one object, copies ten course fields into a map and turns the js array into
	 * a list of Bundles with eight strings each (rq, tx, xm, dh, jd, kc, pj, yhbh). Reports 812;
	 * with a null tag the map is empty.
	 */
	private void parseCourseDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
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

			// An empty js array yields an empty list under js, not a missing key; a missing js key
			// throws JSONException instead.
			JSONArray j1Array = json.getJSONArray("js");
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

	/**
	 * Reads the data object directly, copies ten strings (rq, yhtx, yhnc, dz, gks, img, size, bt,
	 * ms, dzs) and turns its list array into Bundles of rq, yhtx, yhnc and nr. Reports 100 with
	 * the map; an empty data field makes getJSONObject throw, ending as 4000.
	 */
	private void parseArticleInfo(JSONObject data, String s)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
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

		message.what = 100;
		message.obj = map;
	}

	/**
	 * Re-parses tag as an array of teacher reviews; each row fills twelve NoticeItem fields,
	 * storing py as the comment, pyr as the reviewer, pyrq as the review date and pj as the
	 * rating. Reports 813 with items.
	 */
	private void parseTeacherList(JSONObject data, String s, String tag)
			throws JSONException {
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

	/**
	 * Reads the data array from the whole reply and adds one Bundle of seven strings (rq, id, dz,
	 * img, bt, gks, size) per row to items, reporting 100. With no null guard, an empty data field
	 * fails in getJSONArray and becomes 4000.
	 */
	private void parseImageList(JSONObject data, String s) throws JSONException {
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

	/**
	 * Re-parses tag as an array; each row gives the order px, id, image img and ifdl. Reports 814
	 * with items, empty when tag is null.
	 */
	private void parseSlideList(JSONObject data, String s, String tag)
			throws JSONException {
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

	/**
	 * Reads the data array; each row becomes a map of fm, fmmc, id and a list of Bundles (id, rq,
	 * yds, bt) built from its nested list array. Reports 300 with items, the same what
	 * parseLikeCount uses.
	 */
	private void parseAlbumList(JSONObject data, String s) throws JSONException {
		JSONArray jArray = data.getJSONArray("data");
		for (int i = 0; i < jArray.length(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject json = jArray.getJSONObject(i);
			map.put("fm", json.getString("fm"));
			map.put("fmmc", json.getString("fmmc"));
			map.put("id", json.getString("id"));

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

	/**
	 * Re-parses tag as an array and keeps only each row's bt as the NoticeItem title; reports 815
	 * with items. The two-argument overload further down reads a different source and reports 100.
	 */
	private void parseTitleList(JSONObject data, String s, String tag)
			throws JSONException {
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

	/**
	 * Reads the data array into Bundles of id, dmmc and zt and reports 100 with items; an empty
	 * data field fails in getJSONArray and ends as 4000.
	 */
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

	/**
	 * Re-parses tag as an object holding qy and a data array; each row becomes a Bundle of ten
	 * strings (rq, jd, dh, jzzjbh, kc, xm, jdcount, ifjd, ydcount, yy). The map also carries
	 * reqMsg. Reports 817, with an empty map when tag is null.
	 */
	private void parseAreaDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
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
			// reqMsg was stored by parseResponse just before handleResponse ran, so it belongs to
			// this same reply.
			map.put("reqMsg", reqMsg);
		}
		message.what = 817;
		message.obj = map;
	}

	/**
	 * Reads the data object and renames keys on the way out: yhmc is stored as yhnc and tx as
	 * yhtx, beside rq. Reports 200 with the Bundle; with s null nothing is set and what stays 0.
	 */
	private void parseUserInfo(JSONObject data, String s) throws JSONException {

		if (s != null) {
			JSONObject json = data.getJSONObject("data");
			Bundle bundle = new Bundle();
			bundle.putString("rq", json.getString("rq"));
			bundle.putString("yhnc", json.getString("yhmc"));
			bundle.putString("yhtx", json.getString("tx"));

			message.what = 200;
			message.obj = bundle;
		}
	}

	/**
	 * Same shape as parseAreaDetail, including reqMsg, but reports 820; HlxygetXlJszjPageList
	 * reaches it while HlxygetJszjPageList reaches parseAreaDetail.
	 */
	private void parseSchoolDetail(JSONObject data, String s, String tag)
			throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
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

	/**
	 * Reads the data object into a map of eight strings (yhtx, rq, nr, http, bt, fbt, yhnc, yds)
	 * plus list, the comment rows as Bundles of rq, yhtx, yhnc and nr. Reports 100; a null s
	 * leaves what 0.
	 */
	private void parseNoteDetail(JSONObject data, String s)
			throws JSONException {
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

    /**
     * Re-parses the data text, with null read as an empty array, into NoticeItems of nine fields;
     * reports 822 with items, so an empty data field still yields 822 and an empty list.
     */
    private void parseUserList(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        JSONArray jsonArray6 = new JSONArray(jsonData != null ? jsonData : "[]");
        for (int i = 0; i < jsonArray6.length(); i++) {
            NoticeItem item = new NoticeItem();
            JSONObject jsonObject6 = jsonArray6.getJSONObject(i);
            item.setId(jsonObject6.getString("id"));
            item.setTx(jsonObject6.getString("tx"));
            item.setHybh(jsonObject6.getString("hybh"));
            item.setNc(jsonObject6.getString("nc"));
            item.setMc(jsonObject6.getString("mc"));
            item.setYhmc(jsonObject6.getString("yhmc"));
            item.setRowId(jsonObject6.getString("rowId"));
            item.setCc(jsonObject6.getString("cc"));
            item.setHycount(jsonObject6.getString("hycount"));
            items.add(item);
        }
        message.what = 822;
        message.obj = items;
    }

    /**
     * Reads the data array into Bundles of rq, bt, fbt, id and yds and reports 100 with items.
     * Without a null guard, an empty data field fails in getJSONArray and ends as 4000; reached by
     * HlxygetGzList.
     */
    private void parseBundleList(JSONObject jsonObject2, String json) throws JSONException {
        JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
        for (int i = 0; i < jsonArray2.length(); i++) {
            Bundle item1 = new Bundle();
            JSONObject jsonObject = jsonArray2.getJSONObject(i);
            item1.putString("rq", jsonObject.getString("rq"));
            item1.putString("bt", jsonObject.getString("bt"));
            item1.putString("fbt", jsonObject.getString("fbt"));
            item1.putString("id", jsonObject.getString("id"));
            item1.putString("yds", jsonObject.getString("yds"));
            items.add(item1);
        }
        message.what = 100;
        message.obj = items;
    }

    /**
     * Like parseUserList but keeps the friend flag ifhy and drops mc, rowId and hycount; reports
     * 823. A null data text is read as an empty array, so 823 goes out with an empty list.
     */
    private void parseHybhList(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        JSONArray jsonArray6 = new JSONArray(jsonData != null ? jsonData : "[]");
        for (int i = 0; i < jsonArray6.length(); i++) {
            NoticeItem item = new NoticeItem();
            JSONObject jsonObject6 = jsonArray6.getJSONObject(i);
            item.setId(jsonObject6.getString("id"));
            item.setTx(jsonObject6.getString("tx"));
            item.setHybh(jsonObject6.getString("hybh"));
            item.setNc(jsonObject6.getString("nc"));
            item.setIfhy(jsonObject6.getString("ifhy"));
            item.setYhmc(jsonObject6.getString("yhmc"));
            item.setCc(jsonObject6.getString("cc"));
            items.add(item);
        }
        message.what = 823;
        message.obj = items;
    }

    /**
     * Reads the data object into a Bundle of http, rq, nr, fbt, bt and img and reports 100; a null
     * json string leaves what 0.
     */
    private void parseArticleBundle(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = jsonObject2.getJSONObject("data");
            bundle.putString("http", jsonObject.getString("http"));
            bundle.putString("rq", jsonObject.getString("rq"));
            bundle.putString("nr", jsonObject.getString("nr"));
            bundle.putString("fbt", jsonObject.getString("fbt"));
            bundle.putString("bt", jsonObject.getString("bt"));
            bundle.putString("img", jsonObject.getString("img"));
            message.what = 100;
            message.obj = bundle;
        }
    }

    /**
     * Re-parses the data text as an object and keeps only its id in a NoticeItem. 824 is sent even
     * when the data field was empty, then with an item whose id was never set.
     */
    private void parseIdItem(JSONObject jsonObject, String action2, String jsonData)
            throws JSONException {
        NoticeItem item = new NoticeItem();
        if (jsonData != null) {
            JSONObject jsonObject2 = new JSONObject(jsonData);
            item.setId(jsonObject2.getString("id"));
        }
        message.what = 824;
        message.obj = item;
    }

    /**
     * Reads the data array into Bundles of rq, bt, fbt, id, img and yds, reporting 100 with items;
     * it differs from parseBundleList(JSONObject, String) by the img field and by skipping all
     * work when json is null.
     */
    private void parseImageBundleList(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle item1 = new Bundle();
                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                item1.putString("rq", jsonObject.getString("rq"));
                item1.putString("bt", jsonObject.getString("bt"));
                item1.putString("fbt", jsonObject.getString("fbt"));
                item1.putString("id", jsonObject.getString("id"));
                item1.putString("img", jsonObject.getString("img"));
                item1.putString("yds", jsonObject.getString("yds"));
                items.add(item1);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * Same output as parseUserInfo, rq with yhmc renamed yhnc and tx renamed yhtx, reporting 200;
     * HlxyAddHthf reaches this one and HlxyAddGzhf reaches parseUserInfo.
     */
    private void parseUserInfo2(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject3 = jsonObject2.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("rq", jsonObject3.getString("rq"));
            bundle.putString("yhnc", jsonObject3.getString("yhmc"));
            bundle.putString("yhtx", jsonObject3.getString("tx"));
            message.what = 200;
            message.obj = bundle;
        }
    }

    /**
     * Reads the data object into a map of eight strings plus list, the comment rows as Bundles of
     * rq, yhtx, yhnc and nr, reporting 100. Same shape as parseNoteDetail; reached by HlxygetHtxq.
     */
    private void parseUserDetailMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();

            JSONObject jsonObject31 = jsonObject.getJSONObject("data");
            map.put("yhtx", jsonObject31.getString("yhtx"));
            map.put("rq", jsonObject31.getString("rq"));

            map.put("nr", jsonObject31.getString("nr"));
            map.put("bt", jsonObject31.getString("bt"));
            map.put("fbt", jsonObject31.getString("fbt"));

            map.put("http", jsonObject31.getString("http"));
            map.put("yhnc", jsonObject31.getString("yhnc"));
            map.put("yds", jsonObject31.getString("yds"));

            List<Object> lists31 = new ArrayList<Object>();

            JSONArray jsonArray31 = jsonObject31.getJSONArray("list");
            for (int j = 0; j < jsonArray31.length(); j++) {
                Bundle bundle3 = new Bundle();
                JSONObject jsonObject32 = jsonArray31.getJSONObject(j);
                bundle3.putString("rq", jsonObject32.getString("rq"));
                bundle3.putString("yhtx", jsonObject32.getString("yhtx"));
                bundle3.putString("yhnc", jsonObject32.getString("yhnc"));
                bundle3.putString("nr", jsonObject32.getString("nr"));
                lists31.add(bundle3);
            }
            map.put("list", lists31);

            message.what = 100;

            message.obj = map;
        }
    }

    /**
     * Selected by the two-argument call: reads the data array into Bundles of rq, id, bt and fbt
     * and reports 100 with items. The three-argument overload above differs in source, item type
     * and code, so the argument count decides which one runs.
     */
    private void parseTitleList(JSONObject jsonObject2, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray2 = jsonObject2.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject = jsonArray2.getJSONObject(i);
                bundle.putString("rq", jsonObject.getString("rq"));
                bundle.putString("id", jsonObject.getString("id"));
                bundle.putString("bt", jsonObject.getString("bt"));
                bundle.putString("fbt", jsonObject.getString("fbt"));
                items.add(bundle);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * Reads the data object's rq and three arrays and returns them in one map. The array named
     * list0 is stored under list1, list2 under list2 and list3 under list3, so the receiver's keys
     * do not all match the reply's.
     */
    private void parseScheduleMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();

            JSONObject jsonObject3 = jsonObject.getJSONObject("data");
            String rq = jsonObject3.getString("rq");

            JSONArray jsonArray0 = jsonObject3.getJSONArray("list0");
            JSONArray jsonArray2 = jsonObject3.getJSONArray("list2");
            JSONArray jsonArray3 = jsonObject3.getJSONArray("list3");
            List<Object> list1 = new ArrayList<Object>();
            List<Object> list2 = new ArrayList<Object>();
            List<Object> list3 = new ArrayList<Object>();

            // list0 rows keep rq, id and bt; list2 rows keep img, id, fbt and bt.
            for (int i = 0; i < jsonArray0.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject00 = jsonArray0.getJSONObject(i);
                bundle.putString("rq", jsonObject00.getString("rq"));
                bundle.putString("id", jsonObject00.getString("id"));
                bundle.putString("bt", jsonObject00.getString("bt"));
                list1.add(bundle);
            }

            for (int i = 0; i < jsonArray2.length(); i++) {
                Bundle bundle = new Bundle();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                bundle.putString("img", jsonObject2.getString("img"));
                bundle.putString("id", jsonObject2.getString("id"));
                bundle.putString("fbt", jsonObject2.getString("fbt"));
                bundle.putString("bt", jsonObject2.getString("bt"));
                list2.add(bundle);
            }

            // Each list3 row becomes a map of fm, fmmc and id plus its own list of Bundles (id,
            // rq, yds, bt), the same layout parseAlbumList produces.
            for (int i = 0; i < jsonArray3.length(); i++) {
                Map<String, Object> maps = new HashMap<String, Object>();
                JSONObject jsonObject5 = jsonArray3.getJSONObject(i);
                maps.put("fm", jsonObject5.getString("fm"));
                maps.put("fmmc", jsonObject5.getString("fmmc"));
                maps.put("id", jsonObject5.getString("id"));
                JSONArray jsonArray51 = jsonObject5.getJSONArray("list");
                List<Object> list30 = new ArrayList<Object>();
                for (int j = 0; j < jsonArray51.length(); j++) {
                    Bundle bundle = new Bundle();
                    JSONObject jsonObject51 = jsonArray51.getJSONObject(j);
                    bundle.putString("id", jsonObject51.getString("id"));
                    bundle.putString("rq", jsonObject51.getString("rq"));
                    bundle.putString("yds", jsonObject51.getString("yds"));
                    bundle.putString("bt", jsonObject51.getString("bt"));
                    list30.add(bundle);
                }
                maps.put("list", list30);
                list3.add(maps);
            }

            // Example: a reply with 2 rows in list0, 1 in list2 and none in list3 yields list1 of
            // size 2, list2 of size 1 and an empty list3, plus the rq string.
            map.put("list1", list1);
            map.put("list2", list2);
            map.put("list3", list3);

            map.put("rq", rq);

            message.what = 100;

            message.obj = map;
        }
    }

    /**
     * Copies ten fields with get rather than getString, so each value keeps the type org.json
     * parsed it as, such as a number or a string, instead of being turned into text; the receiver
     * must cast each one accordingly. Reports 100 with the HashMap; a missing key still throws
     * JSONException.
     */
    private void parseTimetableMap(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            HashMap<String, Object> courseMap = new HashMap<String, Object>();
            courseMap.put("dkjs", jsonObject2.get("dkjs"));
            courseMap.put("zhou", jsonObject2.get("zhou"));
            courseMap.put("dz", jsonObject2.get("dz"));
            courseMap.put("kc", jsonObject2.get("kc"));
            courseMap.put("jie", jsonObject2.get("jie"));
            courseMap.put("tmbh", jsonObject2.get("tmbh"));
            courseMap.put("ri", jsonObject2.get("ri"));
            courseMap.put("id", jsonObject2.get("id"));
            courseMap.put("kssj", jsonObject2.get("kssj"));
            courseMap.put("jssj", jsonObject2.get("jssj"));
            message.what = 100;
            message.obj = courseMap;
        }
    }

    /**
     * Reads the data array into NoticeItems with id, xingqi, zt, kc, ri, jie, dkjs and dz and
     * reports 100 with items; a null json string leaves what 0.
     */
    private void parseCourseList(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                NoticeItem item = new NoticeItem();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                item.setId(jsonObject2.getString("id"));
                item.setXingqi(jsonObject2.getString("xingqi"));
                item.setZt(jsonObject2.getString("zt"));
                item.setKc(jsonObject2.getString("kc"));
                item.setRi(jsonObject2.getString("ri"));
                item.setJie(jsonObject2.getString("jie"));
                item.setDkjs(jsonObject2.getString("dkjs"));
                item.setDz(jsonObject2.getString("dz"));
                items.add(item);
            }
            message.what = 100;
            message.obj = items;
        }

    }

    /**
     * Bundles zf and yswzf from the data object and reports 200; both values arrive as text even
     * when the server sent numbers, because getString converts them.
     */
    private void parseScoreSummary(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("zf", jsonObject2.getString("zf"));
            bundle.putString("yswzf", jsonObject2.getString("yswzf"));
            message.what = 200;
            message.obj = bundle;
        }

    }

    /**
     * Bundles rq, ksbh, zf and yswzf from the data object and reports 100; Hlxyaddks reaches it.
     */
    private void parseExamScore(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            Bundle bundle = new Bundle();
            bundle.putString("rq", jsonObject2.getString("rq"));
            bundle.putString("ksbh", jsonObject2.getString("ksbh"));
            bundle.putString("zf", jsonObject2.getString("zf"));
            bundle.putString("yswzf", jsonObject2.getString("yswzf"));
            message.what = 100;
            message.obj = bundle;
        }
    }

    /**
     * Each data row becomes a map of eight strings (zf, yswzf, rq, nd, id, xq, ksmc, kslx) plus
     * kclist, a list of maps with dmmc and cj. Reports 100 with items.
     */
    private void parseExamResultList(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, Object> item = new HashMap<String, Object>();
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                item.put("zf", jsonObject2.getString("zf"));
                item.put("yswzf", jsonObject2.getString("yswzf"));
                item.put("rq", jsonObject2.getString("rq"));
                item.put("nd", jsonObject2.getString("nd"));
                item.put("id", jsonObject2.getString("id"));
                item.put("xq", jsonObject2.getString("xq"));
                item.put("ksmc", jsonObject2.getString("ksmc"));
                item.put("kslx", jsonObject2.getString("kslx"));
                JSONArray jsonArray51 = jsonObject2.getJSONArray("kclist");
                ArrayList<Object> lists32 = new ArrayList<Object>();
                for (int j = 0; j < jsonArray51.length(); j++) {
                    Map<String, Object> maps = new HashMap<String, Object>();
                    JSONObject jsonObject4 = jsonArray51.getJSONObject(j);
                    maps.put("dmmc", jsonObject4.getString("dmmc"));
                    maps.put("cj", jsonObject4.getString("cj"));
                    lists32.add(maps);
                }
                item.put("kclist", lists32);
                items.add(item);
            }
            message.what = 100;
            message.obj = items;
        }
    }

    /**
     * Takes id and time from the data object, storing time under the key rq, and reports 500 with
     * the map; parseIdTime2 builds the same map for the xinzengtiwen action.
     */
    private void parseIdTime(JSONObject jsonObject, String json) throws JSONException {
        if (json != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            JSONObject jsonObject31 = jsonObject.getJSONObject("data");
            String id = jsonObject31.getString("id");
            String time = jsonObject31.getString("time");

            map.put("id", id);
            map.put("rq", time);

            message.what = 500;
            message.obj = map;
        }
    }

    /**
     * Reads the envelope and chooses a report by reqCode: "1" parses the payload through
     * handleResponse, "-2" and "-1" both send -2 and toast reqMsg, "0" sends 1000, "2" sends 1001,
     * "4" sends 1008, "3" sends scount under 110000, and any other code sends -1 with a long
     * Toast. A JSONException anywhere below, including one thrown by a parser, sends 4000 instead.
     */
    private void parseResponse(String responseText) {
        // Prints the length of the raw reply to standard output.
        System.out.println("======jieXiJSON===="
                + responseText.length());
        try {
            // A body that is not a JSON object, or that lacks reqCode or reqMsg, throws here and
            // ends as 4000.
            JSONObject response = new JSONObject(responseText);
            reqCode = response.getString("reqCode");
            reqMsg = response.getString("reqMsg");

            if ("1".equals(reqCode)) {
                // getString turns an array or object value into its JSON text, so parsers that
                // re-parse this text accept data sent either as a JSON value or as a string
                // holding JSON; parsers that call getJSONArray("data") or getJSONObject("data") on
                // response need the real array or object. A JSON null arrives here as the text
                // "null", which the next test does not turn into null.
                String jsonData = response.getString("data");
                // An empty data string is handed on as null; most parsers then skip their work,
                // while some still send their code with an empty list, map or item.
                if ("".equals(jsonData)) {
                    handleResponse(response, null);
                } else {
                    handleResponse(response, jsonData);
                }
            } else if ("-2".equals(reqCode)) {
                // message is sent before the Toast is posted.
                message.what = -2;
                handler.sendMessage(message);
                // The Toast is shown on the main thread, since this worker has no Looper.
                showToast(context, response.getString("reqMsg"), 2000);
            } else if ("-1".equals(reqCode)) {
                // reqCode "-1" reports -2, the same what as reqCode "-2", so the handler receives
                // the same code for both and only the Toast text differs.
                message.what = -2;
                handler.sendMessage(message);
                showToast(context, response.getString("reqMsg"), 2000);
            } else if ("0".equals(reqCode)) {
                // The 1000 message goes out first; whether a Toast or an extra empty message
                // follows depends on action.
                message.what = 1000;
                handler.sendMessage(message);
                if ("getRefrestList".equals(action)) {
                    // getRefrestList also receives an empty message with what 500, built by
                    // sendEmptyMessage separately from message, and no Toast.
                    handler.sendEmptyMessage(500);
                } else if (!"HlxygetMyselfKsxmPageList".equals(action)
                        && !"getClassItemQueryList".equals(action)
                        && !"HlxygetXsByXm".equals(action)
                        && !"Hlxygetkslist".equals(action)
                        && !"HlxygetJxyzlist".equals(action)
                        && !"waipaijiangshiguiji".equals(action)
                        && !"Pingjiaxialashuaxin".equals(action)
                        && !"HlxygetKsxmListPage".equals(action)
                        && !"duiwopingjiajiazai".equals(action)
                        && !"waipaijiangshipinglunpingfenjiazai".equals(action)
                        && !"duiwopingshuaxin".equals(action)
                        && !"Pingjiajiazai".equals(action)
                        && !"fenxiang_qunzuchengyuanjiazai".equals(action)
                        && !"xiaozhitiaochuandi".equals(action) && !"Pingjia".equals(action)
                        && !"duiwopingshuaxin".equals(action)) {
                    // Example: for action HlxyGetJyGzzjPageListv3 the handler receives 1000 and
                    // then an empty 300, and no Toast is shown.
                    if ("HlxyGetJyGzzjPageListv3".equals(action)) {
                        handler.sendEmptyMessage(300);
                    } else if (!"HlxyGetXlJyGzzjPageListv3".equals(action)
                            && !"HlxygetBzrAndDkjs1".equals(action) && !"xitong".equals(action)
                            && !"xitongjiazai".equals(action) && !"xitongshuaxin".equals(action)
                            && !"getResultsInquiryZzbh".equals(action)
                            && !"waipaijiangshijiazai".equals(action)
                            && !"dailishanglistjiazai".equals(action)
                            && !"dailishanglist".equals(action)
                            && !"Guanlidailishangjiazai".equals(action)
                            && !"waipaijiangshicishujiazai".equals(action)
                            && !"waipaijiangshicishu".equals(action)
                            && !"guanyiyuanchakanjiangshiguiji".equals(action)
                            && !"tiwen".equals(action) && !"tiwenjiazai".equals(action)
                            && !"Mykebiao".equals(action) && !"Mykebiaojiazai".equals(action)
                            && !"Mykebiaoxianqing".equals(action)
                            && !"HlxyGetYymm".equals(action) && !"HlxyMygzd".equals(action)
                            && !"HlxyGetGzdbyBh".equals(action) && !"HlxyAddHdzw".equals(action)
                            && !"HlxygetHdzwPageList".equals(action)
                            && !"HlxyDlsPageList".equals(action)
                            && !"HlxygetXyje".equals(action)
                            && !"Hlxygettspxlist".equals(action) && !"HlxygetJrht".equals(action)
                            && !"HlxygetJrhtList".equals(action) && !"HlxygetHtxq".equals(action)
                            && !"HlxyAddHthf".equals(action) && !"HlxygetTsList".equals(action)
                            && !"HlxygetTsxq".equals(action) && !"HlxygetGzList".equals(action)
                            && !"HlxygetGzxq".equals(action) && !"HlxyAddGzhf".equals(action)
                            && !"HlxygetWdgz".equals(action) && !"HlxyUpdateGzfm".equals(action)
                            && !"HlxygetJxsplist".equals(action) && !"HlxyMyguanzhu".equals(action)
                            && !"isAdd_quzu".equals(action)
                            && !"guanliwaipaijiangshijiazai".equals(action)
                            && !"HlxyJstjhfListDown".equals(action) && !"HlxyJstjxq".equals(action)
                            && !"waipaijiangshi".equals(action)
                            && !"HlxyJstjList".equals(action) && !"HlxyJstjList1".equals(action)
                            && !"HlxyJdMessage".equals(action)
                            && !"tiwenxiangqingjiazai".equals(action)
                            && !"tiwenxiangqing".equals(action)
                            && !"HlxyJdJspyMessage".equals(action)
                            && !"HlxyDeleWdhy".equals(action)) {
                        // Reached only by actions in neither exclusion list; these actions show
                        // the server's reqMsg after the 1000 message.
                        showToast(context, response.getString("reqMsg"), 2000);
                    }
                }
            } else if ("2".equals(reqCode)) {
                message.what = 1001;
                handler.sendMessage(message);
                // HlxyJdJspyMessage receives 1001 without a Toast; every other action sees reqMsg
                // as a long Toast.
                if (!"HlxyJdJspyMessage".equals(action)) {
                    showToast(context, response.getString("reqMsg"), Toast.LENGTH_LONG);
                }
            } else if ("4".equals(reqCode)) {
                message.what = 1008;
                handler.sendMessage(message);
                Looper.prepare();
            } else if ("3".equals(reqCode)) {
                // reqCode "3" expects data to be an object with scount; its text is re-parsed and
                // only scount is sent, as a String obj under 110000. A missing scount throws and
                // ends as 4000.
                String data = response.getString("data");
                String scount = new JSONObject(data).getString("scount");
                message.what = 110000;
                message.obj = scount;
                handler.sendMessage(message);
            } else {
                // Any other reqCode, for example "5", reports -1, the same what that run sends for
                // a non-200 HTTP status.
                message.what = -1;
                handler.sendMessage(message);
                showToast(context, response.getString("reqMsg"), Toast.LENGTH_LONG);
            }
        } catch (JSONException e) {
            System.out.println("======JSONException e=====++++====");
            // The message may already carry what and obj from a parser that failed part way; 4000
            // overwrites what before the single send.
            message.what = 4000;
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

    /**
     * Shows a Toast on the main thread, so the request threads of this package need no Looper of
     * their own.
     */
    static void showToast(final Context context, final String text, final int duration) {
        // Posting to a Handler bound to the main Looper queues the Runnable, so showToast returns
        // at once and the Toast is made and shown later on the main thread, which owns a Looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, duration).show();
            }
        });
    }

    /**
     * Re-parses the data text as an array of survey rows with eight fields each (wjglbh, wjtm,
     * jzrq, yjscount, ydcount, wjbh, fbr, ytjcount) and reports 100 with items, empty when the
     * data field was empty.
     */
    private void parseFileList(String jsonData, JSONObject jsonObject) throws JSONException {
        if (jsonData != null) {
            JSONArray jsonArray2 = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray2.length(); i++) {
                NoticeItem item1 = new NoticeItem();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                item1.setWjglbh(jsonObject2.getString("wjglbh"));
                item1.setWjtm(jsonObject2.getString("wjtm"));
                item1.setJzrq(jsonObject2.getString("jzrq"));
                item1.setYjscount(jsonObject2.getString("yjscount"));
                item1.setYdcount(jsonObject2.getString("ydcount"));
                item1.setWjbh(jsonObject2.getString("wjbh"));
                item1.setFbr(jsonObject2.getString("fbr"));
                item1.setYtjcount(jsonObject2.getString("ytjcount"));
                items.add(item1);
            }
        }
        message.what = 100;
        message.obj = items;
    }

    /**
     * Reads rows from the data array of the reply, using the string only as a null guard, into
     * notice items with date, attachment flag fj, ggbh, title ggbt and the received and read
     * counts. Reports 1 with items, empty when the data field was empty.
     */
    private void parseNoticeList(String jsonData, JSONObject jsonObject, String action)
            throws JSONException {
        if (jsonData != null) {
            JSONArray jsonArray2 = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray2.length(); i++) {
                NoticeItem item1 = new NoticeItem();
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                item1.setFbrq(jsonObject2.getString("fbrq"));
                item1.setFj(jsonObject2.getString("fj"));
                item1.setGgbh(jsonObject2.getString("ggbh"));
                item1.setGgbt(jsonObject2.getString("ggbt"));
                item1.setYjscount(jsonObject2.getString("yjscount"));
                item1.setYdcount(jsonObject2.getString("ydcount"));
                items.add(item1);
            }
        }
        message.what = 1;
        message.obj = items;
    }


    // Parses the response according to the current action, then posts the message to the handler.
    private void handleResponse(JSONObject json, String dataText) throws JSONException {
        System.out.println("======\u8fdb\u5165getJsonArray\uff08\uff09\u65b9\u6cd5 ====");
        if ("HlxyJsgetZzjg".equals(action)) {
            // The parsers do not share one argument order. Some take dataText first and json second,
            // as here, and others take json first. Check each signature before reusing a call.
            parseOrganizationList(dataText, json);
        } else if ("gonggao_fabu".equals(action)) {
            // Branches that only set what, like this one, send message with obj null; the handler
            // learns only that this action's reply carried reqCode "1".
            message.what = 2;
        } else if ("gonggao_caogao_baocun".equals(action)) {
            message.what = 3;
        } else if ("getGongGaoCaoGao".equals(action)) {
            parseNoticeList(dataText, json ,reqCode);
        } else if ("shanchugonggaocuogao".equals(action)) {
            message.what = 3;
        } else if ("huoDeGongGaoCaoGaoXiangQing".equals(action)) {
            parseNoticeDetailB(json, reqCode, dataText);
        } else if ("gonggao_caogao_xiugao_baocun".equals(action)) {
            message.what = 4;
        } else if ("gonggao_caogao_xiugao_fabu".equals(action)) {
            message.what = 5;
        } else if ("TongZhiGongGaoYiDu".equals(action)) {
            parseNoticeListB(json, reqCode, dataText);
        } else if ("YiFaBuGongGaoXiangQing".equals(action)) {
            parseNoticeDetailA(json, reqCode, dataText);
        } else if ("TongZhiGongGaoWeiDu".equals(action)) {
            parseNoticeListA(json, reqCode, dataText);
        } else if ("HlxyYhXiangqing".equals(action)) {
            parseUserProfile(json, reqCode, dataText);
        } else if ("GetJiaoShiDaiKeBanJi".equals(action)) {
            parseDepartmentList(json, dataText);
        } else if ("TeacherZuoYeFaBu".equals(action)) {
            message.what = 200;
        } else if ("TeacherZuoYeBaoCun".equals(action)) {
            message.what = 300;
        } else if ("JiaoShiZuoYeFaBuLieBiao".equals(action)) {
            // Both JiaoShiZuoYeFaBuLieBiao and JiaoShiZuoYeCaoGaoLieBiao use parseNoticeCounts, so
            // both report 100 with the same item layout.
            parseNoticeCounts(json, dataText);
        } else if ("JiaoShiZuoYeCaoGaoLieBiao".equals(action)) {
            parseNoticeCounts(json, dataText);
        } else if ("YiFaBuZuoYeXiangQing".equals(action)) {
            parseNoticeWithAttachment(json, dataText);
        } else if ("YiFaBuZuoYeCaoGaiXiangQing".equals(action)) {
            parseNoticeDetail(json, dataText);
        } else if ("TeacherZuoYeCaoGaoFaBu".equals(action)) {
            message.what = 400;
        } else if ("TeacherZuoYeCaoGaoXiuGaiBaoCun".equals(action)) {
            message.what = 500;
        } else if ("TeacherShanChuZuoYeCaoGao".equals(action)) {
            message.what = 400;
        } else if ("HlxyXsgetWjwdList".equals(action)) {
            parseSurveyList(json, dataText);
        } else if ("Jz_wenjuanbaocun".equals(action)) {
            parseSurveyListB(json, dataText);
        } else if ("HlxyXsgetWjbcList".equals(action)) {
            parseSurveyHistory(json, dataText);
        } else if ("HlxyXsgetWjtjList".equals(action)) {
            parseSurveyRecords(json, dataText);
        } else if ("Jz_wenjuantijiao".equals(action)) {
            parseSurveyListA(json, dataText);
        } else if ("TeatherWenJuanXiangQing".equals(action)) {
            parseQuestionnaire(dataText, json);
        } else if ("waipaijiangshi".equals(action)) {
            parseDispatchList(json, dataText);
        } else if ("HlxyJzgetWjList".equals(action)) {
            parseSurveyListC(json, dataText);
        } else if ("TeatherWenJuanWuDuLieBiao".equals(action)) {
            parseFileList(dataText, json);
        } else if ("XsWenJuanXiangQing".equals(action)) {
            parseStudentQuestionnaire(json, dataText);
        } else if ("XsWjTijiao".equals(action)) {
            message.what = 13;
        } else if ("XsWjBaoCun".equals(action)) {
            message.what = 14;
        } else if ("TeatherWenJuanTiJiaoChengGong".equals(action)) {
            message.what = 200;
        } else if ("JzWenJuanTiJiaoChengGong".equals(action)) {
            message.what = 1001;
        } else if ("JzWenJuanBaoCunChengGong".equals(action)) {
            message.what = 1002;
        } else if ("TeatherWenJuanBa0CunChengGong".equals(action)) {
            message.what = 300;
        } else if ("waipaijiangshipinglunpingfenjiazai".equals(action)) {
            parseSummaryList(json, dataText);
        } else if ("Jz_WenJuanXiangQing".equals(action)) {
            parseQuestionnaire2(json, dataText);
        } else if ("HlxygetJztzgg0".equals(action)) {
            parseAnnouncementList(json, dataText);
        } else if ("HlxygetJztzgg1".equals(action)) {
            parseAnnouncementPage(json, dataText);
        } else if ("HlxygetXstzgg0".equals(action)) {
            parseAnnouncementBatch(json, dataText);
        } else if ("HlxygetXstzgg1".equals(action)) {
            parseAnnouncementFeed(json, dataText);
        } else if ("HlxygetTzggmessage".equals(action)) {
            parseNoticeDetailC(json, reqCode,dataText);
        } else if ("HlxygetzyTzggmessage".equals(action)) {
            parseNoticeDetailD(json, reqCode, dataText);
        } else if ("HlxyaddDaka".equals(action)) {
            message.what = 10968;
        } else if ("HlxyaddDaka1".equals(action)) {
            message.what = 12506;
        } else if ("Meiridakachaxun".equals(action)) {
            parseClockInList(json, dataText);
        } else if ("getQingJiaFaSong".equals(action)) {
            parseLeaveRequest(json, dataText);
        } else if ("getQingJiaTiaoXiangQing".equals(action)) {
            parseLeaveApprovalDetail(json, dataText);
        } else if ("getQingJiaTiaoShanChu".equals(action)) {
            message.what = 300;
        } else if ("guanliyuan".equals(action)) {
            parseStatSummaryList(json, dataText);
        } else if ("guanliyuanchaxunjintian".equals(action)) {
            parseTimeRangeList(json, dataText);
        } else if ("Huizong".equals(action)) {
            parseSbXbListLogged(json, dataText);
        } else if ("getGuanLiQingJiaList".equals(action)) {
            parseLeaveApplyList(json, dataText);
        } else if ("getShenHeChengChong".equals(action)) {
            message.what = 100;
        } else if ("HlxyYhqxList".equals(action)) {
            parseModuleList(json, reqCode,dataText);
        } else if ("waipaijiangshijiazai".equals(action)) {
            parseDispatchListPage(json, dataText);
        } else if ("Huizongshangmian".equals(action)) {
            parseYearMonthOnlyList(json, dataText);
        } else if ("tongjiasuoyou".equals(action)) {
            parseStatDetailList(json, dataText);
        } else if ("guanliyuanxiangqing".equals(action)) {
            parseSbXbList(json, dataText);
        } else if ("guanliyuanxiangqingshangmian".equals(action)) {
            parseResResYearMonthList(json, dataText);
        } else if ("qingjiaHuizongshangmian".equals(action)) {
            parseYearMonthSummary(json, dataText);
        } else if ("getChuChaiCaoGaoXiangQing".equals(action)) {
            parseLeaveDetail(json, dataText);
        } else if ("getGuanLiChuChaiList".equals(action)) {
            parseLeaveList(json, dataText);
        } else if ("getChuChaiXiangQing".equals(action)) {
            parseApprovalDetail(json, dataText);
        } else if ("getWshQjtandCcList".equals(action)) {
            // Some three-argument parsers receive dataText twice; each reads whichever string slot
            // its own body uses, so both must hold the same data text.
            parseLeaveCounts(json, dataText,dataText);
        } else if ("HlxyUpdateGrxxTelOrMail".equals(action)) {
            message.what = 21;
        } else if ("erweimadaka".equals(action)) {
            message.what = 654987;
        } else if ("erweima".equals(action)) {
            parseCheckInList(json, dataText);
        } else if ("HlxyAddYj".equals(action)) {
            message.what = 22;
        } else if ("HlxygetYhtx".equals(action)) {
            parseAvatar(json, dataText,dataText);
        } else if ("HlxyAddOrUpdateYhTx".equals(action)) {
            message.what = 23;
        } else if ("dakaleixing".equals(action)) {
            parseCheckInResult(json, dataText);
        } else if ("isAdd_quzu".equals(action)) {
            parseGroupInfo(json, dataText);
        } else if ("isAddQuZuChengGong".equals(action)) {
            message.what = 300;
        } else if ("mdr".equals(action)) {
            message.what = 432;
        } else if ("qingjiaHuizongshangmian1".equals(action)) {
            parseYearMonthList(json, dataText);
        } else if ("Huizong2".equals(action)) {
            parseAttendanceList(json, dataText);
        } else if ("HlxygetWjj".equals(action)) {
            parseFileList(json, dataText,dataText);
        } else if ("xiaozhitiaochuandi".equals(action)) {
            parseDepartmentStats(json, dataText);
        } else if ("xiaozhitiaochuandizidanxiang".equals(action)) {
            handleJzRecords(json, dataText);
        } else if ("kechengkebiao".equals(action)) {
            handleZhouCourseMapNoBj(json, dataText);
        } else if ("HlxyaddScwj".equals(action)) {
            message.what = 30;
        } else if ("HlxygetMyscWjj".equals(action)) {
            parseSharedFileList(json, dataText,dataText);
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, dataText);
        } else if ("deletescwj".equals(action)) {
            message.what = 28;
        } else if ("HlxydownloadWj".equals(action)) {
            parseUrl(json, dataText,dataText);
        } else if ("HlxyfindByName".equals(action)) {
            parseFileUrlList(json, dataText,dataText);
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, dataText);
        } else if ("xiaozhitiaojilu".equals(action)) {
            handleToHmcRecords(json, dataText);
        } else if ("Duihuakuang".equals(action)) {
            handleKftsRecords(json, dataText);
        } else if ("xiaozhitiaofasong".equals(action)) {
            message.what = 60000;
        } else if ("Jz_xiaozhitiaoliebiao".equals(action)) {
            handleWdTxList(json, dataText);
        } else if ("HlxyshareWj".equals(action)) {
            message.what = 32;
        } else if ("HlxygetShareWj".equals(action)) {
            parseFileListSimple(json, dataText,dataText);
        } else if ("HlxygetMyscwj".equals(action)) {
            parseFileListAlt(json, dataText,dataText);
        } else if ("HlxygetWoGzzjPageList".equals(action)) {
            handleGzzjBundleList(json, dataText);
        } else if ("HlxyAddGzzj".equals(action)) {
            message.what = 200;
            // HlxyAddGzzj sends the server's reqMsg as a String obj under 200, not parsed data.
            message.obj = reqMsg;
        } else if ("tongjiazonghui".equals(action)) {
            parseResultCode(json, dataText);
        } else if ("HlxygetWoGzzjXq".equals(action)) {
            handleGzzjDetailMap(json, dataText);
        } else if ("HlxyUpdateWoGzzjXq".equals(action)) {
            message.what = 100;
            // HlxyUpdateWoGzzjXq likewise sends reqMsg as obj, under 100.
            message.obj = reqMsg;
        } else if ("HlxyGetJyGzzjPageListv3".equals(action)) {
            handleGzzjListPlain(json, dataText);
        } else if ("HlxyJyGzzjXq".equals(action)) {
            handleGzzjDetailWithReplies(json, dataText);
        } else if ("HlxyHfGzzj".equals(action)) {
            message.what = 200;
        } else if ("haizhishuliang".equals(action)) {
            handleCountList(json, dataText);
        } else if ("kechengkebiao1".equals(action)) {
            handleZhouCourseMap(json, dataText);
        } else if ("xinqing".equals(action)) {
            handleReplyList(json, dataText);
        } else if ("fenxiang".equals(action)) {
            message.what = 200000;
        } else if ("qvxiaofenxiang".equals(action)) {
            message.what = 210000;
        } else if ("zinzenghuifu".equals(action)) {
            // zinzenghuifu reads the res value of the data object and sends it as a String obj
            // under 220000; a data field that is not an object throws and ends as 4000.
            JSONObject object = json.getJSONObject("data");
            String hfId = object.getString("res");
            message.what = 220000;
            message.obj = hfId;
        } else if ("shanchuxinqing".equals(action)) {
            message.what = 230000;
        } else if (!"".equals(action)) {
            if ("HlxyDeleteWoCgGzzj".equals(action)) {
                message.what = 300;
            } else if ("HlxyMygzd".equals(action)) {
                parseSalaryReport(json, dataText,dataText);
            } else if ("getResultsInquiryZzbh".equals(action)) {
                handleClassCountList(json, dataText);
            } else if ("getResultsInquiryProjectList".equals(action)) {
                handleExamList(json, dataText);
            } else if ("getClassItemQueryList".equals(action)) {
                parseClassItemList(json, dataText);
            } else if ("HlxyResetYhmm".equals(action)) {
                handleLoginPassword(json, dataText);
            } else if ("HlxyCancelYymm".equals(action)) {
                message.what = 42;
            } else if ("HlxySetYymm".equals(action)) {
                message.what = 39;
            } else if ("waipaijiangshiguiji".equals(action)) {
                parseTrackRecords(json, dataText);
            } else if ("HlxyGetYymm".equals(action)) {
                parseChangePassword(json, dataText,dataText);
            } else if ("HlxyResetYymm".equals(action)) {
                message.what = 41;
            } else if ("HlxyGetGzdbyBh".equals(action)) {
                parseProfileDetail(json, dataText,dataText);
            } else if ("HlxyMyguanzhu".equals(action)) {
                parseWorkOrders(json, dataText,dataText);
            } else if ("HlxyGuanzhuxq".equals(action)) {
                parseTeacherProfile(json, dataText,dataText);
            } else if ("HlxyGz".equals(action)) {
                message.what = 47;
            } else if ("HlxyGtgz".equals(action)) {
                message.what = 48;
            } else if ("HlxygetGzdMoth".equals(action)) {
                parseUpdateDate(json, dataText,dataText);
            } else if ("HlxygetBzrAndDkjs".equals(action)) {
                handleStudentInfoListNoXx(json, dataText);
            } else if ("HlxygetBzrAndDkjs1".equals(action)) {
                handleStudentInfoList(json, dataText);
            } else if ("Pingjia".equals(action)) {
                handleDateContentMap(json, dataText);
            } else if ("Pingjiajiazai".equals(action)) {
                handleDateContentRecords(json, dataText);
            } else if ("duiwopingjia".equals(action)) {
                handleXianhuaRecords(json, dataText);
            } else if ("duiwopingjiajiazai".equals(action)) {
                parseNoticeDetailsLegacy(json, dataText);
            } else if ("duiwopingshuaxin".equals(action)) {
                parseNoticeDetails(json, dataText);
            } else if ("HlxygetXlWoGzzjPageList".equals(action)) {
                handleGzzjBundleListWhat400(json, dataText);
            } else if ("xitong".equals(action)) {
                parseNewsWithImages(json, dataText);
            } else if ("xitongshuaxin".equals(action)) {
                parseNewsWithImages300(json, dataText);
            } else if ("waipaijiangshipinglunpingfen".equals(action)) {
                parseSalaryDetail(json, dataText);
            } else if ("HlxyGetXlJyGzzjPageListv3".equals(action)) {
                handleGzzjListPlainWhat300(json, dataText);
            } else if ("HlxygetXstoJsPinlunList".equals(action)) {
                handleYsxhCounts(json, dataText);
            } else if ("HlxyAddXh".equals(action)) {
                message.what = 200;
            } else if ("HlxyAddPinlun".equals(action)) {
                handleDateResult(json, dataText);
            } else if ("getRefrestList".equals(action)) {
                handleRqNrXmList(json, dataText);
            } else if ("Pingjiaxialashuaxin".equals(action)) {
                handleDateContentList(json, dataText);
            } else if ("laqvxueshengzuzhi".equals(action)) {
                parseGuardianList(json, dataText);
            } else if ("xinzengpinglun".equals(action)) {
                parseDateValue2(json, dataText);
            } else if ("HlxyShouye".equals(action)) {
                parseMenuItems(json, dataText,dataText);
            } else if ("HlxyJstjList".equals(action)) {
                parseFeedList(json, dataText,dataText);
            } else if ("HlxyJstjList1".equals(action)) {
                parseNewsList(json, dataText,dataText);
            } else if ("xitongjiazai".equals(action)) {
                parseNewsWithImages200(json, dataText);
            } else if ("jintiandaka".equals(action)) {
                parseAttendanceSummary(json, dataText);
            } else if ("HlxyJstjxq".equals(action)) {
                parseArticleDetail(json, dataText,dataText);
            } else if ("HlxyAddJstjhf".equals(action)) {
                message.what = 805;
            } else if ("HlxyJstjhfListDown".equals(action)) {
                parseRecordSummary(json, dataText,dataText);
            } else if ("HlxygetMyselfKsxmPageList".equals(action)) {
                parseScoreList(json, dataText);
            } else if ("HlxygetXsByJzbhList".equals(action)) {
                parseRosterList(json, dataText);
            } else if ("HlxygetKsxmListPage".equals(action)) {
                parseExamList(json, dataText);
            } else if ("jintianjiazai".equals(action)) {
                parseSignTimes(json, dataText);
            } else if ("benyuedaka".equals(action)) {
                parseAttendanceDetail(json, dataText);
            } else if ("tongjiasuoyoujiazai".equals(action)) {
                parseAttendanceStats(json, dataText);
            } else if ("HlxyJstjhfListUp".equals(action)) {
                parseRecordList(json, dataText,dataText);
            } else if ("HlxygetXsByXm".equals(action)) {
                parseStudentList(json, dataText);
            } else if ("HlxygetSheng".equals(action)) {
                parseCodeList(json, dataText);
            } else if ("HlxygetZzByKsxmbh".equals(action)) {
                parseClassSummaries(json, dataText);
            } else if ("HlxyBjcjfx".equals(action)) {
                parseCourseGrades(json, dataText);
            } else if ("HlxygetSheng1".equals(action)) {
                parseProvinceNames(json, dataText);
            } else if ("HlxygetShi1".equals(action)) {
                parseRegionNames(json, dataText);
            } else if ("HlxygetHdzwPageList".equals(action) || "HlxygetXyje".equals(action)) {
                // the contest's entries, or a class's fees, each row a Bundle
                message.what = 100;
                // Both actions read the data array through bundles, differing only in which keys
                // are copied; a row missing any listed key aborts with JSONException and the reply
                // ends as 4000.
                message.obj = "HlxygetXyje".equals(action) ? bundles(json.getJSONArray("data"), "xm", "kss", "fybz", "jfqk")
                        : bundles(json.getJSONArray("data"), "id", "xm", "sheng", "shi", "rq", "tpcpunt", "iftoupiao", "urlsmall", "urlbig");
            } else if ("HlxyAddToupiao".equals(action)) {
                message.what = 200;
            } else if ("HlxyAddHdzw".equals(action)) {
                // the new entry's id
                message.what = 300;
                message.obj = json.getJSONObject("data").getString("id");
            } else if ("HlxyDlsPageList".equals(action)) {
                // the totals (zje, zrs) and a page of classes (list)
                HashMap<String, Object> totals = new HashMap<String, Object>();
                JSONObject data = json.getJSONObject("data");
                totals.put("zje", data.getString("zje"));
                totals.put("zrs", data.getString("zrs"));
                // Each class row in data.list keeps zzmc, zzbh, rs and je as strings.
                totals.put("list", bundles(data.getJSONArray("list"), "zzmc", "zzbh", "rs", "je"));
                message.what = 100;
                message.obj = totals;
            } else if ("waipaijiangshixinzengguiji".equals(action)) {
                message.what = 400;
            } else if ("HlxygetShi".equals(action)) {
                parseCodeTable(json, dataText);
            } else if ("HlxyAddzj".equals(action)) {
                message.what = 809;
            } else if ("HlxyJdPageList".equals(action)) {
                parseLessonList(json, dataText,dataText);
            } else if ("HlxyXlJdPageList".equals(action)) {
                parseLessonSummary(json, dataText,dataText);
            } else if ("HlxyJdMessage".equals(action)) {
                parseCourseDetail(json, dataText,dataText);
            } else if ("HlxyJdJspyMessage".equals(action)) {
                parseTeacherList(json, dataText,dataText);
            } else if ("HlxygetjdtList".equals(action)) {
                parseSlideList(json, dataText,dataText);
            } else if ("HlxygetxttzList".equals(action)) {
                parseTitleList(json, dataText,dataText);
            } else if ("tiwen".equals(action)) {
                parseReadRecordsLegacy(json, dataText);
            } else if ("tiwenjiazai".equals(action)) {
                parseReadRecords(json, dataText);
            } else if ("xinzengtiwen".equals(action)) {
                parseIdTime2(json, dataText);
            } else if ("tiwenxiangqing".equals(action)) {
                parseRepliesLegacy(json, dataText);
            } else if ("tiwenxiangqingjiazai".equals(action)) {
                parseReplies(json, dataText);
            } else if ("xinzenghuifu".equals(action)) {
                message.what = 500;
            } else if ("Hlxygettspxlist".equals(action)) {
                parseBundleList(json, dataText,dataText);
            } else if ("Hlxygetpxxq".equals(action)) {
                handleImageData(json, dataText,dataText);
            } else if ("Mykebiao".equals(action)) {
                parseTmRecordsWithStatus(json, dataText);
            } else if ("Mykebiaojiazai".equals(action)) {
                parseTmRecords(json, dataText);
            } else if ("xinzengkebiao".equals(action)) {
                parseIdTime(json, dataText);
            } else if ("Mykebiaoxianqing".equals(action)) {
                parseCourseList(json, dataText);
            } else if ("bianjikebiao".equals(action)) {
                message.what = 200;
            } else if ("Hlxyaddks".equals(action)) {
                parseExamScore(json, dataText);
            } else if ("Hlxygetkslist".equals(action)) {
                parseExamResultList(json, dataText);
            } else if ("Hlxydelks".equals(action)) {
                message.what = 300;
            } else if ("Hlxyupdateks".equals(action)) {
                parseScoreSummary(json, dataText);
            } else if ("HlxyAddPy".equals(action)) {
                message.what = 816;
            } else if ("HlxygetJszjPageList".equals(action)) {
                parseAreaDetail(json, dataText,dataText);
            } else if ("HlxyJiedan".equals(action)) {
                message.what = 818;
            } else if ("HlxyQuJiedan".equals(action)) {
                message.what = 819;
            } else if ("HlxygetXlJszjPageList".equals(action)) {
                parseSchoolDetail(json, dataText,dataText);
            } else if ("HlxygetJrht".equals(action)) {
                parseScheduleMap(json, dataText);
            } else if ("HlxygetJrhtList".equals(action)) {
                parseTitleList(json, dataText);
            } else if ("HlxygetHtxq".equals(action)) {
                parseUserDetailMap(json, dataText);
            } else if ("dailishangguiji".equals(action)) {
                parseTransferDetail(json, dataText);
            } else if ("HlxygetZjxxYh".equals(action)) {
                parseUserProfile(json, dataText);
            } else if ("HlxyUpdateZjxx".equals(action)) {
                message.what = 822;
            } else if ("chakankebiao".equals(action)) {
                parseTimetableMap(json, dataText);
            } else if ("xiugaikebiao".equals(action)) {
                message.what = 300;
            } else if ("shanchuzhuliebiao".equals(action)) {
                message.what = 600;
            } else if ("xiugaikebiaoleibiao".equals(action)) {
                message.what = 800;
            } else if ("kebiaofenxiang".equals(action)) {
                message.what = 900;
            } else if ("qvxiaokebiaofenxiang".equals(action)) {
                message.what = 1100;
            } else if ("HlxygetWdhyPageList".equals(action)) {
                parseUserList(json, dataText,dataText);
            } else if ("HlxygetWdhypt".equals(action)) {
                parseHybhList(json, dataText,dataText);
            } else if ("HlxyAddWdhy".equals(action)) {
                parseIdItem(json, dataText,dataText);
            } else if ("HlxyDeleWdhy".equals(action)) {
                message.what = 825;
            } else if ("fenxiang_main".equals(action)) {
                parseGroupList(json, dataText);
            } else if ("bebiao_fenxiang".equals(action)) {
                message.what = 100;
            } else if ("kebiao_qvxiaofenxiang".equals(action)) {
                message.what = 200;
            } else if ("waipaijiangshiquren".equals(action)) {
                message.what = 200;
            } else if ("dailishangqueren".equals(action)) {
                message.what = 200;
            } else if ("dailishanglistjiazai".equals(action)) {
                parseReviewListPage(json, dataText);
            } else if ("dailishanglist".equals(action)) {
                parseReviewList(json, dataText);
            } else if ("dailishanglistxiangqing".equals(action)) {
                parseApplyDetail(json, dataText);
            } else if (!"".equals(action) && !"".equals(action) && !"".equals(action) && !"".equals(action) && !"".equals(action)) {
                if ("chakankebiao".equals(action)) {
                    parseTimetableMap(json, dataText);
                } else if ("shanchukebiao".equals(action)) {
                    message.what = 200;
                } else if ("xiugaikebiao".equals(action)) {
                    message.what = 300;
                } else if ("shanchuzhuliebiao".equals(action)) {
                    message.what = 600;
                } else if ("xiugaikebiaoleibiao".equals(action)) {
                    message.what = 800;
                } else if ("kebiaofenxiang".equals(action)) {
                    message.what = 900;
                } else if ("qvxiaokebiaofenxiang".equals(action)) {
                    message.what = 1100;
                } else if ("HlxyAddHthf".equals(action)) {
                    parseUserInfo2(json, dataText);
                } else if ("HlxygetTsList".equals(action)) {
                    parseImageBundleList(json, dataText);
                } else if ("HlxygetTsxq".equals(action)) {
                    parseArticleBundle(json, dataText);
                } else if ("HlxygetGzList".equals(action)) {
                    parseBundleList(json, dataText);
                } else if ("HlxygetGzxq".equals(action)) {
                    parseNoteDetail(json, dataText);
                } else if ("HlxyAddGzhf".equals(action)) {
                    parseUserInfo(json, dataText);
                } else if ("HlxygetWdgz".equals(action)) {
                    parseDictList(json, dataText);
                } else if ("HlxyUpdateGzfm".equals(action)) {
                    message.what = 200;
                } else if ("HlxygetWdgzfm".equals(action)) {
                    parseAlbumList(json, dataText);
                } else if ("fenxiang_qunzuchengyuan".equals(action)) {
                    parseShareSummary(json, dataText);
                } else if ("fenxiang_qunzuchengyuanjiazai".equals(action)) {
                    parseShareList(json, dataText);
                } else if ("fenxiang_tongxunlu".equals(action)) {
                    parseFriendList(json, dataText);
                } else if ("HlxygetJxsplist".equals(action)) {
                    parseImageList(json, dataText);
                } else if ("HlxygetJxspxq".equals(action)) {
                    parseArticleInfo(json, dataText);
                } else if ("HlxyAddGkhf".equals(action)) {
                    parseDateValue(json, dataText);
                } else if ("HlxygetDzcs".equals(action)) {
                    parseLikeCount(json, dataText);
                } else if ("HlxygetJxyzlist".equals(action)) {
                    parseCategoryList(json, dataText);
                } else if ("HlxyAddJxyzdf".equals(action)) {
                    parseMessageList(json, dataText);
                } else if ("fenxiang_main_qunzu".equals(action)) {
                    parseMemberList(json, dataText);
                } else if ("waipaijiangshijieshourenwu".equals(action)) {
                    message.what = 300;
                } else if ("Guanlidailishang".equals(action)) {
                    parseApplyList(json, dataText);
                } else if ("guanliwaipaijiangshi".equals(action)) {
                    parseHandoverList(json, dataText);
                } else if ("HlxygetWdhyjbPageList".equals(action)) {
                    parseStatisticsMap(json, dataText);
                } else if ("HlxygetWdhysj".equals(action)) {
                    parseContactList(json, dataText);
                } else if ("waipaijiangshicishujiazai".equals(action)) {
                    parseConfirmListPage(json, dataText);
                } else if ("waipaijiangshicishu".equals(action)) {
                    parseConfirmList(json, dataText);
                } else if ("guanyiyuanchakanjiangshiguiji".equals(action)) {
                    parseTrackList(json, dataText);
                } else if ("guanliwaipaijiangshijiazai".equals(action)) {
                    parseOutNumList(json, dataText);
                } else if ("guanlidailishanglistxiangqing".equals(action)) {
                    parseJudgeDetail(json, dataText);
                } else if ("Guanlidailishangjiazai".equals(action)) {
                    parseJudgeList(json, dataText);
                } else if ("shanchuan".equals(action)) {
                    message.what = 100;
                } else if ("qiuzhu".equals(action)) {
                    parseCountListWithIdB(json, dataText);
                } else if ("qiuzhujiazai".equals(action)) {
                    parseCountListWithId(json, dataText);
                } else if ("qiuzhuxiangqing".equals(action)) {
                    parseCountList(json, dataText);
                } else if ("qiuzhuxiangqingjiazai".equals(action)) {
                    parseItemList(json, dataText);
                } else if ("shanchuanzhong".equals(action)) {
                    message.what = 600;
                } else if ("tijiaohuida".equals(action)) {
                    message.what = 800;
                } else if ("jiaweihaoyou".equals(action)) {
                    message.what = 321654;
                }
            }
        }
        // The one send for reqCode "1", after whichever branch ran; a JSONException from a parser
        // skips this line and parseResponse sends 4000 instead.
        handler.sendMessage(message);
        // items.size() prints 0 for branches that build their own list, map or Bundle instead of
        // filling items.
        System.out.println("======HttpRequests=mList.size()===" + items.size());
    }

	/**
	 * Re-parses the data text as an object holding a title bt and a data array; each row becomes a
	 * NoticeItem with zhou, js, kc, ys and id. Sends 150000 with a map of bt and mList, the shared
	 * items; a null data text leaves what 0.
	 */
	private void handleZhouCourseMapNoBj(JSONObject jsonObject,String response) throws JSONException{
		if (response != null) {
			HashMap<String, Object> mapZhouCourseInfoNoBj = new HashMap<String, Object>();
			JSONObject jsonObjectNoBj = new JSONObject(response);
			String bt = jsonObjectNoBj.getString("bt");
			JSONArray jsonArrayCurrentCourseNoBj = jsonObjectNoBj.getJSONArray("data");
			for(int i = 0; i < jsonArrayCurrentCourseNoBj.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject jsonObjectCurrentCourse = jsonArrayCurrentCourseNoBj.getJSONObject(i);
				noticeItem.setZhou(jsonObjectCurrentCourse.getString("zhou"));
				noticeItem.setJs(jsonObjectCurrentCourse.getString("js"));
				noticeItem.setKc(jsonObjectCurrentCourse.getString("kc"));
				noticeItem.setYs(jsonObjectCurrentCourse.getString("ys"));
				noticeItem.setId(jsonObjectCurrentCourse.getString("id"));
				items.add(noticeItem);
			}
			mapZhouCourseInfoNoBj.put("bt", bt);
			mapZhouCourseInfoNoBj.put("mList", items);
			message.what = 150000;
			message.obj = mapZhouCourseInfoNoBj;
		}
	}

	/**
	 * Reads the data array into NoticeItems of jzxm, xm, jzbh and tx and reports 30000 with items,
	 * empty when data was empty; parseGuardianList uses the same code for a similar row set.
	 */
	private void handleJzRecords(JSONObject jsonObject,String response) throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				// Rebinding jsonObject to each row does not disturb the loop, because the array
				// reference was taken before it.
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setJzxm(jsonObject.getString("jzxm"));
				noticeItem.setXm(jsonObject.getString("xm"));
				noticeItem.setJzbh(jsonObject.getString("jzbh"));
				noticeItem.setTx(jsonObject.getString("tx"));
				items.add(noticeItem);
			}
		}
		message.what = 30000;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with rq, xm, iffx, hfnr, id and myself, reporting
	 * 190000 with items even when the data field was empty.
	 */
	private void handleReplyList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setXm(jsonObject.getString("xm"));
				noticeItem.setIffx(jsonObject.getString("iffx"));
				noticeItem.setHfnr(jsonObject.getString("hfnr"));
				noticeItem.setId(jsonObject.getString("id"));
				noticeItem.setMyself(jsonObject.getString("myself"));
				items.add(noticeItem);
			}
		}
		message.what = 190000;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with rq, tohmcbh, toxm, wd and tx and reports 40000
	 * with items.
	 */
	private void handleToHmcRecords(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setTohmcbh(jsonObject.getString("tohmcbh"));
				noticeItem.setToxm(jsonObject.getString("toxm"));
				noticeItem.setWd(jsonObject.getString("wd"));
				noticeItem.setTx(jsonObject.getString("tx"));
				items.add(noticeItem);
			}
		}
		message.what = 40000;
		message.obj = items;
	}
	/**
	 * Re-parses the data text as an object; its scount goes into the map under kfts and each data
	 * row becomes a NoticeItem with xztnr, fromyhlx and rq under mList. Sends 50000; a null data
	 * text leaves what 0.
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
				noticeItem.setXztnr(jsonObjectCurrentCourse.getString("xztnr"));
				noticeItem.setFromyhlx(jsonObjectCurrentCourse.getString("fromyhlx"));
				noticeItem.setRq(jsonObjectCurrentCourse.getString("rq"));
				items.add(noticeItem);
			}
			mapKftsInfo.put("kfts", kftscount);
			mapKftsInfo.put("mList", items);
			message.what = 50000;
			message.obj = mapKftsInfo;

		}
	}

	/**
	 * Reads the data array into NoticeItems with rq, xm, hmcbh, wd, tx and xx and reports 60000
	 * with items; the xiaozhitiaofasong branch sends the same 60000 with obj null.
	 */
	private void handleWdTxList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setXm(jsonObject.getString("xm"));
				noticeItem.setHmcbh(jsonObject.getString("hmcbh"));
				noticeItem.setWd(jsonObject.getString("wd"));
				noticeItem.setTx(jsonObject.getString("tx"));
				noticeItem.setXx(jsonObject.getString("xx"));
				items.add(noticeItem);
			}
		}
		message.what = 60000;
		message.obj = items;
	}
	/**
	 * Reads the data array into Bundles of six gzzj fields and reports 100 with items; gzzjnr is
	 * cleaned of spaces first.
	 */
	private void handleGzzjBundleList(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			JSONArray jsonArrayGzzj = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayGzzj.length(); i++) {
				Bundle bundle = new Bundle();// 这里采用bundle的方式
				jsonObject = jsonArrayGzzj.getJSONObject(i);
				// trim removes leading and trailing whitespace and control characters, then
				// replaceAll removes each inner ASCII space; example: "  a b c " becomes "abc",
				// while a tab between words stays.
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
	 * Reads the data object into a map of gzzjbt, gzzjnr, gzzjlx, gzzjrq and ifjy plus hfdata, the
	 * replies as Bundles of xm, hfnr and hfrq, printing each reply's fields. Reports 100; a null
	 * data text leaves what 0.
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
	 * Same as handleGzzjDetailWithReplies without ifjy and without printing, reporting 300;
	 * reached by HlxygetWoGzzjXq.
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
	 * Reads the data array into maps of eight strings, gzzjnr cleaned as in handleGzzjBundleList,
	 * and reports 100 with items.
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
	 * Same rows as handleGzzjBundleList but reports 400; HlxygetXlWoGzzjPageList reaches it.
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
	 * Same rows as handleGzzjListPlain but reports 300; HlxyGetXlJyGzzjPageListv3 reaches it.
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
	 * Re-parses the data text as an object; its count goes into the map under shuliang and each
	 * data row becomes a NoticeItem with hmcbh and xm under mList. Sends 160000.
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
				noticeItem.setHmcbh(jsonObject.getString("hmcbh"));
				noticeItem.setXm(jsonObject.getString("xm"));
				items.add(noticeItem);
			}
			mapNotice.put("shuliang", shuliang);
			mapNotice.put("mList", items);
			message.what = 160000;
			message.obj = mapNotice;
		}
	}

	/**
	 * Same as handleZhouCourseMapNoBj plus the bj field on each row, reporting 170000 with bt and
	 * mList.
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
				noticeItem.setZhou(jsonObjectCurrentCourse.getString("zhou"));
				noticeItem.setJs(jsonObjectCurrentCourse.getString("js"));
				noticeItem.setKc(jsonObjectCurrentCourse.getString("kc"));
				noticeItem.setYs(jsonObjectCurrentCourse.getString("ys"));
				noticeItem.setBj(jsonObjectCurrentCourse.getString("bj"));
				noticeItem.setId(jsonObjectCurrentCourse.getString("id"));
				items.add(noticeItem);
			}
			mapZhouCourseInfo.put("bt", bt);
			mapZhouCourseInfo.put("mList", items);
			message.what = 170000;
			message.obj = mapZhouCourseInfo;
		}

	}


	/**
	 * Reads the data object's two counts and its nested data list into a map with reqMsg,
	 * ysxhcount, allysxhcount and data (Bundles of rq, nr, xm). Reports 100; the counts are sent
	 * even when there are no records.
	 */
	private void handleYsxhCounts(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			ArrayList<Object> xhRecords = new ArrayList<Object>();
			JSONObject jsonObjectXianhuaBy = jsonObject.getJSONObject("data");
			String ysxhcount = jsonObjectXianhuaBy.getString("ysxhcount");
			String dataStr = jsonObjectXianhuaBy.getString("data");
			String allysxhcount = jsonObjectXianhuaBy
					.getString("allysxhcount");// 总鲜花记录数量
			// getString turned the nested data into text, so an empty string there means no
			// records and the array read below is skipped, leaving an empty list.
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
	 * Reads the data array into Bundles of zzbh, zzmc and xscount and reports 100 with items,
	 * empty when data was empty.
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
	 * Reads the data array into Bundles of tx, xh, xm, kc and hmcbh in a local list, not items,
	 * and reports 100 with that list; a null data text leaves what 0.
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
	 * Same as handleStudentInfoListNoXx plus xx on each Bundle, which is also printed;
	 * HlxygetBzrAndDkjs1 reaches this one.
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
	 * Reads the data array into Bundles of rq, nr and xm in a local list and reports 400 even when
	 * data was empty, then with an empty list. For reqCode "0" this action gets 1000 and an empty
	 * 500 instead.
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
	 * Sends the rq string of the data object as obj under 300; reached by HlxyAddPinlun.
	 */
	private void handleDateResult(JSONObject jsonObject,String response)throws JSONException{
		if (response != null) {
			JSONObject jsonObjectRi = jsonObject.getJSONObject("data");
			message.what = 300;
			message.obj = jsonObjectRi.getString("rq");
		}

	}

	/**
	 * Sends the yhmm value of the data object as a String obj under 100; a null data text leaves
	 * what 0.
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
	 * Reads the data array into Bundles of ksmc, ksbh and ksrq and reports 100 with items.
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
	 * Reads the data array into NoticeItems with rq and nr and reports 200; a null data text
	 * leaves what 0.
	 */
	private void handleDateContentRecords(JSONObject jsonObject,String response)throws JSONException{


		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setNr(jsonObject.getString("nr"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}

	};

	/**
	 * With data present, sends 100 with a map of mList (rq and nr items) and reqMsg; with an empty
	 * data field it sends 400 and reqMsg as obj, so the receiver can show the server's text.
	 */
	private void handleDateContentMap(JSONObject jsonObject,String response)throws JSONException{

		if (response != null) {
			HashMap<String, Object> mapNotice = new HashMap<String, Object>();
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setNr(jsonObject.getString("nr"));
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
	 * Same rows as handleDateContentRecords but reports 300; Pingjiaxialashuaxin reaches it.
	 */
	private void handleDateContentList(JSONObject jsonObject,String response)throws JSONException{
		if (response != null) {
			JSONArray jsonArrayNotice = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArrayNotice.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				jsonObject = jsonArrayNotice.getJSONObject(i);
				noticeItem.setRq(jsonObject.getString("rq"));
				noticeItem.setNr(jsonObject.getString("nr"));
				items.add(noticeItem);
			}
			message.what = 300;
			message.obj = items;

		}
	};

	/**
	 * Bundles dh, img1, img2 and img3 from the data object and reports 100; reached by
	 * Hlxygetpxxq.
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
	 * Reads allxhcount, xqxhcount and the nested data rows (rq, nr, zzmc, xm) from the data
	 * object. The map holds allxhcount under xianhuashuliang, xqxhcount under its own name and the
	 * items under mList; reports 100.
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
				// jsonObject1 can be rebound to each row because both counts and the array were
				// read from it before the loop.
				jsonObject1 = jsonArrayXianhua.getJSONObject(i);

				noticeItem.setRq(jsonObject1.getString("rq"));
				noticeItem.setNr(jsonObject1.getString("nr"));
				noticeItem.setZzmc(jsonObject1.getString("zzmc"));
				noticeItem.setXm(jsonObject1.getString("xm"));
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

	/**
	 * Reads the nested data array inside the data object into NoticeItems of date, content, group
	 * name and user name, reporting 200; duiwopingjiajiazai reaches it.
	 */
	private void parseNoticeDetailsLegacy(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String nr = tmp.getString("nr");
				noticeItem.setContent(nr);
				String zzmc = tmp.getString("zzmc");
				noticeItem.setGroupName(zzmc);
				noticeItem.setUserName(tmp.getString("xm"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseNoticeDetailsLegacy but reports 300; duiwopingshuaxin reaches it.
	 */
	private void parseNoticeDetails(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String nr = tmp.getString("nr");
				noticeItem.setContent(nr);
				String zzmc = tmp.getString("zzmc");
				noticeItem.setGroupName(zzmc);
				noticeItem.setUserName(tmp.getString("xm"));
				items.add(noticeItem);
			}
			message.what = 300;
			message.obj = items;
		}
	}

	/**
	 * Sends the rq string of the data object under 700; reached by xinzengpinglun.
	 */
	private void parseDateValue2(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			jsonObject = jsonObject.getJSONObject("data");
			String rq = jsonObject.getString("rq");
			message.what = 700;
			message.obj = rq;
		}
	}

	/**
	 * Each data row becomes a map of zf, mc, xm and kclist, a list of display strings; 200 with
	 * items is reported even when data was empty.
	 */
	private void parseClassItemList(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject tmp = resultArray.getJSONObject(i);
				Map<String, Object> map = new HashMap<>();
				String zf = tmp.getString("zf");
				map.put("zf", zf);
				String mc = tmp.getString("mc");
				map.put("mc", mc);
				String xm = tmp.getString("xm");
				map.put("xm", xm);
				// getString returns kclist as JSON text whether the server sent an array or a
				// string holding one, and new JSONArray parses either form.
				JSONArray JASONkclist = new JSONArray(tmp.getString("kclist"));
				ArrayList<String> kclist = new ArrayList<>();
				// The first two cells are labels for name and total score; example: xm A, zf 90
				// and kclist [x, y] give the list [姓名：A, 总分：90, x, y].
				kclist.add("姓名：" + tmp.getString("xm"));
				kclist.add("总分：" + tmp.getString("zf"));
				int kccount = JASONkclist.length();
				for (int j = 0; j < kccount; j++) {
					kclist.add(JASONkclist.getString(j));
				}
				map.put("kclist", kclist);
				items.add(map);
			}
		}
		System.out.println("=======getClassItemQueryList=======" + items);
		message.what = 200;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with date, content, image address and title, reporting
	 * 100; xitong reaches it.
	 */
	private void parseNewsWithImages(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String nr = tmp.getString("nr");
				noticeItem.setContent(nr);
				String imageUrl = tmp.getString("img");
				noticeItem.setImageUrl(imageUrl);
				noticeItem.setTitle(tmp.getString("bt"));
				items.add(noticeItem);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseNewsWithImages but reports 200; xitongjiazai reaches it.
	 */
	private void parseNewsWithImages200(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String nr = tmp.getString("nr");
				noticeItem.setContent(nr);
				String imageUrl = tmp.getString("img");
				noticeItem.setImageUrl(imageUrl);
				noticeItem.setTitle(tmp.getString("bt"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Same rows again but reports 300; xitongshuaxin reaches it, so the three codes tell the three
	 * actions apart.
	 */
	private void parseNewsWithImages300(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String nr = tmp.getString("nr");
				noticeItem.setContent(nr);
				String imageUrl = tmp.getString("img");
				noticeItem.setImageUrl(imageUrl);
				noticeItem.setTitle(tmp.getString("bt"));
				items.add(noticeItem);
			}
			message.what = 300;
			message.obj = items;
		}
	}

	/**
	 * Each data row becomes a map of ten score strings plus kclist, a list of maps of dmmc and cj,
	 * collected in a local list; reports 100 with that list, not items.
	 */
	private void parseScoreList(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			ArrayList<Map<String, Object>> list1 = new ArrayList<>();
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				Map<String, Object> map1 = new HashMap<>();
				JSONObject tmp = resultArray.getJSONObject(i);
				map1.put("zf", tmp.getString("zf"));
				map1.put("zzmc", tmp.getString("zzmc"));
				map1.put("kccount", tmp.getString("kccount"));
				map1.put("ksbh", tmp.getString("ksbh"));
				map1.put("ksmc", tmp.getString("ksmc"));
				map1.put("njzg", tmp.getString("njzg"));
				map1.put("bjzg", tmp.getString("bjzg"));
				map1.put("yswzf", tmp.getString("yswzf"));
				map1.put("yswnjzg", tmp.getString("yswnjzg"));
				map1.put("yswbjzg", tmp.getString("yswbjzg"));
				// kclist is read as text and re-parsed, so it may arrive as an array or as a
				// string holding one.
				JSONArray resultArray2 = new JSONArray(tmp.getString("kclist"));
				ArrayList<Map<String, Object>> list2 = new ArrayList<>();
				for (int j = 0; j < resultArray2.length(); j++) {
					Map<String, Object> map2 = new HashMap<>();
					JSONObject tmp2 = resultArray2.getJSONObject(j);
					map2.put("dmmc", tmp2.getString("dmmc"));
					map2.put("cj", tmp2.getString("cj"));
					list2.add(map2);
				}
				map1.put("kclist", list2);
				list1.add(map1);
			}
			message.what = 100;
			message.obj = list1;

		}
	}

	/**
	 * Each data row becomes a map of xscount, zzbh, zzmc and kclist, a flat table of strings five
	 * cells wide, and reports 100 with items.
	 */
	private void parseClassSummaries(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				Map<String, Object> map = new HashMap<>();
				ArrayList<String> obj = new ArrayList<>();
				// The first five cells are the header row: a blank corner, average score, 80-100,
				// 60-80 and below 60. Each course then adds kcmc, avg, fw100, fw80 and fw60, so 2
				// courses give 5 + 10 = 15 cells.
				obj.add("");
				obj.add("平均分");
				obj.add("80-100");
				obj.add("60-80");
				obj.add("60分以下");
				JSONObject tmp = resultArray.getJSONObject(i);
				map.put("xscount", tmp.getString("xscount"));
				map.put("zzbh", tmp.getString("zzbh"));
				map.put("zzmc", tmp.getString("zzmc"));
				JSONArray resultArray2 = tmp.getJSONArray("kclist");
				for (int j = 0; j < resultArray2.length(); j++) {
					JSONObject tmp2 = resultArray2.getJSONObject(j);
					obj.add(tmp2.getString("kcmc"));
					obj.add(tmp2.getString("avg"));
					obj.add(tmp2.getString("fw100"));
					obj.add(tmp2.getString("fw80"));
					obj.add(tmp2.getString("fw60"));
				}
				map.put("kclist", obj);
				items.add(map);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * Builds a grade table: kc holds the course names for the header and kclist holds one map per
	 * class, zzmc plus each course name mapped to its score as a Double. Reports 100 with the map.
	 */
	private void parseCourseGrades(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			Map<String, Object> map = new HashMap<>();
			ArrayList<Map<String, Object>> list2 = new ArrayList<>();
			jsonObject = jsonObject.getJSONObject("data");
			JSONArray kclist = jsonObject.getJSONArray("kc");
			ArrayList<String> headCourse = new ArrayList<>();
			for (int i = 0; i < kclist.length(); i++) {
				headCourse.add((kclist.getJSONObject(i)).getString("kc"));
			}
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				Map<String, Object> map1 = new HashMap<>();
				JSONObject tmp = resultArray.getJSONObject(i);
				String zzmc = tmp.getString("zzmc");
				map1.put("zzmc", zzmc);
				JSONArray kclist2 = tmp.getJSONArray("kclist");

				for (int j = 0; j < kclist2.length(); j++) {
					JSONObject kclistTmp = kclist2.getJSONObject(j);
					String kc = kclistTmp.getString("kc");
					// A blank or non-numeric score is reported as a JSONException.
					Double cj;
					try {
						cj = Double.parseDouble(kclistTmp.getString("cj"));
					} catch (NumberFormatException e) {
						throw new JSONException("cj is not a number");
					}
					if (i == 0 && j == 0) {// first course of the first row goes to the head of the list
						// Example: with data.kc [A, B] and a first row whose first course is A,
						// headCourse becomes [A, A, B].
						headCourse.add(0, kc);
					}
					map1.put(kc, cj);
				}
				list2.add(map1);
			}

			map.put("kc", headCourse);
			map.put("kclist", list2);
			message.what = 100;
			message.obj = map;
		}
	}

	/**
	 * Reads the data array into Bundles of xm, xb, hmcbh, xgh and rowId and reports 100 with
	 * items, empty when data was empty.
	 */
	private void parseStudentList(JSONObject jsonObject, String result)
			throws JSONException {
		Bundle bundle = null;
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				bundle = new Bundle();
				JSONObject tmp = resultArray.getJSONObject(i);
				String xm = tmp.getString("xm");
				bundle.putString("xm", xm);
				String xb = tmp.getString("xb");
				bundle.putString("xb", xb);
				String hmcbh = tmp.getString("hmcbh");
				bundle.putString("hmcbh", hmcbh);
				String xgh = tmp.getString("xgh");
				bundle.putString("xgh", xgh);
				String rowId = tmp.getString("rowId");
				bundle.putString("rowId", rowId);
				items.add(bundle);
			}
		}
		message.what = 100;
		message.obj = items;

	}

	/**
	 * Reads the data array into Bundles of ksmc, ksbh, jsrq and ksrq and reports 100 with items.
	 */
	private void parseExamList(JSONObject jsonObject, String result)
			throws JSONException {
		Bundle bundle = null;
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				bundle = new Bundle();
				JSONObject tmp = resultArray.getJSONObject(i);
				String ksmc = tmp.getString("ksmc");
				bundle.putString("ksmc", ksmc);
				String ksbh = tmp.getString("ksbh");
				bundle.putString("ksbh", ksbh);
				String jsrq = tmp.getString("jsrq");
				bundle.putString("jsrq", jsrq);
				String ksrq = tmp.getString("ksrq");
				bundle.putString("ksrq", ksrq);
				items.add(bundle);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * Reads the data array into Bundles of zzbh, xm, hmcbh and zzmc and reports 200 with items.
	 */
	private void parseRosterList(JSONObject jsonObject, String result)
			throws JSONException {
		Bundle bundle = null;
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");

			for (int i = 0; i < resultArray.length(); i++) {
				bundle = new Bundle();
				JSONObject tmp = resultArray.getJSONObject(i);
				String zzbh = tmp.getString("zzbh");
				bundle.putString("zzbh", zzbh);
				String xm = tmp.getString("xm");
				bundle.putString("xm", xm);
				String hmcbh = tmp.getString("hmcbh");
				bundle.putString("hmcbh", hmcbh);
				String zzmc = tmp.getString("zzmc");
				bundle.putString("zzmc", zzmc);
				items.add(bundle);
			}
		}
		message.what = 200;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with name and the counts sbcs, cdcs, ztcs, zccs, qjts,
	 * hmcbh and ccts, mapped to work, late, early-leave, normal, leave-day, roster and trip
	 * setters. Reports 200 with items.
	 */
	private void parseAttendanceStats(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String xm = tmp.getString("name");
				noticeItem.setName(xm);
				String sbcs = tmp.getString("sbcs");
				noticeItem.setWorkCount(sbcs);
				String cdcs = tmp.getString("cdcs");
				noticeItem.setLateCount(cdcs);
				String ztcs = tmp.getString("ztcs");
				noticeItem.setEarlyLeaveCount(ztcs);
				String zccs = tmp.getString("zccs");
				noticeItem.setNormalCount(zccs);
				String qjcs = tmp.getString("qjts");
				noticeItem.setLeaveDays(qjcs);
				noticeItem.setRosterNumber(tmp.getString("hmcbh"));
				noticeItem.setTripDays(tmp.getString("ccts"));
				items.add(noticeItem);
			}
		}
		message.what = 200;
		message.obj = items;
	}

	/**
	 * Copies eighteen strings from the data object, rq, cd1 to cd5, zt1 to zt5 and eight totals,
	 * into one map, reporting 100; benyuedaka reaches it.
	 */
	private void parseAttendanceDetail(JSONObject jsonObject, String result)
			throws JSONException {
		Map<String, Object> map_Data = null;
		if (result != null) {
			JSONObject tmp = jsonObject.getJSONObject("data");
			map_Data = new HashMap<String, Object>();

			map_Data.put("rq", tmp.getString("rq"));
			map_Data.put("cd1", tmp.getString("cd1"));
			map_Data.put("cd2", tmp.getString("cd2"));
			map_Data.put("cd3", tmp.getString("cd3"));
			map_Data.put("cd4", tmp.getString("cd4"));
			map_Data.put("cd5", tmp.getString("cd5"));

			map_Data.put("zt1", tmp.getString("zt1"));
			map_Data.put("zt2", tmp.getString("zt2"));
			map_Data.put("zt3", tmp.getString("zt3"));
			map_Data.put("zt4", tmp.getString("zt4"));
			map_Data.put("zt5", tmp.getString("zt5"));

			map_Data.put("cdrs", tmp.getString("cdrs"));
			map_Data.put("ztrs", tmp.getString("ztrs"));
			map_Data.put("sqdrs", tmp.getString("sqdrs"));
			map_Data.put("zccql", tmp.getString("zccql"));
			map_Data.put("ccrs", tmp.getString("ccrs"));
			map_Data.put("qjrs", tmp.getString("qjrs"));
			map_Data.put("yqdrs", tmp.getString("yqdrs"));
			map_Data.put("cql", tmp.getString("cql"));
			message.what = 100;
			message.obj = map_Data;

		}
	}

	/**
	 * Reads the data array into NoticeItems with name and the sbsj and xbsj times and reports 100
	 * with items.
	 */
	private void parseSignTimes(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String xm = tmp.getString("name");
				noticeItem.setName(xm);
				noticeItem.setSignInTime(tmp.getString("sbsj"));
				noticeItem.setSignOutTime(tmp.getString("xbsj"));
				items.add(noticeItem);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * Copies rq and eight totals from the data object into a map and reports 100; jintiandaka
	 * reaches it.
	 */
	private void parseAttendanceSummary(JSONObject jsonObject, String result)
			throws JSONException {
		Map<String, Object> map_Data = null;
		if (result != null) {
			map_Data = new HashMap<String, Object>();
			JSONObject tmp = jsonObject.getJSONObject("data");

			map_Data.put("rq", tmp.getString("rq"));
			map_Data.put("qjrs", tmp.getString("qjrs"));
			map_Data.put("ztrs", tmp.getString("ztrs"));
			map_Data.put("yqdrs", tmp.getString("yqdrs"));
			map_Data.put("cdrs", tmp.getString("cdrs"));
			map_Data.put("sqdrs", tmp.getString("sqdrs"));
			map_Data.put("cql", tmp.getString("cql"));
			map_Data.put("ccrs", tmp.getString("ccrs"));
			map_Data.put("zccql", tmp.getString("zccql"));
			message.what = 100;
			message.obj = map_Data;
		}
	}

	/**
	 * Reads the data array into NoticeItems with date, id, user name, question wt and reader count
	 * ydrs, reporting 200; tiwenjiazai reaches it.
	 */
	private void parseReadRecords(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String id = tmp.getString("id");
				noticeItem.setId(id);
				String yhmc = tmp.getString("yhmc");
				noticeItem.setUserName(yhmc);
				String wt = tmp.getString("wt");
				noticeItem.setQuestion(wt);
				String ydrs = tmp.getString("ydrs");
				noticeItem.setReaderCount(ydrs);
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseReadRecords but reports 100; tiwen reaches it.
	 */
	private void parseReadRecordsLegacy(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				String id = tmp.getString("id");
				noticeItem.setId(id);
				String yhmc = tmp.getString("yhmc");
				noticeItem.setUserName(yhmc);
				String wt = tmp.getString("wt");
				noticeItem.setQuestion(wt);
				String ydrs = tmp.getString("ydrs");
				noticeItem.setReaderCount(ydrs);
				items.add(noticeItem);
			}
			message.what = 100;
			message.obj = items;

		}
	}

	/**
	 * Builds a String array one longer than the data rows, with the "Please select a province"
	 * prompt at index 0 and each dmmc after it, and sends it under 100.
	 */
	private void parseProvinceNames(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			// Example: three provinces give an array of length 4, prompt first, so a list position
			// maps straight onto the array index.
			String[] provNames = new String[resultArray.length() + 1];
			provNames[0] = "请选择省份";
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject tmp = resultArray.getJSONObject(i);
				String dmmc = tmp.getString("dmmc");
				provNames[i + 1] = dmmc;
			}
			message.what = 100;
			message.obj = provNames;

		}
	}

	/**
	 * Same layout as parseProvinceNames with a "Please select a region" prompt at index 0,
	 * reporting 200.
	 */
	private void parseRegionNames(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			String[] regionNames = new String[resultArray.length() + 1];
			regionNames[0] = "请选择地区";
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject tmp = resultArray.getJSONObject(i);
				String dmmc = tmp.getString("dmmc");
				regionNames[i + 1] = dmmc;
			}
			message.what = 200;
			message.obj = regionNames;

		}
	}

	/**
	 * Each row becomes a Bundle of the named fields.
	 */
	private ArrayList<Bundle> bundles(JSONArray rows, String... keys) throws JSONException {
		// Example: rows [{xm:A, kss:3}] with keys xm and kss give one Bundle {xm:"A", kss:"3"};
		// getString turns the number into text, and fields not named in keys are dropped.
		ArrayList<Bundle> list = new ArrayList<Bundle>();
		for (int i = 0; i < rows.length(); i++) {
			Bundle bundle = new Bundle();
			for (String key : keys) {
				bundle.putString(key, rows.getJSONObject(i).getString(key));
			}
			list.add(bundle);
		}
		return list;
	}

	/**
	 * Reads a questionnaire from the data object: its intro wjxznr goes into the message's data
	 * Bundle, each numbered question becomes a NoticeItem in items, and wjbh goes into arg1.
	 * Reports 100.
	 */
	private void parseQuestionnaire(String result, JSONObject jsonObject)
			throws JSONException {
		int wjbh;
		if (result != null) {
			jsonObject = jsonObject.getJSONObject("data");

			Bundle bundle = new Bundle();
			String wjxznr = jsonObject.getString("wjxznr");
			bundle.putString("wjxznr", wjxznr);
			// setData attaches the intro as the message's Bundle, separate from obj, so the
			// receiver reads it with getData while obj holds the questions.
			message.setData(bundle);
			// Questions use numbered keys tmms1 to tmms10; example: tmms1 and tmms2 set and tmms3
			// empty give two items, and a questionnaire never yields more than ten.
			for (int i = 1; i < 11; i++) {
				String tmpTmms = jsonObject.getString("tmms" + i);
				if ("".equals(tmpTmms)) {
					break;
				}
				NoticeItem noticeItem = new NoticeItem();
				noticeItem.setQuestionText(tmpTmms);
				String tmlxi = jsonObject.getString("tmlx" + i);
				String xxnri = jsonObject.getString("xxnr" + i);
				noticeItem.setQuestionType(tmlxi);
				noticeItem.setOptionText(xxnri);
				noticeItem.setQuestionNumber(jsonObject.getString("tmxh" + i));
				noticeItem.setAnswer(jsonObject.getString("tmda" + i));
				// question types 1 and 2 carry their options joined by "YoooY"
				if ("1".equals(tmlxi) || "2".equals(tmlxi)) {
					noticeItem.setOptions(xxnri.split("YoooY"));
				}
				items.add(noticeItem);
			}
		}
		message.what = 100;
		message.obj = items;
		// Runs only when result is not null, so "wjbh" is read from "data". Integer.parseInt
		// throws NumberFormatException on a non-numeric value.
		if (result != null) {
			wjbh = Integer.parseInt(jsonObject.getString("wjbh"));
			// arg1 carries the questionnaire number so that obj can stay the item list.
			message.arg1 = wjbh;
		}
	}

	/**
	 * Reads the data array into NoticeItems with avatar, reply user name, date hfrq, read count
	 * and reply content, reporting 200; tiwenxiangqingjiazai reaches it.
	 */
	private void parseReplies(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String tx = tmp.getString("tx");
				noticeItem.setAvatar(tx);
				noticeItem.setReplyUserName(tmp.getString("yhmc"));
				String hfrq = tmp.getString("hfrq");
				noticeItem.setDate(hfrq);
				noticeItem.setReadCount(tmp.getString("ydcount"));
				noticeItem.setReplyContent(tmp.getString("hfnr"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseReplies but reports 100; tiwenxiangqing reaches it.
	 */
	private void parseRepliesLegacy(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String tx = tmp.getString("tx");
				noticeItem.setAvatar(tx);
				noticeItem.setReplyUserName(tmp.getString("yhmc"));
				String hfrq = tmp.getString("hfrq");
				noticeItem.setDate(hfrq);
				noticeItem.setReadCount(tmp.getString("ydcount"));
				noticeItem.setReplyContent(tmp.getString("hfnr"));
				items.add(noticeItem);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Takes id and time from the data object, storing time under rq in a String-only map, and
	 * reports 500; xinzengtiwen reaches it.
	 */
	private void parseIdTime2(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			Map<String, String> map = new HashMap<String, String>();
			jsonObject = jsonObject.getJSONObject("data");
			String reviewId = jsonObject.getString("id");
			String time = jsonObject.getString("time");
			map.put("id", reviewId);
			map.put("rq", time);
			message.what = 500;
			message.obj = map;

		}
	}

	/**
	 * Reads the data array into NoticeItems with content tm, id, date rq, share flag iffx and user
	 * name fxr, and reports 200; the type setter also receives rq.
	 */
	private void parseTmRecords(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String tm = tmp.getString("tm");
				noticeItem.setContent(tm);
				String id = tmp.getString("id");
				noticeItem.setId(id);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				noticeItem.setType(tmp.getString("rq"));
				String iffx = tmp.getString("iffx");
				noticeItem.setShareFlag(iffx);
				noticeItem.setUserName(tmp.getString("fxr"));
				items.add(noticeItem);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseTmRecords but with type from lx and status from zt, reporting 100;
	 * Mykebiao reaches it and Mykebiaojiazai reaches parseTmRecords.
	 */
	private void parseTmRecordsWithStatus(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				NoticeItem noticeItem = new NoticeItem();
				JSONObject tmp = resultArray.getJSONObject(i);
				String tm = tmp.getString("tm");
				noticeItem.setContent(tm);
				String id = tmp.getString("id");
				noticeItem.setId(id);
				String rq = tmp.getString("rq");
				noticeItem.setDate(rq);
				noticeItem.setType(tmp.getString("lx"));
				String iffx = tmp.getString("iffx");
				noticeItem.setShareFlag(iffx);
				noticeItem.setStatus(tmp.getString("zt"));
				noticeItem.setUserName(tmp.getString("fxr"));
				items.add(noticeItem);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Reads the data array into NoticeItems with date, count, remark bz, name, image and h,
	 * reporting 200; qiuzhuxiangqingjiazai reaches it.
	 */
	private void parseItemList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			for (int i = 0; i < list.length(); i++) {
				NoticeItem newsItem = new NoticeItem();

				JSONObject object = list.getJSONObject(i);
				newsItem.setDate(object.getString("rq"));
				newsItem.setCount(object.getString("count"));
				newsItem.setRemark(object.getString("bz"));

				newsItem.setName(object.getString("name"));
				newsItem.setImage(object.getString("img"));
				newsItem.setH(object.getString("h"));
				items.add(newsItem);
			}

			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Reads the data array into display-ready Bundles of id, dz, ms, img, jgmc and yds in a local
	 * list and reports 100; Hlxygettspxlist reaches it.
	 */
	private void parseBundleList(JSONObject jsonObject, String strResult,
			String pushDate) throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			ArrayList<Bundle> itemList = new ArrayList<Bundle>();
			for (int i = 0; i < list.length(); i++) {
				Bundle item = new Bundle();
				JSONObject object = list.getJSONObject(i);
				item.putString("id", object.getString("id"));
				// Labels are added here: dz "X" becomes "地址:X" (Address:) and yds "12" becomes
				// "阅读(12)" (Read(12)).
				item.putString("dz", "地址:" + object.getString("dz"));
				item.putString("ms", object.getString("ms"));
				item.putString("img", object.getString("img"));
				item.putString("jgmc", object.getString("jgmc"));
				item.putString("yds", "阅读(" + object.getString("yds") + ")");
				itemList.add(item);
			}
			message.what = 100;
			message.obj = itemList;
		}
	}

	/**
	 * Re-parses the data text as one notice object with ggnr, fbrq, ggbh and zzbh and reports 300;
	 * an empty data field still sends 300 with an empty item.
	 */
	private void parseNoticeDetail(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem noticeItem = new NoticeItem();
		if (strResult != null) {
			JSONObject obj = new JSONObject(strResult);
			noticeItem.setNoticeContent(obj.getString("ggnr"));
			noticeItem.setPublishDate(obj.getString("fbrq"));
			noticeItem.setNoticeId(obj.getString("ggbh"));
			noticeItem.setOrgId(obj.getString("zzbh"));
		}
		message.what = 300;
		message.obj = noticeItem;
	}

	/**
	 * Re-parses the data text as one notice with content, date, title, attachment fj and
	 * publisher; reports what 0, the same value a new Message starts with.
	 */
	private void parseNoticeWithAttachment(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem noticeItem = new NoticeItem();
		if (strResult != null) {
			JSONObject obj = new JSONObject(strResult);
			noticeItem.setNoticeContent(obj.getString("ggnr"));
			noticeItem.setPublishDate(obj.getString("fbrq"));
			noticeItem.setNoticeTitle(obj.getString("ggbt"));
			noticeItem.setAttachment(obj.getString("fj"));
			noticeItem.setPublisher(obj.getString("fbr"));
		}
		message.what = 0;
		message.obj = noticeItem;
	}

	/**
	 * Re-parses the data text as an array of notices with content, date, received and read counts,
	 * ggbh and title; reports 100 with items, empty for an empty data field.
	 */
	private void parseNoticeCounts(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			for (int i = 0; i < list.length(); i++) {
				NoticeItem newsItem = new NoticeItem();
				JSONObject object = list.getJSONObject(i);
				newsItem.setNoticeContent(object.getString("ggnr"));
				newsItem.setPublishDate(object.getString("fbrq"));
				newsItem.setReceivedCount(object.getString("yjscount"));
				newsItem.setReadCount(object.getString("ydcount"));
				newsItem.setNoticeId(object.getString("ggbh"));
				newsItem.setNoticeTitle(object.getString("ggbt"));
				items.add(newsItem);
			}
		}

		message.what = 100;
		message.obj = items;
	}

	/**
	 * Re-parses the data text as an array of departments with zzbh and zzmc and reports 100 with
	 * items.
	 */
	private void parseDepartmentList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			for (int i = 0; i < list.length(); i++) {
				NoticeItem department=new NoticeItem();
				JSONObject temp=list.getJSONObject(i);
				department.setOrgId(temp.getString("zzbh"));
				department.setOrgName(temp.getString("zzmc"));
				items.add(department);
			}
		}

		message.what = 100;
		message.obj = items;
	}

	/**
	 * Re-parses the data text as an array of surveys with title, received count, number, read
	 * count, end date, link number wjglbh, submitted count and publisher; reports 9 only when data
	 * was present.
	 */
	private void parseSurveyList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem newsItem = new NoticeItem();
					JSONObject object = list.getJSONObject(i);
					// 问卷标题
					newsItem.setSurveyTitle(object.getString("wjtm"));
					newsItem.setReceivedCount(object.getString("yjscount"));
					// 问卷标号
					newsItem.setSurveyId(object.getString("wjbh"));
					// 已读数
					newsItem.setReadCount(object.getString("ydcount"));
					// 截止日期
					newsItem.setEndDate(object.getString("jzrq"));
					newsItem.setSurveyLinkId(object.getString("wjglbh"));
					newsItem.setSubmittedCount(object.getString("ytjcount"));
					newsItem.setPublisher(object.getString("fbr"));
					items.add(newsItem);
				}

				message.what = 9;
				message.obj = items;
			}
		}
	}

	/**
	 * Same survey rows as parseSurveyList but reports 10; HlxyXsgetWjtjList reaches it.
	 */
	private void parseSurveyRecords(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem surveyItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					// 问卷标题
					surveyItem.setSurveyTitle(obj.getString("wjtm"));
					surveyItem.setReceivedCount(obj.getString("yjscount"));
					// 问卷标号
					surveyItem.setSurveyId(obj.getString("wjbh"));
					// 已读数
					surveyItem.setReadCount(obj.getString("ydcount"));
					// 截止日期
					surveyItem.setEndDate(obj.getString("jzrq"));
					// 问卷关联标号
					surveyItem.setSurveyLinkId(obj.getString("wjglbh"));
					
					surveyItem.setSubmittedCount(obj.getString("ytjcount"));
					
					surveyItem.setPublisher(obj.getString("fbr"));
					items.add(surveyItem);
				}

				message.what = 10;
				message.obj = items;
			}
		}
	}

	/**
	 * Same survey rows again, reporting 11; HlxyXsgetWjbcList reaches it.
	 */
	private void parseSurveyHistory(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem surveyItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					// 问卷标题
					surveyItem.setSurveyTitle(obj.getString("wjtm"));

					surveyItem.setReceivedCount(obj.getString("yjscount"));

					surveyItem.setSurveyId(obj.getString("wjbh"));

					surveyItem.setReadCount(obj.getString("ydcount"));

					surveyItem.setEndDate(obj.getString("jzrq"));

					surveyItem.setSurveyLinkId(obj.getString("wjglbh"));
					
					surveyItem.setSubmittedCount(obj.getString("ytjcount"));
					surveyItem.setPublisher(obj.getString("fbr"));
					
					items.add(surveyItem);
				}
				message.what = 11;
				message.obj = items;
			}
		}
	}

	/**
	 * Like parseQuestionnaire for the student side: intro in the data Bundle, up to ten numbered
	 * questions each also carrying state tmzt and date fbrq, and wjbh in arg1. Reports 12.
	 */
	private void parseStudentQuestionnaire(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONObject obj = jsonObject.getJSONObject("data");
			Bundle b = new Bundle();
			b.putString("wjxznr", obj.getString("wjxznr"));
			message.setData(b);
			// up to ten questions, stopping at the first empty one
			for (int i = 1; i < 11; i++) {
				String timu = obj.getString("tmms" + i);
				if ("".equals(timu)) {
					break;
				}
				NoticeItem surveyItem = new NoticeItem();
				// 调查题目
				surveyItem.setQuestionText(timu);

				String tmlx = obj.getString("tmlx" + i);
				// 调查类型
				
				String tmzt = obj.getString("tmzt" + i);
				// 调查状态

				String fbrq = obj.getString("fbrq" + i);
				// 发布日期
				String xxnr=obj.getString("xxnr" + i);
				surveyItem.setQuestionType(tmlx);
				
				surveyItem.setOptionsText(xxnr);
				
				surveyItem.setQuestionState(tmzt);
				
				surveyItem.setPublishDate(fbrq);
				
				surveyItem.setQuestionNumber(obj.getString("tmxh" + i));
				
				surveyItem.setQuestionAnswer(obj.getString("tmda" + i));
				
				// Only question types "1" and "2" get an options array, split on the YoooY
				// separator; other types keep only the raw option text.
				if ("1".equals(tmlx) || "2".equals(tmlx)){
					surveyItem.setOptions(xxnr.split("YoooY"));
				}
				items.add(surveyItem);
			}
			message.what = 12;
			message.obj = items;

			int wjbh = Integer.parseInt(obj.getString("wjbh"));

			message.arg1 = wjbh;
		}
	}

	/**
	 * Re-parses the data text as an array of notices with title, attachment flag, received count,
	 * number, read count and date; reports 14 only when data was present.
	 */
	private void parseAnnouncementList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem noticeItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					// 公告标题
					noticeItem.setNoticeTitle(obj.getString("ggbt"));
					// 附件标志
					noticeItem.setAttachment(obj.getString("fj"));
					noticeItem.setReceivedCount(obj.getString("yjscount"));
					// 公告标号
					noticeItem.setNoticeId(obj.getString("ggbh"));
					// 已读数
					noticeItem.setReadCount(obj.getString("ydcount"));
					// 发布日期
					noticeItem.setPublishDate(obj.getString("fbrq"));
					items.add(noticeItem);
				}
				message.what = 14;
				message.obj = items;
			}
		}
	}

	/**
	 * Same notice rows as parseAnnouncementList but reports 15; HlxygetJztzgg1 reaches it.
	 */
	private void parseAnnouncementPage(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem noticeItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					noticeItem.setNoticeTitle(obj.getString("ggbt"));

					noticeItem.setAttachment(obj.getString("fj"));

					noticeItem.setReceivedCount(obj.getString("yjscount"));

					noticeItem.setNoticeId(obj.getString("ggbh"));

					noticeItem.setReadCount(obj.getString("ydcount"));

					noticeItem.setPublishDate(obj.getString("fbrq"));
					items.add(noticeItem);
				}
				message.what = 15;
				message.obj = items;
			}
		}
	}

	/**
	 * Same notice rows, reporting 16 even when the data field was empty, then with an empty list.
	 */
	private void parseAnnouncementBatch(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem noticeItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					noticeItem.setNoticeTitle(obj.getString("ggbt"));

					noticeItem.setAttachment(obj.getString("fj"));

					noticeItem.setReceivedCount(obj.getString("yjscount"));

					noticeItem.setNoticeId(obj.getString("ggbh"));

					noticeItem.setReadCount(obj.getString("ydcount"));

					noticeItem.setPublishDate(obj.getString("fbrq"));
					items.add(noticeItem);
				}
			}
		}
		message.what = 16;
		message.obj = items;
	}

	/**
	 * Same notice rows, reporting 17 only when data was present; HlxygetXstzgg1 reaches it.
	 */
	private void parseAnnouncementFeed(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			if (list != null) {
				for (int i = 0; i < list.length(); i++) {
					NoticeItem noticeItem = new NoticeItem();
					JSONObject obj = list.getJSONObject(i);
					noticeItem.setNoticeTitle(obj.getString("ggbt"));

					noticeItem.setAttachment(obj.getString("fj"));

					noticeItem.setReceivedCount(obj.getString("yjscount"));

					noticeItem.setNoticeId(obj.getString("ggbh"));

					noticeItem.setReadCount(obj.getString("ydcount"));

					noticeItem.setPublishDate(obj.getString("fbrq"));
					items.add(noticeItem);
				}

				message.what = 17;
				message.obj = items;
			}
		}
	}

	/**
	 * Re-parses the data text as code rows with dmz as value and dmmc as name and reports 807 with
	 * items; HlxygetSheng reaches it.
	 */
	private void parseCodeList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();

				JSONObject object = list.getJSONObject(i);
				item.setCodeValue(object.getString("dmz"));
				item.setCodeName(object.getString("dmmc"));
				items.add(item);
			}
		}

		message.what = 807;
		message.obj = items;
	}

	/**
	 * Same code rows as parseCodeList but reports 808; HlxygetShi reaches it, so the codes
	 * separate the two lists.
	 */
	private void parseCodeTable(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = new JSONArray(strResult);

			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();

				JSONObject object = list.getJSONObject(i);
				item.setCodeValue(object.getString("dmz"));
				item.setCodeName(object.getString("dmmc"));
				items.add(item);
			}
		}

		message.what = 808;
		message.obj = items;
	}

	/**
	 * Copies fourteen strings from the data object into a Bundle (img, dh, nc, yhmc, gzd, kcmc,
	 * kc, jd, shengmc, shimc, pj, id, yhbh, sheng, shi) and reports 821; HlxygetZjxxYh reaches it.
	 */
	private void parseUserProfile(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONObject object = jsonObject.getJSONObject("data");
			Bundle item = new Bundle();
			item.putString("img", object.getString("img"));
			item.putString("dh", object.getString("dh"));

			item.putString("nc", object.getString("nc"));

			item.putString("yhmc", object.getString("yhmc"));
			item.putString("gzd", object.getString("gzd"));
			item.putString("kcmc", object.getString("kcmc"));

			item.putString("kc", object.getString("kc"));

			item.putString("jd", object.getString("jd"));
			item.putString("shengmc", object.getString("shengmc"));
			item.putString("shimc", object.getString("shimc"));

			item.putString("pj", object.getString("pj"));

			item.putString("id", object.getString("id"));

			item.putString("yhbh", object.getString("yhbh"));
			item.putString("sheng", object.getString("sheng"));
			item.putString("shi", object.getString("shi"));

			message.what = 821;
			message.obj = item;
		}
	}

	/**
	 * Re-parses the data text as an object; jbcount goes into the map and each data row becomes a
	 * Bundle of rq, ly and shu under data. Reports 827, with an empty map for an empty data field.
	 */
	private void parseStatisticsMap(JSONObject jsonObject, String strResult)
			throws JSONException {
		 HashMap<String, Object> map = new HashMap<String, Object>();
		if (strResult != null) {
			JSONObject result = new JSONObject(strResult);
			map.put("jbcount", result.getString("jbcount"));
			JSONArray list = result.getJSONArray("data");
			ArrayList<Bundle> itemList = new ArrayList<Bundle>();
			for (int i = 0; i < list.length(); i++) {
				Bundle item = new Bundle();
				JSONObject object = list.getJSONObject(i);
				item.putString("rq", object.getString("rq"));
				item.putString("ly", object.getString("ly"));
				item.putString("shu", object.getString("shu"));
				itemList.add(item);
			}
			map.put("data", itemList);
		}
		message.what = 827;
		message.obj = map;
	}

	/**
	 * Reads the data array into NoticeItems with guardian name jzxm, real name, guardian id jzbh,
	 * roster id hmcbh and avatar, reporting 30000 with items.
	 */
	private void parseGuardianList(JSONObject jsonObject, String strResult)
			throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject obj = list.getJSONObject(i);
				item.setGuardianName(obj.getString("jzxm"));
				item.setRealName(obj.getString("xm"));
				item.setGuardianId(obj.getString("jzbh"));
				item.setRosterId(obj.getString("hmcbh"));
				item.setAvatar(obj.getString("tx"));
				items.add(item);
			}
		}

		message.what = 30000;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with org id, org name, student count xscount and
	 * guardian count jzcount, reporting 20000 with items.
	 */
	private void parseDepartmentStats(JSONObject jsonObject, String strResult)
			throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			for (int i = 0; i < list.length(); i++) {
				NoticeItem newsItem = new NoticeItem();

				JSONObject obj = list.getJSONObject(i);

				newsItem.setOrgId(obj.getString("zzbh"));

				newsItem.setOrgName(obj.getString("zzmc"));

				newsItem.setStudentCount(obj.getString("xscount"));

				newsItem.setGuardianCount(obj.getString("jzcount"));

				items.add(newsItem);
			}
		}

		message.what = 20000;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with clock-in sb0, clock-out xb0, day and leave qj0
	 * and reports 1311032 with items; Huizong2 reaches it.
	 */
	private void parseAttendanceList(JSONObject jsonObject, String strResult)
			throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();

				JSONObject object = list.getJSONObject(i);

				item.setClockIn(object.getString("sb0"));
				item.setClockOut(object.getString("xb0"));
				item.setDay(object.getString("day"));
				item.setDayLeave(object.getString("qj0"));
				items.add(item);
			}

			System.out.println("======jieXiJSON===="+list);
		}

		message.what = 1311032;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with result res, yearmoth and leave qj and reports
	 * 201512; qingjiaHuizongshangmian1 reaches it.
	 */
	private void parseYearMonthList(JSONObject jsonObject, String strResult)
			throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();

				JSONObject object = list.getJSONObject(i);
				item.setResult(object.getString("res"));
				item.setYearMonth(object.getString("yearmoth"));
				item.setLeave(object.getString("qj"));
				items.add(item);
			}
		}

		message.what = 201512;
		message.obj = items;
	}

	/**
	 * Keeps the res value of the data object in a NoticeItem and reports 987; an empty data field
	 * sends 987 with an empty item.
	 */
	private void parseResultCode(JSONObject jsonObject, String strResult)
			throws JSONException {
		NoticeItem item = new NoticeItem();
		if (strResult != null) {

			JSONObject object = jsonObject.getJSONObject("data");
			item.setResult(object.getString("res"));
		}

		message.what = 987;
		message.obj = item;
	}

	/**
	 * Keeps group name qzmc and group id qzbh from the data object and reports 200; isAdd_quzu
	 * reaches it.
	 */
	private void parseGroupInfo(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem item=new NoticeItem();
		if (strResult != null){
				JSONObject obj = jsonObject.getJSONObject("data");
			item.setGroupName(obj.getString("qzmc"));
			item.setGroupId(obj.getString("qzbh"));
		}

		message.what = 200;
		message.obj = item;
	}

	/**
	 * Keeps res and the check-in type dklx from the data object and reports 654; dakaleixing
	 * reaches it.
	 */
	private void parseCheckInResult(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem item=new NoticeItem();
		if (strResult != null){
			JSONObject obj = jsonObject.getJSONObject("data");
			item.setResult(obj.getString("res"));
			item.setCheckInType(obj.getString("dklx"));
		}

		message.what = 654;
		message.obj = item;
	}

	/**
	 * Copies nine approval fields from the data object into a NoticeItem and reports 200 even when
	 * data was empty.
	 */
	private void parseApprovalDetail(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem item=new NoticeItem();
		if (strResult != null){
			JSONObject obj = jsonObject.getJSONObject("data");
			item.setReviewComment(obj.getString("shyj"));
			item.setReviewer(obj.getString("shr"));
			item.setApplicant(obj.getString("sqr"));
			item.setStartDate(obj.getString("qsrq"));
			item.setReviewDate(obj.getString("shrq"));
			item.setTripStatus(obj.getString("ccdzt"));
			item.setLeaveReason(obj.getString("qjyy"));
			item.setApplyDate(obj.getString("sqrq"));
			item.setEndDate(obj.getString("jzrq"));
		}

		message.what = 200;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with apply date, applicant, form id qjtbh and form
	 * status qjtzt, reporting 300 with items.
	 */
	private void parseLeaveList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null){
			JSONArray list = jsonObject.getJSONArray("data");
			for (int i=0;i<list.length();i++){
				NoticeItem item=new NoticeItem();
				JSONObject obj=list.getJSONObject(i);
				item.setApplyDate(obj.getString("sqrq"));
				item.setApplicant(obj.getString("sqr"));
				item.setLeaveFormId(obj.getString("qjtbh"));
				item.setLeaveFormStatus(obj.getString("qjtzt"));
				items.add(item);
			}

		}

		message.what = 300;
		message.obj = items;
	}

	/**
	 * Re-parses the data text as an array of check-in records, fourteen fields each including
	 * coordinates dkjd and dkwd, distance jl and network type wllx, and reports 95511 with items.
	 */
	private void parseCheckInList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null){
			JSONArray list = new JSONArray(strResult);
			for (int i=0;i<list.length();i++){
				NoticeItem item=new NoticeItem();
				JSONObject obj=list.getJSONObject(i);
				item.setCheckInLongitude(obj.getString("dkjd"));
				item.setCheckInLocation(obj.getString("dkwz"));
				item.setCheckInType(obj.getString("dklx"));
				item.setUserType(obj.getString("yhlx"));
				item.setRosterId(obj.getString("hmcbh"));
				item.setDistance(obj.getString("jl"));
				item.setNetworkType(obj.getString("wllx"));
				item.setCheckInTime(obj.getString("dksj"));
				item.setMessage(obj.getString("msg"));
				item.setTime(obj.getString("sj"));
				item.setCheckInLatitude(obj.getString("dkwd"));
				item.setRealName(obj.getString("xm"));
				item.setRosterId0(obj.getString("hmcbh0"));
				item.setCheckInCondition(obj.getString("dktj"));
				items.add(item);
			}

		}
		message.what = 95511;
		message.obj = items;
	}

	/**
	 * Same rows as parseYearMonthList but reports 201511; qingjiaHuizongshangmian reaches it.
	 */
	private void parseYearMonthSummary(JSONObject jsonObject,String strResult) throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject obj = list.getJSONObject(i);
				item.setResult(obj.getString("res"));
				item.setYearMonth(obj.getString("yearmoth"));
				item.setLeave(obj.getString("qj"));
				items.add(item);
			}
		}
		message.what = 201511;
		message.obj = items;
	}

	/**
	 * Copies nine leave fields, including trip type name cclxmc, from the data object into a
	 * NoticeItem and reports 200.
	 */
	private void parseLeaveDetail(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem item=new NoticeItem();
		if (strResult != null){
			JSONObject obj = jsonObject.getJSONObject("data");
			item.setStartDate(obj.getString("qsrq"));
			item.setEndDate(obj.getString("jzrq"));
			item.setLeaveReason(obj.getString("qjyy"));
			item.setReviewComment(obj.getString("shyj"));
			item.setReviewer(obj.getString("shr"));
			item.setReviewDate(obj.getString("shrq"));
			item.setApplyDate(obj.getString("sqrq"));
			item.setTripStatus(obj.getString("ccdzt"));
			item.setTripTypeName(obj.getString("cclxmc"));
		}
		message.what = 200;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with res, yearmoth and qj through the short-named
	 * setters and reports 199001; guanliyuanxiangqingshangmian reaches it.
	 */
	private void parseResResYearMonthList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setRes(isnObject.getString("res"));
				item.setYearMonth(isnObject.getString("yearmoth"));
				item.setQj(isnObject.getString("qj"));
				items.add(item);
			}
		}
		message.what = 199001;
		message.obj = items;
	}
	/**
	 * Reads the data array into NoticeItems with sb0, xb0, day and qj0 and reports 1477;
	 * guanliyuanxiangqing reaches it.
	 */
	private void parseSbXbList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setSb0(isnObject.getString("sb0"));
				item.setXb0(isnObject.getString("xb0"));
				item.setDay(isnObject.getString("day"));
				item.setQj0(isnObject.getString("qj0"));
				items.add(item);
			}
		}
		message.what = 1477;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with name and seven count fields and reports 1102;
	 * tongjiasuoyou reaches it.
	 */
	private void parseStatDetailList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setName(isnObject.getString("name"));
				item.setSbcs(isnObject.getString("sbcs"));
				item.setCdcs(isnObject.getString("cdcs"));
				item.setZtcs(isnObject.getString("ztcs"));
				item.setZccs(isnObject.getString("zccs"));
				item.setQjts(isnObject.getString("qjts"));
				item.setHmcbh(isnObject.getString("hmcbh"));
				item.setCcts(isnObject.getString("ccts"));
				items.add(item);
			}
		}
		message.what = 1102;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with res and yearmoth only, reporting 131103222;
	 * Huizongshangmian reaches it.
	 */
	private void parseYearMonthOnlyList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setRes(isnObject.getString("res"));
				item.setYearMonth(isnObject.getString("yearmoth"));
				items.add(item);
			}
		}
		message.what = 131103222;
		message.obj = items;
	}

	/**
	 * Same rows as parseSbXbList, printing the raw array, and reports 131103; Huizong reaches it.
	 */
	private void parseSbXbListLogged(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setSb0(isnObject.getString("sb0"));
				item.setXb0(isnObject.getString("xb0"));
				item.setDay(isnObject.getString("day"));
				item.setQj0(isnObject.getString("qj0"));
				items.add(item);
			}
			System.out.println("======jieXiJSON====" + jsonArray);
		}
		message.what = 131103;
		message.obj = items;

	}

	/**
	 * Reads the data array into NoticeItems with sqrq, sqr, qjtbh, qjlx and qjtzt and reports 100;
	 * getGuanLiQingJiaList reaches it.
	 */
	private void parseLeaveApplyList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setSqrq(isnObject.getString("sqrq"));
				item.setSqr(isnObject.getString("sqr"));
				item.setQjtbh(isnObject.getString("qjtbh"));
				item.setQjlx(isnObject.getString("qjlx"));
				item.setQjtzt(isnObject.getString("qjtzt"));

				items.add(item);
			}
		}
		message.what = 100;
		message.obj = items;

	}

	/**
	 * Reads the data array into NoticeItems with name and the sbsj and xbsj times and reports 131;
	 * guanliyuanchaxunjintian reaches it.
	 */
	private void parseTimeRangeList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setName(isnObject.getString("name"));
				item.setSbsj(isnObject.getString("sbsj"));
				item.setXbsj(isnObject.getString("xbsj"));
				items.add(item);
			}
		}
		message.what = 131;
		message.obj = items;

	}

	/**
	 * Reads the data array into NoticeItems with name and four counts and reports 54119;
	 * guanliyuan reaches it.
	 */
	private void parseStatSummaryList(JSONObject jsonResponse,String str)
			throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setName(isnObject.getString("name"));
				item.setSbcs(isnObject.getString("sbcs"));
				item.setCdcs(isnObject.getString("cdcs"));
				item.setZtcs(isnObject.getString("ztcs"));
				item.setZccs(isnObject.getString("zccs"));
				items.add(item);
			}
		}
		message.what = 54119;
		message.obj = items;

	}

	/**
	 * Parse list data of clock-in list
	 * @param jsonResponse
	 * @throws JSONException
	 */
	private void parseClockInList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setXm(isnObject.getString("xm"));
				item.setDksj(isnObject.getString("dksj"));
				item.setSxbzt(isnObject.getString("sxbzt"));
				// dklx is read as text and parsed as an int: 1 gets the work-start clock-in label,
				// 2 the clock-out label, and any other number leaves the label unset.
				switch (Integer.parseInt(isnObject.getString("dklx"))) {
				case 1:
					item.setDklxLabel("上班打卡：");
					break;
				case 2:
					item.setDklxLabel("下班打卡：");
					break;
				default:
					break;
				}
				items.add(item);
			}
		}
		// 4886459 goes out with items even when data was empty, then with an empty list.
		message.what = 4886459;
		message.obj = items;
	}

	/**
	 * Parse detail data of leave approval
	 * @param jsonResponse
	 * @throws JSONException
	 */
	private void parseLeaveApprovalDetail(JSONObject jsonResponse,String str) throws JSONException
	{
		// The item is created before the null check, so 200 goes out with an empty NoticeItem when
		// the data field was empty.
		NoticeItem item = new NoticeItem();

		if (str != null)
		{
			JSONObject jsonObject = jsonResponse.getJSONObject("data");
			item.setShyj(jsonObject.getString("shyj"));
			item.setShr(jsonObject.getString("shr"));
			item.setSqr(jsonObject.getString("sqr"));
			item.setQsrq(jsonObject.getString("qsrq"));
			item.setShrq(jsonObject.getString("shrq"));
			item.setSqrq(jsonObject.getString("sqrq"));
			item.setQjtzt(jsonObject.getString("qjtzt"));
			item.setQjyy(jsonObject.getString("qjyy"));
			item.setQjlx(jsonObject.getString("qjlx"));
			item.setJzrq(jsonObject.getString("jzrq"));
			item.setLx(jsonObject.getString("lx"));
		}
		message.what = 200;
		message.obj = item;
	}

	/*******
	 *
	 *
	 * 解析调查问卷
	 *
	 *
	 * @param jsonResponse
	 * @throws JSONException
	 */

	private void parseQuestionnaire2(JSONObject jsonResponse,String str) throws JSONException
	{
		// Same numbered-question walk as parseQuestionnaire but without the intro Bundle; reports
		// 1003 with items and the number wjbh in arg1.
		if (str != null)
		{
			JSONObject jsonObject = jsonResponse.getJSONObject("data");

			for (int i = 1; i < 11; i++)
			{
				String tm = jsonObject.getString("tmms" + i);
				if ("".equals(tm))
					break;
				NoticeItem item = new NoticeItem();
				item.setTmms(tm);

				String qlx = jsonObject.getString("tmlx" + i);
				String nr = jsonObject.getString("xxnr" + i);
				item.setTmlx(qlx);
				item.setXxnr(nr);
				item.setTmxh(jsonObject.getString("tmxh" + i));

				item.setTmda(jsonObject.getString("tmda" + i));

				// question types 1 and 2 carry their options joined by "YoooY"
				if ("1".equals(qlx) || "2".equals(qlx))
					item.setOptions(nr.split("YoooY"));
				items.add(item);
			}
			message.what = 1003;
			message.obj = items;
			int wjbh = Integer.parseInt(jsonObject.getString("wjbh"));
			message.arg1 = wjbh;
		}
	}

	/**
	 * Parse this interface lists properties questionnaire
	 * @param jsonResponse
	 * @throws JSONException
	 */
	private void parseSurveyListA(JSONObject jsonResponse,String str) throws JSONException
	{
		// Re-parses the data text as survey rows with eight fields and reports 119 only when data
		// was present; Jz_wenjuantijiao reaches it.
		if (str != null)
		{
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setYjscount(jsonObject.getString("yjscount"));
				item.setWjtm(jsonObject.getString("wjtm"));
				item.setYdcount(jsonObject.getString("ydcount"));
				item.setJzrq(jsonObject.getString("jzrq"));
				item.setWjbh(jsonObject.getString("wjbh"));
				item.setWjglbh(jsonObject.getString("wjglbh"));
				item.setYtjcount(jsonObject.getString("ytjcount"));
				item.setFbr(jsonObject.getString("fbr"));
				items.add(item);
			}
			message.what = 119;
			message.obj = items;
		}
	}

	/**
	 * Same survey rows as parseSurveyListA but reports 234; Jz_wenjuanbaocun reaches it.
	 */
	private void parseSurveyListB(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setYjscount(jsonObject.getString("yjscount"));
				item.setWjtm(jsonObject.getString("wjtm"));
				item.setYdcount(jsonObject.getString("ydcount"));
				item.setJzrq(jsonObject.getString("jzrq"));
				item.setWjbh(jsonObject.getString("wjbh"));
				item.setWjglbh(jsonObject.getString("wjglbh"));
				item.setYtjcount(jsonObject.getString("ytjcount"));
				item.setFbr(jsonObject.getString("fbr"));
				items.add(item);
			}
			message.what = 234;
			message.obj = items;
		}
	}

	/**
	 * Same survey rows, reporting 123 even when the data field was empty; HlxyJzgetWjList reaches
	 * it.
	 */
	private void parseSurveyListC(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = new JSONArray(str);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setYjscount(jsonObject.getString("yjscount"));
				item.setWjtm(jsonObject.getString("wjtm"));
				item.setYdcount(jsonObject.getString("ydcount"));
				item.setJzrq(jsonObject.getString("jzrq"));
				item.setWjbh(jsonObject.getString("wjbh"));
				item.setWjglbh(jsonObject.getString("wjglbh"));
				item.setYtjcount(jsonObject.getString("ytjcount"));
				item.setFbr(jsonObject.getString("fbr"));
				items.add(item);
			}
		}
		message.what = 123;
		message.obj = items;
	}

	/**
	 * Parse the school organization data list
	 * @param str
	 * @throws JSONException
	 */
	private void parseOrganizationList(String str, JSONObject jsonResponse) throws JSONException {
		// Reads the data array straight from the reply without checking the string, so an empty
		// data field makes getJSONArray throw and ends as 4000; otherwise reports 1 with zzbh and
		// zzmc items.
		JSONArray jsonArray = jsonResponse.getJSONArray("data");
		if (jsonArray != null)
		{
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setZzbh(jsonObject.getString("zzbh"));
				item.setZzmc(jsonObject.getString("zzmc"));
				items.add(item);
			}
			message.what = 1;
			message.obj = items;
		}
	}
	/**
	 * parse count list data
	 * @param jsonResponse
	 * @param str
	 */

	private void parseCountList(JSONObject jsonResponse,String str) throws JSONException
	{
		// Reads the data array into NoticeItems with rq, count, bz, name, img, and h stored
		// through setZt; reports 100 only when data was present.
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setRq(jsonObject.getString("rq"));
				item.setCount(jsonObject.getString("count"));
				item.setBz(jsonObject.getString("bz"));
				item.setName(jsonObject.getString("name"));
				item.setImg(jsonObject.getString("img"));
				item.setZt(jsonObject.getString("h"));
				items.add(item);
			}

			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Notification list information column A remote access to the data
	 *
	 * @param str1
	 *            Analysis of network data
	 * @throws JSONException
	 *             captures JSON data format exceptions
	 */
	private void parseNoticeListA(JSONObject resultDs,String str,String str1) throws JSONException {
		// Re-parses the data text as an array of notices with date, number, title and read and
		// received counts, reporting 1 with items even when data was empty.
		if (str1 != null) {

			JSONArray jsonOnline = new JSONArray(str1);
			for (int i = 0; i < jsonOnline.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonOnline.getJSONObject(i);
				item.setFbrq(isnObject.getString("fbrq"));
				item.setGgbh(isnObject.getString("ggbh"));
				item.setGgbt(isnObject.getString("ggbt"));
				item.setYdcount(isnObject.getString("ydcount"));
				item.setYjscount(isnObject.getString("yjscount"));
				items.add(item);
			}
		}
		message.what = 1;
		message.obj = items;

	}


	/**
	 * parse count list data
	 *
	 * @param jsonResponse
	 * @param str
	 */
	private void parseCountListWithId(JSONObject jsonResponse, String str)
			throws JSONException {
		// Reads the data array into NoticeItems with id, rq, count, bz, name and img and reports
		// 200; qiuzhujiazai reaches it.
		if (str != null) {
			JSONArray jsonArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setId(jsonObject.getString("id"));
				item.setRq(jsonObject.getString("rq"));
				item.setCount(jsonObject.getString("count"));
				item.setBz(jsonObject.getString("bz"));
				item.setName(jsonObject.getString("name"));
				item.setImg(jsonObject.getString("img"));
				items.add(item);
			}

			message.what = 200;
			message.obj = items;
		}
	}




	/**
	 * Re-parses the data text as one published notice with date, title, content, attachment and
	 * publisher; reports what 0.
	 */
	private void parseNoticeDetailA(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			JSONObject jsonObject = new JSONObject(str1);

			item.setFbrq(jsonObject.getString("fbrq"));
			item.setGgbt(jsonObject.getString("ggbt"));
			item.setGgnr(jsonObject.getString("ggnr"));
			item.setFj(jsonObject.getString("fj"));
			item.setFbr(jsonObject.getString("fbr"));
		}
		message.what = 0;
		message.obj = item;
	}

	/**
	 * Same rows as parseCountListWithId but reports 100; qiuzhu reaches it.
	 */
	private void parseCountListWithIdB(JSONObject jsonResponse, String str)
			throws JSONException {
		if (str != null) {
			JSONArray jsonArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setId(jsonObject.getString("id"));
				item.setRq(jsonObject.getString("rq"));
				item.setCount(jsonObject.getString("count"));
				item.setBz(jsonObject.getString("bz"));
				item.setName(jsonObject.getString("name"));
				item.setImg(jsonObject.getString("img"));
				items.add(item);
			}

			message.what = 100;
			message.obj = items;
		}
	}



	/**
	 * Reads notice rows from the reply's data array rather than from the text, reporting 1 with
	 * items; TongZhiGongGaoYiDu reaches it.
	 */
	private void parseNoticeListB(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		if (str1 != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setFbrq(isnObject.getString("fbrq"));
				item.setGgbh(isnObject.getString("ggbh"));
				item.setGgbt(isnObject.getString("ggbt"));
				item.setYdcount(isnObject.getString("ydcount"));
				item.setYjscount(isnObject.getString("yjscount"));
				items.add(item);
			}
		}
		message.what = 1;
		message.obj = items;

	}


	/**
	 * Reads the data array into NoticeItems with sqjsnum, spjsnum, spzt, apply date, zzmc and id,
	 * reporting 200 and printing the count.
	 */
	private void parseJudgeList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setSqjsnum(jsonObject.getString("sqjsnum"));
				item.setSpjsnum(jsonObject.getString("spjsnum"));
				item.setSpzt(jsonObject.getString("spzt"));
				item.setJudgeSqrq(jsonObject.getString("sqrq"));
				item.setZzmc(jsonObject.getString("zzmc"));
				item.setId(jsonObject.getString("id"));
				items.add(item);
			}

			message.what = 200;
			message.obj = items;
			System.out.println("======看下数组数据===" + items.size());
		}
	}

	/**
	 * Re-parses the data text as one draft notice with title, date, content, ggbh, hmcbh, zzbh and
	 * sf, and reports 4.
	 */
	private void parseNoticeDetailB(JSONObject jsonResponse,String str,String str1) throws JSONException {
		NoticeItem item = new NoticeItem();

		if (str1 != null) {
			JSONObject jsonObject = new JSONObject(str1);
			item.setGgbt(jsonObject.getString("ggbt"));
			item.setFbrq(jsonObject.getString("fbrq"));
			item.setGgnr(jsonObject.getString("ggnr"));
			item.setGgbh(jsonObject.getString("ggbh"));
			item.setHmcbh(jsonObject.getString("hmcbh"));
			item.setZzbh(jsonObject.getString("zzbh"));
			item.setSf(jsonObject.getString("sf"));
		}

		message.what = 4;
		message.obj = item;
	}

	/*
	 * Parse the judge application detail: summary fields plus the judges' list under "mList"
	 */
	private void parseJudgeDetail(JSONObject jsonResponse,String str) throws JSONException
	{
		// Summary fields sqjss, sqrq, zzmc, spjs, xynum and kbnum come from the data object, and
		// each jss row yields seven NoticeItem fields; reports 100 with the map.
		if (str != null)
		{
			HashMap map = new HashMap<>();
			JSONObject jsonObject = jsonResponse.getJSONObject("data");
			String sqjss = jsonObject.getString("sqjss");
			String sqrq = jsonObject.getString("sqrq");
			String zzmc = jsonObject.getString("zzmc");
			String spjs = jsonObject.getString("spjs");
			String xynum = jsonObject.getString("xynum");
			String kbnum = jsonObject.getString("kbnum");
			JSONArray jsonArray = jsonObject.getJSONArray("jss");
			if (jsonArray != null)
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject judgeObject = jsonArray.getJSONObject(i);
					NoticeItem item = new NoticeItem();
					item.setJbnl(judgeObject.getString("jbnl"));
					item.setDjkb(judgeObject.getString("djkb"));
					item.setSknl(judgeObject.getString("sknl"));
					item.setZt(judgeObject.getString("zt"));
					item.setGtnl(judgeObject.getString("gtnl"));
					item.setXm(judgeObject.getString("xm"));
					item.setFfk(judgeObject.getString("ffk"));
					items.add(item);
				}
				map.put("mList", items);
			}
			map.put("sqjss", sqjss);
			map.put("sqrq", sqrq);
			map.put("zzmc", zzmc);
			map.put("spjs", spjs);
			map.put("xynum", xynum);
			map.put("kbnum", kbnum);
			message.what = 100;
			message.obj = map;
		}
	}

	/*
	 * Parse user information
	 */
	private void parseUserProfile(JSONObject jsonResponse,String str1,String str) throws JSONException
	{
		// Re-parses the data text as one profile object and copies sixteen fields into a
		// NoticeItem; reports 1 with the item, left empty when data was empty.
		NoticeItem item = new NoticeItem();
		if (str != null)
		{
			JSONObject jsonObject = new JSONObject(str);

			item.setQm(jsonObject.getString("qm"));
			item.setYhsj(jsonObject.getString("yhsj"));
			item.setYhyx(jsonObject.getString("yhyx"));
			item.setXm(jsonObject.getString("xm"));
			item.setXx(jsonObject.getString("xx"));
			item.setGlzz(jsonObject.getString("glzz"));
			item.setRq(jsonObject.getString("rq"));
			item.setMdrsz(jsonObject.getString("mdrsz"));
			item.setTx(jsonObject.getString("tx"));
			item.setNc(jsonObject.getString("nc"));
			item.setShengmc(jsonObject.getString("shengmc"));
			item.setShimc(jsonObject.getString("shimc"));
			item.setSheng(jsonObject.getString("sheng"));
			item.setShi(jsonObject.getString("shi"));
			item.setQd(jsonObject.getString("qd"));
			item.setJbcount(jsonObject.getString("jbcount"));
		}
		message.what = 1;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with xm, outnum, zt, jslx and hmcbh and reports 200;
	 * guanliwaipaijiangshijiazai reaches it.
	 */
	private void parseOutNumList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
			{
				JSONArray jsonArray = jsonResponse.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject isnObject = jsonArray.getJSONObject(i);
					NoticeItem item = new NoticeItem();
					item.setXm(isnObject.getString("xm"));
					item.setOutnum(isnObject.getString("outnum"));
					item.setZt(isnObject.getString("zt"));
					item.setJslx(isnObject.getString("jslx"));
					item.setHmcbh(isnObject.getString("hmcbh"));
					items.add(item);
				}
				message.what = 200;
				message.obj = items;
			}
	}



	/**
	 * Re-parses the data text as one notice with date, title, content, attachment and publisher
	 * and reports what 0; HlxygetTzggmessage reaches it.
	 */
	private void parseNoticeDetailC(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			JSONObject jsonObject = new JSONObject(str1);

			item.setFbrq(jsonObject.getString("fbrq"));
			item.setGgbt(jsonObject.getString("ggbt"));
			item.setGgnr(jsonObject.getString("ggnr"));
			item.setFj(jsonObject.getString("fj"));
			item.setFbr(jsonObject.getString("fbr"));
		}
		message.what = 0;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with track gj and date gjrq and reports 100;
	 * guanyiyuanchakanjiangshiguiji reaches it.
	 */
	private void parseTrackList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			JSONArray jsonArray = jsonResponse.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++)
			{
				NoticeItem item = new NoticeItem();
				JSONObject isnObject = jsonArray.getJSONObject(i);
				item.setGj(isnObject.getString("gj"));
				item.setGjrq(isnObject.getString("gjrq"));
				items.add(item);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Same fields as parseNoticeDetailC, reporting 0; HlxygetzyTzggmessage reaches it.
	 */
	private void parseNoticeDetailD(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			JSONObject jsonObject = new JSONObject(str1);

			item.setFbrq(jsonObject.getString("fbrq"));
			item.setGgbt(jsonObject.getString("ggbt"));
			item.setGgnr(jsonObject.getString("ggnr"));
			item.setFj(jsonObject.getString("fj"));
			item.setFbr(jsonObject.getString("fbr"));
		}
		message.what = 0;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with seven confirmation fields (qrrq, zt, lqr, lqrq,
	 * zzmc, txjs, bh) and reports 100; waipaijiangshicishu reaches it.
	 */
	private void parseConfirmList(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray outlqrArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < outlqrArray.length(); i++) {
				JSONObject outlqrObject = outlqrArray.getJSONObject(i);
				NoticeItem item = new NoticeItem();
				item.setQrrq(outlqrObject.getString("qrrq"));
				item.setZt(outlqrObject.getString("zt"));
				item.setLqr(outlqrObject.getString("lqr"));
				item.setLqrq(outlqrObject.getString("lqrq"));
				item.setZzmc(outlqrObject.getString("zzmc"));
				item.setTxjs(outlqrObject.getString("txjs"));
				item.setBh(outlqrObject.getString("bh"));
				items.add(item);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Re-parses the data text as module rows with mkbh and mkmc and reports 18 with items, empty
	 * for an empty data field.
	 */
	private void parseModuleList(JSONObject jsonObject, String tag, String part) throws JSONException {
		if (part != null) {
			JSONArray jsonArray = new JSONArray(part);
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = jsonArray.getJSONObject(i);
				item.setMkbh(listObj.getString("mkbh"));
				item.setMkmc(listObj.getString("mkmc"));
				items.add(item);
			}
		}
		message.what = 18;
		message.obj = items;
	}

	/**
	 * Same rows as parseConfirmList but reports 200; waipaijiangshicishujiazai reaches it.
	 */
	private void parseConfirmListPage(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray outlqrArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < outlqrArray.length(); i++) {
				JSONObject outlqrObject = outlqrArray.getJSONObject(i);
				NoticeItem item = new NoticeItem();
				item.setQrrq(outlqrObject.getString("qrrq"));
				item.setZt(outlqrObject.getString("zt"));
				item.setLqr(outlqrObject.getString("lqr"));
				item.setLqrq(outlqrObject.getString("lqrq"));
				item.setZzmc(outlqrObject.getString("zzmc"));
				item.setTxjs(outlqrObject.getString("txjs"));
				item.setBh(outlqrObject.getString("bh"));
				items.add(item);
			}
			message.what = 200;
			message.obj = items;
		}
	}

	/**
	 * Re-parses the data text as an array but fills one NoticeItem, overwriting it per row, and
	 * reports 19.
	 */
	private void parseLeaveCounts(JSONObject jsonObject, String tag, String part) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (part != null) {
			JSONArray jsonArray = new JSONArray(part);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject listObj = jsonArray.getJSONObject(i);
				// Example: rows [{qjtcount:1, ccdcount:2}, {qjtcount:3, ccdcount:4}] leave the
				// item with 3 and 4, the last row's values.
				item.setQjtcount(listObj.getString("qjtcount"));
				item.setCcdcount(listObj.getString("ccdcount"));
			}
		}
		message.what = 19;
		message.obj = item;
	}

	/**
	 * Same rows as parseOutNumList but reports 100; guanliwaipaijiangshi reaches it.
	 */
	private void parseHandoverList(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray outlqrArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < outlqrArray.length(); i++) {
				JSONObject outlqrObject = outlqrArray.getJSONObject(i);
				NoticeItem item = new NoticeItem();
				item.setXm(outlqrObject.getString("xm"));
				item.setOutnum(outlqrObject.getString("outnum"));
				item.setZt(outlqrObject.getString("zt"));
				item.setJslx(outlqrObject.getString("jslx"));
				item.setHmcbh(outlqrObject.getString("hmcbh"));
				items.add(item);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Re-parses the data text as an object and keeps its tx in a NoticeItem, reporting 24 even
	 * when data was empty.
	 */
	private void parseAvatar(JSONObject jsonObject, String tag, String part) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (part != null) {
			JSONObject listObj = new JSONObject(part);
			item.setTx(listObj.getString("tx"));
		}
		message.what = 24;
		message.obj = item;
	}

	/**
	 * Reads the data array into NoticeItems with sqjsnum, spjsnum, spzt, sqrq, zzmc and id,
	 * reporting 100 and printing the count.
	 */
	private void parseApplyList(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray outlqrArray = jsonObject.getJSONArray("data");

			for (int i = 0; i < outlqrArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = outlqrArray.getJSONObject(i);
				item.setSqjsnum(listObj.getString("sqjsnum"));
				item.setSpjsnum(listObj.getString("spjsnum"));
				item.setSpzt(listObj.getString("spzt"));
				item.setSqrq(listObj.getString("sqrq"));
				item.setZzmc(listObj.getString("zzmc"));
				item.setId(listObj.getString("id"));
				items.add(item);
			}
			message.what = 100;
			message.obj = items;

			System.out.println("======看下数组数据===" + items.size());
		}
	}

	/**
	 * An empty data field or the text "[]" reports 35 with no obj; otherwise each row fills
	 * fourteen folder and file fields and 25 goes out with items.
	 */
	private void parseFileList(JSONObject jsonObject, String tag, String part) throws JSONException {

		if (part != null && !"[]".equals(part)) {
			JSONArray jsonArray = new JSONArray(part);
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = jsonArray.getJSONObject(i);
				item.setWjjmc(listObj.getString("wjjmc"));
				// getInt also accepts a number sent as text, so count "3" and count 3 both give 3;
				// non-numeric text throws JSONException.
				item.setCount(listObj.getInt("count"));
				item.setWjjbh(listObj.getString("wjjbh"));
				item.setFwjjbh(listObj.getString("fwjjbh"));
				item.setCjr(listObj.getString("cjr"));
				item.setWjmc(listObj.getString("wjmc"));
				item.setCjrq(listObj.getString("cjrq"));
				item.setWjdx(listObj.getString("wjdx"));
				item.setZan(listObj.getString("zan"));
				item.setWjms(listObj.getString("wjms"));
				item.setXzrs(listObj.getString("xzrs"));
				item.setYdrs(listObj.getString("ydrs"));
				item.setWjbh(listObj.getString("wjbh"));
				item.setIssave(listObj.getString("issave"));
				items.add(item);
			}

			message.what = 25;
			message.obj = items;
		}

		else {
			message.what = 35;
		}
	}

	/**
	 * Reads seven summary strings and a data array of reviewed teachers from the data object; the
	 * teacher items go into the map under mlst and the map is sent under 100.
	 */
	private void parseApplyDetail(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray detailArray = null;
			HashMap<String, Object> map = new HashMap<String, Object>();

			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			String rq = jsonObject1.getString("rq");
			String sqjs = jsonObject1.getString("sqjs");
			String zt = jsonObject1.getString("zt");
			String spjs = jsonObject1.getString("spjs");
			String sprq = jsonObject1.getString("sprq");
			String sply = jsonObject1.getString("sply");
			String dlssqjsbh = jsonObject1.getString("dlssqjsbh");

			detailArray = jsonObject1.getJSONArray("data");
			if (detailArray != null) {
				for (int i = 0; i < detailArray.length(); i++) {
					NoticeItem item = new NoticeItem();
					JSONObject listObj = detailArray.getJSONObject(i);
					item.setXm(listObj.getString("xm"));
					item.setSknl(listObj.getString("sknl"));
					item.setDjkb(listObj.getString("djkb"));
					item.setGtnl(listObj.getString("gtnl"));
					item.setJbnl(listObj.getString("jbnl"));
					item.setFfk(listObj.getString("ffk"));
					item.setHmcbh(listObj.getString("hmcbh"));
					items.add(item);
				}

				map.put("mlst", items);
			}

			map.put("rq", rq);
			map.put("sqjs", sqjs);
			map.put("spjs", spjs);
			map.put("zt", zt);
			map.put("sprq", sprq);
			map.put("sply", sply);
			map.put("dlssqjsbh", dlssqjsbh);

			message.what = 100;
			message.obj = map;
		}

	}

	/**
	 * The text "[]" reports 36 with no obj; any other data text is parsed as folder rows with
	 * fourteen fields and sent under 26.
	 */
	private void parseSharedFileList(JSONObject jsonObject, String tag, String part) throws JSONException {
		if (!"[]".equals(part)) {
			JSONArray fileArray = new JSONArray(part);
			for (int i = 0; i < fileArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject fileObject = fileArray.getJSONObject(i);
				item.setWjjmc(fileObject.getString("wjjmc"));
				item.setCount(fileObject.getInt("count"));
				item.setWjjbh(fileObject.getString("wjjbh"));
				item.setFwjjbh(fileObject.getString("fwjjbh"));
				item.setCjrq(fileObject.getString("cjrq"));
				item.setCjr(fileObject.getString("cjr"));
				item.setWjmc(fileObject.getString("wjmc"));
				item.setWjdx(fileObject.getString("wjdx"));
				item.setZan(fileObject.getString("zan"));
				item.setWjms(fileObject.getString("wjms"));
				item.setXzrs(fileObject.getString("xzrs"));
				item.setYdrs(fileObject.getString("ydrs"));
				item.setWjbh(fileObject.getString("wjbh"));
				item.setIsShare(fileObject.getString("isShare"));
				items.add(item);
			}

			message.what = 26;
			message.obj = items;
		} else
			message.what = 36;
	}

	/**
	 * Reads the data array into NoticeItems with apply date, the two teacher names sqjsxm and
	 * spjsxm, zt and id, reporting 100 with items.
	 */
	private void parseReviewList(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray jsonArray;
			jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObject = jsonArray.getJSONObject(i);
				item.setReviewSqrq(listObject.getString("sqrq"));
				item.setSqjsxm(listObject.getString("sqjsxm"));
				item.setSpjsxm(listObject.getString("spjsxm"));
				item.setZt(listObject.getString("zt"));
				item.setId(listObject.getString("id"));
				items.add(item);
			}
		}
		message.what = 100;
		message.obj = items;
	}

	/**
	 * An empty or null data text leaves what 0; otherwise each row fills thirteen file fields and
	 * 27 is sent with items.
	 */
	private void parseFileListAlt(JSONObject jsonObject, String tag, String part) throws JSONException {
		if (part != null && !"".equals(part)) {
			JSONArray fileArray = new JSONArray(part);
			for (int i = 0; i < fileArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject fileObject = fileArray.getJSONObject(i);
				item.setWjjmc(fileObject.getString("wjjmc"));
				item.setWjjbh(fileObject.getString("wjjbh"));
				item.setFwjjbh(fileObject.getString("fwjjbh"));
				item.setCjr(fileObject.getString("cjr"));
				item.setWjmc(fileObject.getString("wjmc"));
				item.setCjrq(fileObject.getString("cjrq"));
				item.setWjdx(fileObject.getString("wjdx"));
				item.setZan(fileObject.getString("zan"));
				item.setWjms(fileObject.getString("wjms"));
				item.setXzrs(fileObject.getString("xzrs"));
				item.setYdrs(fileObject.getString("ydrs"));
				item.setWjbh(fileObject.getString("wjbh"));
				item.setIsShare(fileObject.getString("isShare"));
				items.add(item);
			}

			message.what = 27;
			message.obj = items;
		}
	}

	/**
	 * Same rows as parseReviewList but reports 200; dailishanglistjiazai reaches it.
	 */
	private void parseReviewListPage(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray jsonArray;
			jsonArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObject = jsonArray.getJSONObject(i);
				item.setReviewSqrq(listObject.getString("sqrq"));
				item.setSqjsxm(listObject.getString("sqjsxm"));
				item.setSpjsxm(listObject.getString("spjsxm"));
				item.setZt(listObject.getString("zt"));
				item.setId(listObject.getString("id"));
				items.add(item);
			}

		}
		message.what = 200;
		message.obj = items;

	}

	/**
	 * Re-parses the data text as an object and keeps its url in a NoticeItem, reporting 29;
	 * HlxydownloadWj reaches it.
	 */
	private void parseUrl(JSONObject jsonObject, String tag, String part) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (part != null) {
			JSONObject listObj = new JSONObject(part);
			item.setUrl(listObj.getString("url"));
		}
		message.what = 29;
		message.obj = item;

	}

	/**
	 * Reads jsifqr, dlsifqr and dlssqjslqrwbh from the data object plus the gjlist track rows
	 * under mlst, and sends the map under 100.
	 */
	private void parseTransferDetail(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			HashMap<String, Object> map = new HashMap<String, Object>();
			String jsifqr = jsonObject1.getString("jsifqr");
			String dlsifqr = jsonObject1.getString("dlsifqr");
			String dlssqjslqrwbh = jsonObject1.getString("dlssqjslqrwbh");
			JSONArray gjListArray = jsonObject1.getJSONArray("gjlist");

			if (gjListArray != null) {
				for (int i = 0; i < gjListArray.length(); i++) {
					NoticeItem item = new NoticeItem();
					JSONObject detailObj = gjListArray.getJSONObject(i);
					item.setGj(detailObj.getString("gj"));
					item.setGjrq(detailObj.getString("gjrq"));
					items.add(item);
				}

				map.put("mlst", items);
			}

			map.put("jsifqr", jsifqr);
			map.put("dlsifqr", dlsifqr);
			map.put("dlssqjslqrwbh", dlssqjslqrwbh);

			message.what = 100;
			message.obj = map;
		}

	}

	/**
	 * Re-parses the data text as file rows with fifteen fields, including url and isShare, and
	 * reports 31 with items; HlxyfindByName reaches it.
	 */
	private void parseFileUrlList(JSONObject jsonObject, String tag, String part) throws JSONException {
		if (part != null) {
			JSONArray listArray = new JSONArray(part);
			for (int i = 0; i < listArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = listArray.getJSONObject(i);
				item.setUrl(listObj.getString("url"));
				item.setWjjmc(listObj.getString("wjjmc"));
				item.setWjjbh(listObj.getString("wjjbh"));
				item.setFwjjbh(listObj.getString("fwjjbh"));
				item.setCjr(listObj.getString("cjr"));
				item.setWjmc(listObj.getString("wjmc"));
				item.setCjrq(listObj.getString("cjrq"));
				item.setWjdx(listObj.getString("wjdx"));
				item.setZan(listObj.getString("zan"));
				item.setWjms(listObj.getString("wjms"));
				item.setXzrs(listObj.getString("xzrs"));
				item.setYdrs(listObj.getString("ydrs"));
				item.setWjbh(listObj.getString("wjbh"));
				item.setIssave(listObj.getString("issave"));
				item.setIsShare(listObj.getString("isShare"));
				items.add(item);
			}
		}
		message.what = 31;
		message.obj = items;

	}

	/**
	 * Reads five rating fields from the data object and the dlskhjs rows, nine fields each, into a
	 * map with the items under mlist, and reports 600.
	 */
	private void parseSalaryDetail(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");

			String djkb = jsonObject1.getString("djkb");
			String sknl = jsonObject1.getString("sknl");
			String gtnl = jsonObject1.getString("gtnl");
			String jbnl = jsonObject1.getString("jbnl");
			String ffk = jsonObject1.getString("ffk");

			JSONArray gjListArray = jsonObject1.getJSONArray("dlskhjs");

			if (gjListArray != null) {
				for (int i = 0; i < gjListArray.length(); i++) {
					NoticeItem item = new NoticeItem();
					JSONObject detailObj = gjListArray.getJSONObject(i);
					item.setDjkb(detailObj.getString("djkb"));
					item.setBz(detailObj.getString("bz"));
					item.setXm(detailObj.getString("xm"));
					item.setGtnl(detailObj.getString("gtnl"));
					item.setZzmc(detailObj.getString("zzmc"));
					item.setJbnl(detailObj.getString("jbnl"));
					item.setSknl(detailObj.getString("sknl"));
					item.setFfk(detailObj.getString("ffk"));
					item.setDlssum(detailObj.getString("dlssum"));
					items.add(item);
				}

				map.put("mlist", items);
			}
			System.out.println("================================================" + items.size());
			map.put("djkb", djkb);
			map.put("sknl", sknl);
			map.put("gtnl", gtnl);
			map.put("jbnl", jbnl);
			map.put("ffk", ffk);

			message.what = 600;
			message.obj = map;
		}
	}

	/**
	 * Re-parses the data text as file rows with thirteen fields and reports 33 with items, empty
	 * when data was empty.
	 */
	private void parseFileListSimple(JSONObject jsonObject, String tag, String part) throws JSONException {
		if (part != null) {
			JSONArray listArray = new JSONArray(part);
			for (int i = 0; i < listArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = listArray.getJSONObject(i);
				item.setWjjmc(listObj.getString("wjjmc"));
				item.setWjjbh(listObj.getString("wjjbh"));
				item.setFwjjbh(listObj.getString("fwjjbh"));
				item.setCjr(listObj.getString("cjr"));
				item.setWjmc(listObj.getString("wjmc"));
				item.setCjrq(listObj.getString("cjrq"));
				item.setWjdx(listObj.getString("wjdx"));
				item.setZan(listObj.getString("zan"));
				item.setWjms(listObj.getString("wjms"));
				item.setXzrs(listObj.getString("xzrs"));
				item.setYdrs(listObj.getString("ydrs"));
				item.setWjbh(listObj.getString("wjbh"));
				item.setIssave(listObj.getString("issave"));
				items.add(item);
			}
		}

		message.what = 33;
		message.obj = items;
	}

	/**
	 * Reads the data array into NoticeItems with nine dispatch fields and reports 100;
	 * waipaijiangshi reaches it.
	 */
	private void parseDispatchList(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray listArray = jsonObject.getJSONArray("data");

			for (int i = 0; i < listArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = listArray.getJSONObject(i);

				item.setJszt(listObj.getString("jszt"));
				item.setDd(listObj.getString("dd"));
				item.setScjs(listObj.getString("scjs"));
				item.setLqrq(listObj.getString("lqrq"));
				item.setDlsqrrq(listObj.getString("dlsqrrq"));
				item.setDlshmcbh(listObj.getString("dlshmcbh"));
				item.setDlssqjsbh(listObj.getString("dlssqjsbh"));
				item.setDlssqjslqrwbh(listObj.getString("dlssqjslqrwbh"));
				item.setZzbh(listObj.getString("zzbh"));
				items.add(item);
			}
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * Copies thirty-five salary fields from the data object into a map, plus wxyj, a list of
	 * Bundles of id, dmz, dmfw, dmbh and dmmc, and reports 38; HlxyMygzd reaches it.
	 */
	private void parseSalaryReport(JSONObject jsonObject, String tag, String part) throws JSONException {

		if (part != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			JSONObject jsonObject1 = jsonObject.getJSONObject("data");
			map.put("zcqjkk", jsonObject1.getString("zcqjkk"));
			map.put("gsbx", jsonObject1.getString("gsbx"));
			map.put("rq", jsonObject1.getString("rq"));
			map.put("sbqjqj", jsonObject1.getString("sbqjqj"));
			map.put("rzsj", jsonObject1.getString("rzsj"));
			map.put("zfgjj", jsonObject1.getString("zfgjj"));

			map.put("jxkh", jsonObject1.getString("jxkh"));
			map.put("sybx", jsonObject1.getString("sybx"));
			map.put("byzcqj", jsonObject1.getString("byzcqj"));
			map.put("syubx", jsonObject1.getString("syubx"));
			map.put("cdkk", jsonObject1.getString("cdkk"));
			map.put("kg", jsonObject1.getString("kg"));

			map.put("gzdbh", jsonObject1.getString("gzdbh"));
			map.put("qtjj", jsonObject1.getString("qtjj"));

			map.put("sbqjqjkk", jsonObject1.getString("sbqjqjkk"));

			map.put("qqj", jsonObject1.getString("qqj"));
			map.put("hz", jsonObject1.getString("hz"));
			map.put("gwjt", jsonObject1.getString("gwjt"));
			map.put("byxj", jsonObject1.getString("byxj"));
			map.put("wcbz", jsonObject1.getString("wcbz"));
			map.put("jbgz", jsonObject1.getString("jbgz"));
			map.put("byyx", jsonObject1.getString("byyx"));

			map.put("jtbz", jsonObject1.getString("jtbz"));
			map.put("sfgz", jsonObject1.getString("sfgz"));
			map.put("ykxj", jsonObject1.getString("ykxj"));
			map.put("yfxj", jsonObject1.getString("yfxj"));
			map.put("ylbx", jsonObject1.getString("ylbx"));
			map.put("gl", jsonObject1.getString("gl"));
			map.put("qtkk", jsonObject1.getString("qtkk"));
			map.put("ccbz", jsonObject1.getString("ccbz"));

			map.put("kgkk", jsonObject1.getString("kgkk"));
			map.put("cqts", jsonObject1.getString("cqts"));
			map.put("yhkh", jsonObject1.getString("yhkh"));
			map.put("cd", jsonObject1.getString("cd"));
			map.put("yliaobx", jsonObject1.getString("yliaobx"));

			// paiming is read with getInt, so the map holds an Integer here while every other
			// field is a String.
			map.put("paiming", jsonObject1.getInt("paiming"));

			if (part != null) {
				JSONArray listArray = jsonObject1.getJSONArray("wxyj");
				ArrayList<Bundle> list = new ArrayList<Bundle>();
				for (int i = 0; i < listArray.length(); i++) {
					Bundle wxyjbundle = new Bundle();
					JSONObject listObj = listArray.getJSONObject(i);
					wxyjbundle.putString("id", listObj.getString("id"));
					wxyjbundle.putString("dmz", listObj.getString("dmz"));
					wxyjbundle.putString("dmfw", listObj.getString("dmfw"));
					wxyjbundle.putString("dmbh", listObj.getString("dmbh"));
					wxyjbundle.putString("dmmc", listObj.getString("dmmc"));
					list.add(wxyjbundle);
				}

				map.put("wxyj", list);
			}

			message.what = 38;
			message.obj = map;
		}

	}

	/**
	 * Same rows as parseDispatchList but reports 200; waipaijiangshijiazai reaches it.
	 */
	private void parseDispatchListPage(JSONObject jsonObject, String tag) throws JSONException {
		if (tag != null) {
			JSONArray listArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < listArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = listArray.getJSONObject(i);

				item.setJszt(listObj.getString("jszt"));
				item.setDd(listObj.getString("dd"));
				item.setScjs(listObj.getString("scjs"));
				item.setLqrq(listObj.getString("lqrq"));
				item.setDlsqrrq(listObj.getString("dlsqrrq"));
				item.setDlshmcbh(listObj.getString("dlshmcbh"));
				item.setDlssqjsbh(listObj.getString("dlssqjsbh"));
				item.setDlssqjslqrwbh(listObj.getString("dlssqjslqrwbh"));
				item.setZzbh(listObj.getString("zzbh"));
				items.add(item);
			}
			message.what = 200;
			message.obj = items;
		}
	}


	/**
	 * Re-parses the data text as an object and keeps its password in a NoticeItem, reporting 40;
	 * HlxyGetYymm reaches it.
	 */
	private void parseChangePassword(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			item.setPassword(newJson.getString("password"));
		}
		message.what = 40;
		message.obj = item;
	}

	/**
	 * Same shape as parseSalaryDetail but stores the rows under mylist and reports 100;
	 * waipaijiangshipinglunpingfenjiazai reaches it.
	 */
	private void parseSummaryList(JSONObject json, String strResult)
			throws JSONException {
		if (strResult != null) {
			Map<String, Object> mMap = new HashMap<String, Object>();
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
				mMap.put("mylist", items);
			}
			mMap.put("djkb", djkb);
			mMap.put("sknl", sknl);
			mMap.put("gtnl", gtnl);
			mMap.put("jbnl", jbnl);
			mMap.put("ffk", ffk);
			message.what = 100;
			message.obj = mMap;
		}
	}
	/**
	 * Builds the same thirty-five field map and wxyj list as parseSalaryReport and reports the
	 * same 38; HlxyGetGzdbyBh reaches it.
	 */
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
			map.put("paiming", newJson.getInt("paiming"));

			if (switchValue != null) {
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

	/**
	 * Reads the data object's zt and its gj track rows into a map with the items under mList,
	 * reporting 100; waipaijiangshiguiji reaches it.
	 */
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
				mMap.put("mList", items);
			}
			mMap.put("zt", ztString);
			message.what = 100;
			message.obj = mMap;
		}
	}

	/**
	 * Re-parses the data text as rows with gzbh, gtgz as an int, xm, zz, bgzr, gzfm and dengji,
	 * reporting 45 with items.
	 */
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
		message.what = 45;
		message.obj = items;
	}

	/**
	 * Copies eight leave-request fields from the data object into a Bundle and reports 100; with
	 * no null guard, an empty data field makes getJSONObject throw and ends as 4000.
	 */
	private void parseLeaveRequest(JSONObject json, String strResult)
			throws JSONException {
		Bundle bundle = new Bundle();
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

	/**
	 * Reads avgdj as an int plus xm, zz and tx, then each list row into three parallel lists: list
	 * holds the row's own six fields, xqlists its xqls detail maps and jsxqlists its qita maps.
	 * Reports 46.
	 */
	private void parseTeacherProfile(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			Map<String, Object> mMap = new HashMap<String, Object>();
			JSONObject newjsonn = json.getJSONObject("data");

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
					// The three lists grow together, so index i in list, xqlists and jsxqlists
					// always describes the same row.
					listRes.add(mMap2);
					listRes2.add(listxq);
					listRes3.add(listqt);
				}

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

	/**
	 * Like parseUserList with fx, type and qzcount added; a null data text is read as an empty
	 * array and 822 is sent with items.
	 */
	private void parseMemberList(JSONObject json, String starResult)
			throws JSONException {
		JSONArray arr = new JSONArray(starResult != null ? starResult : "[]");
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
			// The row's fx value is stored through setFfk.
			item.setFfk(object.getString("fx"));
			item.setType(object.getString("type"));
			item.setQzcount(object.getString("qzcount"));
			items.add(item);
		}
		message.what = 822;
		message.obj = items;
	}

	/**
	 * Re-parses the data text as an object and keeps uprq and upuprq in a NoticeItem, reporting 49
	 * even when data was empty.
	 */
	private void parseUpdateDate(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			item.setUprq(newJson.getString("uprq"));
			item.setUpuprq(newJson.getString("upuprq"));
		}
		message.what = 49;
		message.obj = item;
	}

	/**
	 * Reads the data array into Bundles of yhtx, time, df and yhnc and reports 100; an empty data
	 * field fails in getJSONArray and ends as 4000.
	 */
	private void parseMessageList(JSONObject json, String strResult)
			throws JSONException {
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

	/**
	 * Re-parses the data text as an object of counters and appends five strings to items in fixed
	 * order, reporting 50; the fifth key depends on the user type from AppSession.
	 */
	private void parseMenuItems(JSONObject json, String strResult,
			String switchValue) throws JSONException {
		if (switchValue != null) {
			JSONObject newJson = new JSONObject(switchValue);
			// User type 1 gets "shsx" as its fifth entry; every other user type gets "jstj". The
			// list order is the only label the receiver gets, so keep the first four keys in
			// this order.
			if (AppSession.getInstance().getUserType() == 1) {
				items.add(newJson.getString("xttg"));
				items.add(newJson.getString("tongzhi"));
				items.add(newJson.getString("zuoye"));
				items.add(newJson.getString("wenjuan"));
				items.add(newJson.getString("shsx"));
			} else if (AppSession.getInstance().getUserType() == 2) {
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
		message.what = 50;
		message.obj = items;

	}

	/**
	 * Reads the data array into Bundles of id, mc, ms, img and wjs and reports 100; an empty data
	 * field fails in getJSONArray and ends as 4000.
	 */
	private void parseCategoryList(JSONObject json, String starResult)
			throws JSONException {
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

	/**
	 * Reads the data array into maps of seven strings plus bigimg, the list of pic values,
	 * collected in a local list and sent under 802; HlxyJstjList reaches it.
	 */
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

				JSONArray listImg = item.getJSONArray("bigimg");
				List<Object> listImgres = new ArrayList<Object>();
				for (int j = 0; j < listImg.length(); j++) {
					String imgItem = listImg.getJSONObject(j).getString("pic");
					listImgres.add(imgItem);
				}
				mMap.put("bigimg", listImgres);

				listRes.add(mMap);
			}

			message.what = 802;
			message.obj = listRes;
		}
	}

	/**
	 * Asks the system connectivity service for the active network; with none, or one that reports
	 * itself unavailable, it sends 3000 through message and returns false, and run then skips the
	 * request.
	 */
	public boolean checkNetwork() {
		boolean isConnected = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			// 获取网络连接状态
			isConnected = mNetworkInfo.isAvailable();
		}
		if (!isConnected) {
			message.what = 3000;
			handler.sendMessage(message);
		}
		return isConnected;
	}

	@Override
	public void run() {
		// super.run() does nothing here, because this Thread was created without a Runnable
		// target.
		super.run();
		boolean isNetwork = this.checkNetwork();
		if (isNetwork) {
			// The request carries no body, so the server receives only what url itself contains.
			HttpPost post = new HttpPost(url);
			BasicHttpParams httpParameters = new BasicHttpParams();
			// 设置连接主机超时（单位：毫秒）
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// 设置从主机读取数据超时（单位：毫秒）
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			// The client gets the 10-second connect and read limits above, so an unreachable or
			// silent server ends in an IOException rather than a hang.
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);
			try {
				HttpResponse response = client.execute(post);
				int statesCode = response.getStatusLine().getStatusCode();
				System.out.println("======response====" + statesCode);
				// Only status 200 reaches parseResponse; any other status, for example 500, sends
				// -1 without reading the body.
				if (statesCode == 200) {
					parseResponse(EntityUtils.toString(response.getEntity()));
				} else {
					message.what = -1;
					handler.sendMessage(message);
				}
			} catch (ClientProtocolException e) {
				// ClientProtocolException is a kind of IOException; both catches send 2000,
				// including a read that exceeds the 10-second limit.
				message.what = 2000;
				handler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				message.what = 2000;
				handler.sendMessage(message);
				e.printStackTrace();
			} finally {
				// Runs after success or failure and releases the client's connections, since each
				// instance creates its own client.
				client.getConnectionManager().shutdown();
			}
		}
	}
}
