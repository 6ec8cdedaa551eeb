package com.solrinor.school2015.utils;

import android.os.Handler;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs JSON parsers that fill the shared items list and message. A missing key or wrong type makes
 * getJSONArray, getJSONObject or getString throw JSONException mid-loop. Entries added before the
 * failure stay in items, and message keeps whatever it held before, because most parsers set what
 * and obj only after their loop.
 */
public class JsonResponseParser extends Thread
{
	String extraParam;
	String content;
	Handler handler;
	/**
	 * Every parser appends to this one list instead of a new one. If two parsers run on the same
	 * instance, the second hands over the entries of both. The list must be set before any parser
	 * runs.
	 */
	ArrayList<Object> items;
	/**
	 * Each parser writes only what and obj (plus arg1 for the questionnaire). The codes repeat
	 * across parsers: 100 comes from five of them, 200 from four, 1 from four and 0 from three.
	 * The payload type also differs under one code, for example a list, a single NoticeItem or a
	 * HashMap under 100 or 200. The receiver has to know which parser ran.
	 */
	Message message;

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
		// This is set even when str is null, so the receiver always gets a reply, possibly an
		// empty list.
		message.what = 199001;
		message.obj = items;
	}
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
	 * Reads res and the month key of parseResResYearMonthList without qj, and reports what
	 * 131103222.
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
	 * Reads the same fields as parseSbXbList but reports what 131103 instead of 1477, and prints
	 * the raw array.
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
	 * Reads the first five fields of parseStatDetailList, without qjts, hmcbh and ccts, and
	 * reports what 54119.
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
		// When str is null, what 4886459 is still sent with the list as it stands.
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
				// dklx must be an integer string, or Integer.parseInt throws
				// NumberFormatException, which is not a JSONException. 1 and 2 pick the
				// start-of-work and end-of-work labels. Any other value leaves the label unset.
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
		NoticeItem item = new NoticeItem();

		if (str != null)
		{
			// Here "data" is a single object, not an array, and the result is one NoticeItem. A
			// null str still sends what 200 with an empty item.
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

	private void parseQuestionnaire(JSONObject jsonResponse,String str) throws JSONException
	{
		// When str is null, message is not touched at all. This differs from the parsers that set
		// what after their null check.
		if (str != null)
		{
			JSONObject jsonObject = jsonResponse.getJSONObject("data");

			// Questions come from the numbered keys tmms1 to tmms10, so at most ten are returned.
			// The first empty description ends the list early. A key that is absent before that
			// point throws JSONException.
			for (int i = 1; i < 11; i++)
			{
				String tm = jsonObject.getString("tmms" + i);
				if ("".equals(tm))
					break;
				NoticeItem item = new NoticeItem();
				item.setTmms(tm);

				String qlx = jsonObject.getString("tmlx" + i);
				// For question types 1 and 2, nr is also split on "YoooY" below. That pattern has
				// no regex metacharacters, so it splits literally, and String.split drops trailing
				// empty pieces.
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
			// This is parsed only after what and obj are set. A non-numeric wjbh throws
			// NumberFormatException, leaving the message pointing at the items with arg1
			// unchanged.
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
		if (str != null)
		{
			// This treats str itself as a top-level JSON array instead of reading "data" from
			// jsonResponse. what 119 is set only when str is not null.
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

	private void parseSurveyListB(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			// Same fields as parseSurveyListA. Only the what code 234 differs.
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

	private void parseSurveyListC(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			// Same fields as parseSurveyListA, but what 123 is set even when str is null.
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
		// The parameters come as (str, jsonResponse), reversed from the other parsers. A missing
		// "data" key throws here before any item is built.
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
				// The zt field is filled from the key "h".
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
		if (str1 != null) {

			// The entries come from str1 parsed as a top-level array, not from jsonResponse.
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
		if (str != null) {
			// Same fields as parseCountListWithIdB. Only the what code differs: 200 here, 100
			// there.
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




	private void parseNoticeDetailA(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			// str1 is parsed as one object. what 0 and the item are sent even when str1 is null,
			// in which case the item is empty.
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



	private void parseNoticeListB(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		// str1 only decides whether to parse. The entries come from the "data" array of
		// jsonResponse.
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
				// The request date goes to the judge-specific setter, not to setSqrq used by the
				// leave parsers.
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

	private void parseNoticeDetailB(JSONObject jsonResponse,String str,String str1) throws JSONException {
		NoticeItem item = new NoticeItem();

		if (str1 != null) {
			// Unlike the other notice details, this reads ggbh, hmcbh, zzbh and sf, and reports
			// what 4.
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
		if (str != null)
		{
			// Raw map mixing types. The six summary keys hold Strings and "mList" holds the
			// judges' ArrayList, so the receiver casts each value by its key.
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
					// Judges go into the shared items list, so any entries already in it also end
					// up under "mList".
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
		NoticeItem item = new NoticeItem();
		if (str != null)
		{
			// As in the notice detail parsers, the third argument is the one parsed. Here it is
			// named str.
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

	private void parseOutNumList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
			{
				// Results are sent only when str is not null. Otherwise message is left unchanged.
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



	private void parseNoticeDetailC(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			// Same fields and what code 0 as parseNoticeDetailA, so the receiver cannot tell them
			// apart by what.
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

	private void parseTrackList(JSONObject jsonResponse,String str) throws JSONException
	{
		if (str != null)
		{
			// The what code 100 is shared with several other parsers that return different item
			// fields.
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

	private void parseNoticeDetailD(JSONObject jsonResponse,String str,String str1) throws JSONException
	{
		NoticeItem item = new NoticeItem();

		if (str1 != null)
		{
			// Same fields and what code 0 as parseNoticeDetailA.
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
}
