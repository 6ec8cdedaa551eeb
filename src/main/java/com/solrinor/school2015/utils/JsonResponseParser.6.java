package com.solrinor.school2015.utils;
import android.os.Bundle;
import android.os.Message;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses server JSON into the shared items list or a single object, then sets message.what to a
 * result code and message.obj to the payload. The receiver must read obj according to that code.
 */
public class JsonResponseParser extends Thread {
	String url;
	Message message;
	/**
	 * Every list parser appends here and none clears it. Reusing one instance for two parses sends
	 * the earlier rows as well. It must be non-null before any list parser runs.
	 */
	ArrayList<Object> items;
	
	private void parseItemList(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			// Reads "data" from the already parsed jsonObject. strResult is only checked for null,
			// never parsed here.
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
				// A missing key throws from getString before this line. Rows already added stay in
				// items, and message.what and obj are left unchanged.
				items.add(newsItem);
			}

			// Code 200 is also sent by parseGroupInfo, parseApprovalDetail and parseLeaveDetail,
			// which send a single NoticeItem instead of a list. The receiver must know which
			// request it made before casting obj.
			message.what = 200;
			message.obj = items;
		}
	}

	private void parseBundleList(JSONObject jsonObject, String strResult,
			String pushDate) throws JSONException {
		if (strResult != null) {
			JSONArray list = jsonObject.getJSONArray("data");

			ArrayList<Bundle> itemList = new ArrayList<Bundle>();
			for (int i = 0; i < list.length(); i++) {
				Bundle item = new Bundle();
				JSONObject object = list.getJSONObject(i);
				item.putString("id", object.getString("id"));
				// Values are stored ready for display. dz gets a "地址:" prefix, and a yds of 12
				// becomes "阅读(12)".
				item.putString("dz", "地址:" + object.getString("dz"));
				item.putString("ms", object.getString("ms"));
				item.putString("img", object.getString("img"));
				item.putString("jgmc", object.getString("jgmc"));
				item.putString("yds", "阅读(" + object.getString("yds") + ")");
				itemList.add(item);
			}
			// Code 100 is shared with parseNoticeCounts and parseDepartmentList, but here obj
			// holds Bundles, not NoticeItems.
			message.what = 100;
			message.obj = itemList;
		}
	}

	private void parseNoticeDetail(JSONObject jsonObject, String strResult) throws JSONException {
		NoticeItem noticeItem = new NoticeItem();
		if (strResult != null) {
			// Parses strResult itself, not jsonObject, so the notice fields must sit at the top
			// level of the response.
			JSONObject obj = new JSONObject(strResult);
			noticeItem.setNoticeContent(obj.getString("ggnr"));
			noticeItem.setPublishDate(obj.getString("fbrq"));
			noticeItem.setNoticeId(obj.getString("ggbh"));
			noticeItem.setOrgId(obj.getString("zzbh"));
		}
		// With a null strResult the message still goes out as 300 with an empty NoticeItem.
		// parseLeaveList also uses 300, but with a list.
		message.what = 300;
		message.obj = noticeItem;
	}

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
		// Code 0 is also the default what of a fresh Message, so an untouched message cannot be
		// told apart from this result by code.
		message.what = 0;
		message.obj = noticeItem;
	}

	private void parseNoticeCounts(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			// strResult must be a bare JSON array here. A response wrapped as an object throws
			// JSONException.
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

		// This is set even when strResult is null, so the receiver gets code 100 with items as
		// they stand, possibly empty.
		message.what = 100;
		message.obj = items;
	}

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

				// Set only when strResult is non-null. Otherwise the message keeps whatever code
				// and obj it already had.
				message.what = 9;
				message.obj = items;
			}
		}
	}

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

	private void parseQuestionnaire(JSONObject jsonObject, String strResult) throws JSONException {
		if (strResult != null) {
			JSONObject obj = jsonObject.getJSONObject("data");
			Bundle b = new Bundle();
			b.putString("wjxznr", obj.getString("wjxznr"));
			// The data is attached before the loop, so the wjxznr text stays on the message even
			// if a later question throws.
			message.setData(b);
			// up to ten questions, stopping at the first empty one
			for (int i = 1; i < 11; i++) {
				// Keys are numbered 1 through 10, e.g. "tmms1". getString throws if a key is
				// absent, so every numbered field must be present up to the first empty question.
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
				
				if ("1".equals(tmlx) || "2".equals(tmlx)){
					// Only types "1" and "2" get an option array. For example, "RedYoooYBlue"
					// gives ["Red", "Blue"]. String.split drops trailing empty parts, so
					// "RedYoooY" gives ["Red"]. Other types keep only the raw options text.
					surveyItem.setOptions(xxnr.split("YoooY"));
				}
				items.add(surveyItem);
			}
			message.what = 12;
			message.obj = items;

			// This runs after what and obj are set. A non-numeric wjbh throws an unchecked
			// NumberFormatException, leaving the message already marked 12 and holding the parsed
			// questions.
			int wjbh = Integer.parseInt(obj.getString("wjbh"));

			message.arg1 = wjbh;
		}
	}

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
		// Unlike the neighbouring announcement parsers, this sets code 16 even when strResult is
		// null.
		message.what = 16;
		message.obj = items;
	}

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

		// parseCodeList reads the same keys; only 807 versus 808 tells the two results apart.
		message.what = 808;
		message.obj = items;
	}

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

			// Sent as a single Bundle of strings, and only when strResult is non-null.
			message.what = 821;
			message.obj = item;
		}
	}

	private void parseStatisticsMap(JSONObject jsonObject, String strResult)
			throws JSONException {
		 // The map is always sent under 827. With a null strResult it is empty. Otherwise it holds
		 // "jbcount" as a String and "data" as an ArrayList of Bundles.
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

		// This reads the same fields as parseYearMonthSummary; only 201512 versus 201511 separates
		// the two results.
		message.what = 201512;
		message.obj = items;
	}

	private void parseResultCode(JSONObject jsonObject, String strResult)
			throws JSONException {
		NoticeItem item = new NoticeItem();
		if (strResult != null) {

			// Only res is read. With a null strResult, the item goes out under 987 with no result
			// set.
			JSONObject object = jsonObject.getJSONObject("data");
			item.setResult(object.getString("res"));
		}

		message.what = 987;
		message.obj = item;
	}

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
				// hmcbh and hmcbh0 are distinct keys kept in distinct fields, and getString
				// requires both to be present.
				item.setRosterId0(obj.getString("hmcbh0"));
				item.setCheckInCondition(obj.getString("dktj"));
				items.add(item);
			}

		}
		message.what = 95511;
		message.obj = items;
	}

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
		// Shares code 200 with parseApprovalDetail, which reads nearly the same fields but also
		// sqr and not cclxmc.
		message.what = 200;
		message.obj = item;
	}
}
