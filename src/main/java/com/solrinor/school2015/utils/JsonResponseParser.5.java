package com.solrinor.school2015.utils;
import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers share one Message and one items list. Each parser appends to items without clearing it,
 * so running two parsers on the same instance mixes their results.
 */
public class JsonResponseParser extends Thread {
	Message message;
	String url;
	ArrayList<Object> items;

	/**
	 * result is only tested for null, never parsed. The fields come from jsonObject's nested
	 * data.data array. On null result, message is left untouched.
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
	 * Same parsing as parseNoticeDetailsLegacy. The only difference is the what code, 300 instead
	 * of 200.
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
	 * Sends only the "rq" string from the "data" object, with code 700.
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
				// "kclist" arrives as a JSON string holding an array, so it is parsed a second
				// time. A value that is not valid array text throws JSONException.
				JSONArray JASONkclist = new JSONArray(tmp.getString("kclist"));
				ArrayList<String> kclist = new ArrayList<>();
				// The row list always starts with two labelled entries. For example, xm "A", zf
				// "90" and kclist ["x","y"] give ["姓名：A","总分：90","x","y"].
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
		// Set even when result is null, so the handler then receives the current items, possibly
		// empty, with code 200.
		message.what = 200;
		message.obj = items;
	}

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
	 * Same as parseNewsWithImages, but sets what to 200.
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
	 * Same as parseNewsWithImages, but sets what to 300.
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
	 * Builds its own list instead of using items, so items is unchanged. Each exam map carries its
	 * courses as a list of {dmmc, cj} maps under "kclist".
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
				// As in parseClassItemList, the course list is a string that must itself parse as
				// a JSON array.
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
	 * Each class gets one flat list read in groups of five: a header group, then one group per
	 * course (name, avg, fw100, fw80, fw60). Two courses give 15 entries.
	 */
	private void parseClassSummaries(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
			for (int i = 0; i < resultArray.length(); i++) {
				Map<String, Object> map = new HashMap<>();
				ArrayList<String> obj = new ArrayList<>();
				obj.add("");
				obj.add("平均分");
				obj.add("80-100");
				obj.add("60-80");
				obj.add("60分以下");
				JSONObject tmp = resultArray.getJSONObject(i);
				map.put("xscount", tmp.getString("xscount"));
				map.put("zzbh", tmp.getString("zzbh"));
				map.put("zzmc", tmp.getString("zzmc"));
				// Here "kclist" must be a real JSON array. A string value throws, unlike
				// parseScoreList and parseClassItemList, which parse it from a string.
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
		// Outside the null check, as in parseClassItemList. A null result still sends code 100.
		message.what = 100;
		message.obj = items;
	}

	/**
	 * Produces a map where "kc" is the column headings and "kclist" is one map per row, holding
	 * "zzmc" plus course-to-score entries. Both arrays are read from the inner "data" object.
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
					// parseDouble throws NumberFormatException on a blank or non-numeric score.
					Double cj = Double.parseDouble(kclistTmp.getString("cj"));
					// headCourse ends up one longer than "kc". For example, kc ["A","B"] with row
					// 0 starting at "X" gives ["X","A","B"]. If row 0 has an empty kclist, nothing
					// is inserted.
					if (i == 0 && j == 0) {// first course of the first row goes to the head of the list
						headCourse.add(0, kc);
					}
					// Each row maps course name to score, so a repeated course name in one row
					// keeps only the last score.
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
	 * Each student becomes a Bundle of string fields appended to items.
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
		// Outside the null check, so a null result still sends code 100 with the current items.
		message.what = 100;
		message.obj = items;

	}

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
	 * Maps per-person attendance counts onto NoticeItem setters. Note that "qjts" goes to leave
	 * days and "ccts" to trip days.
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
	 * Copies a fixed set of keys from the single "data" object. Any missing key throws
	 * JSONException, and the map is then never sent.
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
	 * Same approach as parseAttendanceDetail, with fewer keys. A null result leaves message
	 * untouched.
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
	 * Same as parseReadRecords, but sets what to 100 instead of 200.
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
	 * Index 0 holds a prompt entry and the names follow shifted by one. Three provinces give a
	 * four-element array, and an empty "data" gives only the prompt.
	 */
	private void parseProvinceNames(JSONObject jsonObject, String result)
			throws JSONException {
		if (result != null) {
			JSONArray resultArray = jsonObject.getJSONArray("data");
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
	 * Same layout as parseProvinceNames, with a region prompt at index 0, but sets what to 200.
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
	 * Unlike the other parsers, this one takes result first. It reads up to ten numbered question
	 * groups (tmms1..tmms10 with matching tmlx, xxnr, tmxh and tmda) from "data", and stops at the
	 * first empty "tmms".
	 */
	private void parseQuestionnaire(String result, JSONObject jsonObject)
			throws JSONException {
		int wjbh;
		if (result != null) {
			jsonObject = jsonObject.getJSONObject("data");

			Bundle bundle = new Bundle();
			String wjxznr = jsonObject.getString("wjxznr");
			bundle.putString("wjxznr", wjxznr);
			// The questionnaire text "wjxznr" travels in the message Bundle, separate from the
			// question list in obj.
			message.setData(bundle);
			// i runs from 1 to 10, so at most ten questions are read. A missing "tmmsN" key throws
			// JSONException rather than ending the loop.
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
		// Outside the null check, so a null result still sends code 100 with the current items.
		message.what = 100;
		message.obj = items;
		// Runs whether or not result is null. When it is null, jsonObject was never narrowed to
		// "data", so "wjbh" is read from the outer object. Integer.parseInt throws
		// NumberFormatException on a non-numeric value.
		wjbh = Integer.parseInt(jsonObject.getString("wjbh"));
		message.arg1 = wjbh;
	}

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
	 * Same as parseReplies, but sets what to 100 instead of 200.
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
	 * The server's "time" value is stored under "rq", so readers of this map look up "rq", not
	 * "time".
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
	 * Same as parseTmRecords, except that type comes from "lx" and status from "zt". Sets what to
	 * 100.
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
}
