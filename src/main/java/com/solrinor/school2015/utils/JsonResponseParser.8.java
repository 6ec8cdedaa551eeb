package com.solrinor.school2015.utils;
import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns one parsed server response into the shared Message. Each parse method reads a fixed set of
 * keys and writes message.what and message.obj. The receiver tells results apart only by the what
 * code. Several methods share 100 or 200, so the receiver must also know which request was made.
 */
public class JsonResponseParser extends Thread {

	/**
	 * Every parse method appends to this one list and never clears it, so items from successive
	 * calls pile up. It must be non-null before any parse method runs.
	 */
	ArrayList<Object> items;
	/**
	 * Each parse method writes into this one Message. A branch that sets no obj leaves whatever
	 * obj held before.
	 */
	Message message;

	/**
	 * Rows come from jsonObject's "data" array; tag only acts as a presence flag. A null tag
	 * leaves the message untouched. Any missing key throws JSONException partway through the loop,
	 * and rows added before that stay in items.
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
			// Code 100 is also used by the handover, apply, review and dispatch lists and by both
			// detail maps.
			message.what = 100;
			message.obj = items;
		}
	}

	/**
	 * The rows come from part, not from jsonObject; jsonObject and tag are not read here.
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
		// Code 18 is set even when part is null, so the receiver then gets items with nothing new
		// added.
		message.what = 18;
		message.obj = items;
	}

	/**
	 * Same keys as parseConfirmList, but this path reports code 200 instead of 100.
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
	 * One item is reused for every array element, so each element overwrites the last and only the
	 * final one survives. For example, with [{a},{b}] the counts come from b. A null part or an
	 * empty array still sends code 19 with a blank item.
	 */
	private void parseLeaveCounts(JSONObject jsonObject, String tag, String part) throws JSONException {
		NoticeItem item = new NoticeItem();
		if (part != null) {
			JSONArray jsonArray = new JSONArray(part);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject listObj = jsonArray.getJSONObject(i);
				item.setQjtcount(listObj.getString("qjtcount"));
				item.setCcdcount(listObj.getString("ccdcount"));
			}
		}
		message.what = 19;
		// obj here is a single NoticeItem, not the list.
		message.obj = item;
	}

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
	 * part must be one JSON object, not an array. A null part still sends code 24 with a blank
	 * item.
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

	private void parseFileList(JSONObject jsonObject, String tag, String part) throws JSONException {

		// This compares the exact text "[]". Any other spelling of an empty array, such as "[ ]",
		// takes the parse path and reports 25 with no rows added.
		if (!"[]".equals(part)) {
			JSONArray jsonArray = new JSONArray(part);
			for (int i = 0; i < jsonArray.length(); i++) {
				NoticeItem item = new NoticeItem();
				JSONObject listObj = jsonArray.getJSONObject(i);
				item.setWjjmc(listObj.getString("wjjmc"));
				// count is read with getInt, so it must be numeric or a numeric string; the other
				// fields are kept as strings.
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
			// Code 35 sets no obj, so obj keeps its previous value.
			message.what = 35;
		}
	}

	/**
	 * The "data" object holds the scalar fields and also a nested array that is itself named
	 * "data".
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

				// Because items is shared, "mlst" also holds any rows left from earlier calls.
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

	private void parseSharedFileList(JSONObject jsonObject, String tag, String part) throws JSONException {
		// Same "[]" rule as parseFileList, with codes 26 and 36. This variant reads isShare
		// instead of issave.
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
	 * Unlike parseConfirmList, code 100 and obj are set even when tag is null.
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

	private void parseFileListAlt(JSONObject jsonObject, String tag, String part) throws JSONException {
		// This guards only on the empty string. "[]" passes the check and reports 27 with no rows
		// added, while "" leaves the message untouched.
		if (!"".equals(part)) {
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
	 * Same keys as parseReviewList, but reports code 200.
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
	 * part must be one JSON object. A null part still sends code 29 with a blank item.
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
	 * The map carries "jsifqr", "dlsifqr" and "dlssqjslqrwbh" as strings, plus the gjlist rows
	 * under "mlst".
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
	 * A null part still sends code 31 with items unchanged. Rows carry both issave and isShare.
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
	 * Top-level totals go in as strings, and the per-person rows from "dlskhjs" go under "mlist",
	 * not the "mlst" key used by the other detail maps. The result is reported as code 600.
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
	 * Same rows as parseFileUrlList without url or isShare. A null part still reports 33.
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
	 * Each row comes from jsonObject's "data" array; tag only acts as a presence flag.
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
	 * part only acts as a flag; every field is read from jsonObject's "data" object. Each key must
	 * be present, or the whole report is lost to a JSONException before message is touched.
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

			// paiming is stored as an Integer; every other value in this map is a String.
			map.put("paiming", jsonObject1.getInt("paiming"));

			if (part != null) {
				// wxyj rows become Bundles in their own list under "wxyj". Nothing is added to
				// items.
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
	 * Same keys as parseDispatchList, but reports code 200.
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

}
