/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for the family side.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class FamilyRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		// tutoring requests: a parent posts one (bj_requests), tutors in its city read and take it
		// (bj_takes), parents review tutors (bj_reviews); a tutor's profile is in bj_tutors
		methods.put("HlxyAddzj", q -> {
			JSONObject parent = first("users", "yhbh", q.get("yhbh"));
			SchoolServer.add("bj_requests", new JSONObject().put("yhbh", q.get("yhbh")).put("xm", parent == null ? "" : parent.get("xm")).put("jd", q.get("jd"))
					.put("kc", q.get("kc")).put("yy", decode(q.get("yy"))).put("dh", q.get("dh")).put("sheng", q.get("sheng")).put("shi", q.get("shi"))
					.put("readers", new JSONArray()));
			return ok("");
		});
		// the parent's own requests, newest first; HlxyXlJdPageList: only those newer than cpagerq
		methods.put("HlxyJdPageList", q -> page(requestRows(newestFirst(match("bj_requests", q, "yhbh")), ""), q));
		methods.put("HlxyXlJdPageList", q -> ok(new JSONArray(requestRows(newestFirst(match("bj_requests", q, "yhbh")), q.get("cpagerq")))));
		methods.put("HlxyJdMessage", q -> {
			JSONObject request = first("bj_requests", "id", q.get("id"));
			if (request == null) {
				return reply("0", "找教单不存在", "");
			}
			JSONArray tutors = new JSONArray();
			for (JSONObject take : takes(request)) {
				JSONObject tutor = first("bj_tutors", "yhbh", take.getString("yhbh"));
				tutors.put(new JSONObject().put("rq", take.get("rq")).put("tx", tutor.get("tx")).put("xm", tutor.get("yhmc")).put("dh", tutor.get("dh"))
						.put("jd", tutor.get("jd")).put("kc", tutor.get("kc")).put("pj", tutor.get("pj")).put("yhbh", tutor.get("yhbh")));
			}
			JSONObject row = requestRow(request).put("dh", request.get("dh")).put("kc", names("bj_courses", request.getString("kc"))).put("yy", request.get("yy"))
					.put("sheng", names("provinces", request.getString("sheng"))).put("shi", names("cities", request.getString("shi")));
			return ok(row.put("js", tutors));
		});
		// a tutor's profile as the first row of page 1, then the parents' reviews of the tutor
		methods.put("HlxyJdJspyMessage", q -> {
			JSONObject tutor = first("bj_tutors", "yhbh", q.get("toyhbh"));
			if (tutor == null) {
				return reply("0", "教师不存在", "");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(reviewRow().put("tx", tutor.get("tx")).put("jd", tutor.get("jd")).put("dh", tutor.get("dh")).put("kc", names("bj_courses", tutor.getString("kc")))
					.put("xm", tutor.get("yhmc")).put("shi", names("cities", tutor.getString("shi"))).put("sheng", names("provinces", tutor.getString("sheng")))
					.put("yhbh", tutor.get("yhbh")).put("pj", tutor.get("pj")));
			for (JSONObject review : match("bj_reviews", q, "toyhbh")) {
				rows.add(reviewRow().put("py", review.get("py")).put("pyr", review.get("pyr")).put("pyrq", review.get("pyrq")));
			}
			return page(rows, q);
		});
		methods.put("HlxyAddPy", q -> {
			// py comes URL-encoded twice
			JSONObject from = first("users", "yhbh", q.get("fromyhbh"));
			JSONObject review = SchoolServer.add("bj_reviews", new JSONObject().put("toyhbh", q.get("toyhbh")).put("fromyhbh", q.get("fromyhbh"))
					.put("pyr", from == null ? "" : from.get("xm")).put("py", decode(q.get("py"))));
			review.put("pyrq", review.get("rq"));
			return ok("");
		});
		methods.put("HlxygetZjxxYh", q -> {
			JSONObject tutor = first("bj_tutors", "yhbh", q.get("yhbh"));
			if (tutor == null) {
				return reply("0", "您还没有助教资料", "");
			}
			return ok(without(tutor, "tx").put("kcmc", names("bj_courses", tutor.getString("kc"))).put("shengmc", names("provinces", tutor.getString("sheng")))
					.put("shimc", names("cities", tutor.getString("shi"))));
		});
		methods.put("HlxyUpdateZjxx", q -> {
			JSONObject tutor = first("bj_tutors", "yhbh", q.get("yhbh"));
			if (tutor == null) {
				return reply("0", "您还没有助教资料", "");
			}
			for (String field : new String[] {"jd", "kc", "pj", "dh", "sheng", "shi"}) {
				tutor.put(field, q.get(field));
			}
			return ok("");
		});
		// the requests of the tutor's province and city, newest first, each marked read by the tutor
		methods.put("HlxygetJszjPageList", q -> {
			JSONObject reply = page(newestFirst(match("bj_requests", q, "sheng", "shi")), q);
			return areaRows(q, reply.optJSONArray("data") == null ? new JSONArray() : reply.getJSONArray("data"));
		});
		methods.put("HlxygetXlJszjPageList", q -> {
			JSONArray newer = new JSONArray();
			for (JSONObject request : newestFirst(match("bj_requests", q, "sheng", "shi"))) {
				if (request.getString("rq").compareTo(q.get("cpagerq")) > 0) {
					newer.put(request);
				}
			}
			return areaRows(q, newer);
		});
		methods.put("HlxyJiedan", q -> {
			JSONObject request = first("bj_requests", "id", q.get("jzzjbh"));
			if (request == null || !match("bj_takes", q, "jzzjbh", "yhbh").isEmpty()) {
				return reply("0", request == null ? "找教单不存在" : "您已接过此单", "");
			}
			SchoolServer.add("bj_takes", new JSONObject().put("jzzjbh", q.get("jzzjbh")).put("yhbh", q.get("yhbh")));
			return ok("");
		});
		methods.put("HlxyQuJiedan", q -> {
			List<JSONObject> taken = match("bj_takes", q, "jzzjbh", "yhbh");
			if (taken.isEmpty()) {
				return reply("0", "您没有接此单", "");
			}
			list("bj_takes").removeAll(taken);
			return ok("");
		});

		// a parent's children (people whose parent account is the parent's): the timetable servlet
		// (jzbh sent first) reads {count, data}, the results servlet a plain array with each class
		methods.put("HlxygetXsByJzbhList", q -> {
			JSONArray children = new JSONArray();
			boolean timetable = "jzbh".equals(q.keySet().toArray()[1]);
			for (JSONObject child : children(q.get("jzbh"))) {
				JSONObject row = new JSONObject().put("hmcbh", child.get("hmcbh")).put("xm", child.get("xm"));
				children.put(timetable ? row : row.put("zzbh", child.get("zzbh")).put("zzmc", child.get("zzmc")));
			}
			return ok(timetable ? new JSONObject().put("count", String.valueOf(children.length())).put("data", children) : children);
		});
		// a child's exams, newest first, with totals and how many in class and grade scored less
		methods.put("HlxygetHZKsxmPageList", q -> {
			JSONObject child = first("people", "hmcbh", q.get("hmcbh"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject exam : newestFirst(match("exam_scores", q, "hmcbh"))) {
				int zf = total(exam, false), ysw = total(exam, true);
				int bjzg = 0, njzg = 0, yswbjzg = 0, yswnjzg = 0;
				for (JSONObject other : match("exam_scores", Map.of("ksbh", exam.getString("ksbh")), "ksbh")) {
					boolean classmate = other.getString("zzbh").equals(exam.getString("zzbh"));
					njzg += total(other, false) < zf ? 1 : 0;
					yswnjzg += total(other, true) < ysw ? 1 : 0;
					bjzg += classmate && total(other, false) < zf ? 1 : 0;
					yswbjzg += classmate && total(other, true) < ysw ? 1 : 0;
				}
				JSONArray kclist = exam.getJSONArray("kclist");
				rows.add(new JSONObject().put("ksbh", exam.get("ksbh")).put("ksmc", exam.get("ksmc")).put("zzmc", child == null ? "" : child.get("zzmc"))
						.put("kccount", String.valueOf(kclist.length())).put("kclist", kclist.toString()).put("zf", String.valueOf(zf)).put("yswzf", String.valueOf(ysw))
						.put("bjzg", String.valueOf(bjzg)).put("njzg", String.valueOf(njzg)).put("yswbjzg", String.valueOf(yswbjzg)).put("yswnjzg", String.valueOf(yswnjzg)));
			}
			return page(rows, q);
		});
		// the teachers of a parent's children (jzbh) or of a student's class (zzbh)
		methods.put("HlxygetBzrAndDkjs", q -> {
			List<String> classes = new ArrayList<String>();
			for (JSONObject child : q.containsKey("jzbh") ? children(q.get("jzbh")) : match("people", q, "hmcbh")) {
				classes.add(child.getString("zzbh"));
			}
			JSONArray rows = new JSONArray();
			List<String> seen = new ArrayList<String>();
			for (JSONObject teaching : list("class_teachers")) {
				JSONObject teacher = first("people", "hmcbh", teaching.getString("hmcbh"));
				if (classes.contains(teaching.getString("zzbh")) && !seen.contains(teaching.getString("hmcbh"))) {
					seen.add(teaching.getString("hmcbh"));
					JSONObject user = first("users", "hmcbh", teaching.getString("hmcbh"));
					rows.put(new JSONObject().put("hmcbh", teaching.get("hmcbh")).put("xm", teacher.get("xm")).put("kc", teaching.get("kc")).put("xh", teaching.get("xh"))
							.put("tx", user == null ? teaching.get("hmcbh") + ".png" : user.get("tx")).put("xx", teacher.get("xx")));
				}
			}
			return ok(rows);
		});
		// a parent's evaluations of a teacher, newest first; HlxyXlgetJztoJsPinlunList: those newer than rq
		methods.put("HlxygetJztoJsPinlunList", q -> page(newestFirst(match("jz_pinlun", q, "jzbh", "hmcbh")), q));
		methods.put("HlxyXlgetJztoJsPinlunList", q -> {
			JSONArray newer = new JSONArray();
			for (JSONObject evaluation : newestFirst(match("jz_pinlun", q, "jzbh", "hmcbh"))) {
				if (evaluation.getString("rq").compareTo(q.get("rq")) > 0) {
					newer.put(evaluation);
				}
			}
			return newer.length() == 0 ? reply("0", "没有新的评价", "") : ok(newer);
		});
		// notes between two people, oldest first, with scount: the notes the sender has left today
		methods.put("HlxygetXztList", q -> ok(new JSONObject().put("scount", String.valueOf(notesLeft(q))).put("data", new JSONArray(conversation(q)))));
		methods.put("HlxyAddXzt", q -> {
			if (notesLeft(q) <= 0) {
				return reply("3", "今天的小纸条已用完", new JSONObject().put("scount", "0"));
			}
			// xztnr comes URL-encoded twice
			SchoolServer.add("xzt", new JSONObject().put("fromhmcbh", q.get("fromhmcbh")).put("fromyhlx", q.get("fromyhlx")).put("tohmcbh", q.get("tohmcbh"))
					.put("toyhlx", q.get("toyhlx")).put("xztnr", decode(q.get("xztnr"))));
			return ok("");
		});
		// the teachers a parent can write to, with the notes from each that the parent has not read
		// and, as xx, the latest note between the two ("" when there is none)
		methods.put("HlxygetDkJsAndGly", q -> {
			JSONArray rows = new JSONArray();
			JSONArray teachers = methods.get("HlxygetBzrAndDkjs").answer(q).getJSONArray("data");
			for (int i = 0; i < teachers.length(); i++) {
				JSONObject teacher = teachers.getJSONObject(i);
				int unread = 0;
				String last = "", latest = "";
				for (JSONObject note : match("xzt", Map.of("fromhmcbh", teacher.getString("hmcbh"), "tohmcbh", q.get("jzbh")), "fromhmcbh", "tohmcbh")) {
					unread += note.optBoolean("read") ? 0 : 1;
					last = note.getString("rq");
				}
				for (JSONObject note : list("xzt")) {
					boolean between = List.of(note.getString("fromhmcbh"), note.getString("tohmcbh")).containsAll(List.of(teacher.getString("hmcbh"), q.get("jzbh")));
					latest = between ? note.getString("xztnr") : latest;
				}
				rows.put(new JSONObject().put("rq", last).put("xm", teacher.get("xm")).put("hmcbh", teacher.get("hmcbh")).put("wd", String.valueOf(unread))
						.put("tx", teacher.get("tx")).put("xx", latest));
			}
			return ok(rows);
		});
		// a class's week timetable (the student's class) as grid cells in order
		methods.put("HlxyXsgetKb", q -> {
			JSONObject student = first("people", "hmcbh", q.get("hmcbh"));
			if (student == null) {
				return reply("0", "没有课程表", "");
			}
			JSONArray cells = new JSONArray();
			for (JSONObject cell : match("kebiao", Map.of("zzbh", student.getString("zzbh")), "zzbh")) {
				cells.put(without(cell, "zzbh"));
			}
			return ok(new JSONObject().put("bt", student.get("zzmc") + " 课程表").put("data", cells));
		});
		// comments on a lesson: the reader's own and those others share, newest first
		methods.put("HlxygetJskchfList", q -> {
			JSONArray rows = new JSONArray();
			for (JSONObject comment : newestFirst(match("kebiao_comments", q, "jskcid"))) {
				boolean mine = comment.getString("hmcbh").equals(q.get("hmcbh")) && comment.getString("yhlx").equals(q.get("yhlx"));
				if (mine || "1".equals(comment.getString("iffx"))) {
					rows.put(without(comment, "jskcid", "hmcbh", "yhlx").put("myself", mine ? "1" : "0"));
				}
			}
			return ok(rows);
		});
		methods.put("HlxyAddJskchf", q -> {
			// nr comes URL-encoded twice
			JSONObject author = first("users", "hmcbh", q.get("hmcbh"));
			JSONObject comment = SchoolServer.add("kebiao_comments", new JSONObject().put("jskcid", q.get("jskcid")).put("hmcbh", q.get("hmcbh")).put("yhlx", q.get("yhlx"))
					.put("xm", author == null ? "" : author.get("xm")).put("hfnr", decode(q.get("nr"))).put("iffx", "0"));
			return ok(new JSONObject().put("res", comment.get("id")));
		});
		methods.put("HlxyUpdateJskchf", q -> {
			JSONObject comment = first("kebiao_comments", "id", q.get("id"));
			if (comment == null) {
				return reply("0", "回复不存在", "");
			}
			comment.put("iffx", q.get("iffx"));
			return ok("");
		});
		methods.put("HlxyDeleteJskchf", q -> {
			JSONObject comment = first("kebiao_comments", "id", q.get("id"));
			if (comment == null) {
				return reply("0", "回复不存在", "");
			}
			list("kebiao_comments").remove(comment);
			return ok("");
		});
		// questionnaires for parents: one answer sheet (jzwj_sheets, wjzt 0 unread, 1 read, 3 saved,
		// 2 submitted) per parent and questionnaire (jzwj)
		methods.put("HlxyJzgetWjList", q -> sheets("jzwj", "jzhmcbh", q));
		// a questionnaire with the parent's answers so far; opening an unread one marks it read
		methods.put("HlxyJzgetWjMessage", q -> sheet("jzwj", "jzhmcbh", q, false, false));
		// saves (wjzt 3) or submits (wjzt 2) the answers of a sheet; text answers come URL-encoded twice
		methods.put("HlxyJzTijiaoOrBaocunWj", q -> saveSheet("jzwj", q));
		// school notices (tzgg) and homework notices (zytzgg) reach their readers through the inbox
		// (hmcbh, lx, id, yd): a parent's unread (type 0) or read (type 1) ones, and the detail, which
		// marks the reader's copy read
		methods.put("HlxygetJztzgg", q -> ok(notices("tongzhi", "tzgg", q.get("jzbh"), q.get("type"))));
		methods.put("HlxygetJzzytzgg", q -> ok(notices("zuoye", "zytzgg", q.get("jzbh"), q.get("type"))));
		methods.put("HlxygetTzggmessage", q -> notice("tongzhi", "tzgg", q));
		methods.put("HlxygetzyTzggmessage", q -> notice("zuoye", "zytzgg", q));
	}

	/** The reader's (owner's) answer sheets of the papers whose state is in the request's type, with each paper's counts of sheets, read and submitted ones. */
	static JSONObject sheets(String papers, String owner, Map<String, String> q) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject sheet : match(papers + "_sheets", q, owner)) {
			if (("," + q.get("type") + ",").contains("," + sheet.getString("wjzt") + ",")) {
				JSONObject paper = first(papers, "wjglbh", sheet.getString("wjglbh"));
				List<JSONObject> sheets = match(papers + "_sheets", Map.of("wjglbh", paper.getString("wjglbh")), "wjglbh");
				int read = 0, submitted = 0;
				for (JSONObject other : sheets) {
					read += "0".equals(other.getString("wjzt")) ? 0 : 1;
					submitted += "2".equals(other.getString("wjzt")) ? 1 : 0;
				}
				rows.put(new JSONObject().put("wjbh", sheet.get("wjbh")).put("wjglbh", paper.get("wjglbh")).put("wjtm", paper.get("wjtm")).put("jzrq", paper.get("jzrq"))
						.put("fbr", paper.get("fbr")).put("yjscount", String.valueOf(sheets.size())).put("ydcount", String.valueOf(read)).put("ytjcount", String.valueOf(submitted)));
			}
		}
		return ok(rows);
	}

	/**
	 * A paper with the reader's answers so far; opening an unread sheet marks it read, and with inbox
	 * also the reader's inbox copy (lx wenjuan). dated adds each question's state and the paper's date.
	 */
	static JSONObject sheet(String papers, String owner, Map<String, String> q, boolean inbox, boolean dated) throws JSONException {
		JSONObject paper = first(papers, "wjglbh", q.get("wjglbh"));
		List<JSONObject> sheets = match(papers + "_sheets", q, owner, "wjglbh");
		if (paper == null || sheets.isEmpty()) {
			return reply("0", "问卷不存在", "");
		}
		JSONObject sheet = sheets.get(0);
		if ("0".equals(sheet.getString("wjzt"))) {
			sheet.put("wjzt", "1");
		}
		if (inbox) {
			for (JSONObject copy : match("inbox", Map.of("hmcbh", q.get("hmcbh"), "lx", "wenjuan", "id", q.get("wjglbh")), "hmcbh", "lx", "id")) {
				copy.put("yd", "1");
			}
		}
		JSONObject data = new JSONObject().put("wjxznr", paper.get("wjxznr")).put("wjbh", sheet.get("wjbh"));
		JSONArray questions = paper.getJSONArray("tm");
		for (int i = 0; i < 10; i++) {
			JSONObject question = i < questions.length() ? questions.getJSONObject(i) : new JSONObject();
			for (String field : new String[] {"tmms", "tmlx", "xxnr", "tmxh"}) {
				data.put(field + (i + 1), question.optString(field));
			}
			data.put("tmda" + (i + 1), sheet.getJSONArray("tmda").optString(i));
			if (dated) {
				data.put("tmzt" + (i + 1), "0").put("fbrq" + (i + 1), paper.get("fbrq"));
			}
		}
		return ok(data);
	}

	/** Saves (wjzt 3) or submits (wjzt 2) the answers of a sheet of the papers; text answers come URL-encoded twice. */
	static JSONObject saveSheet(String papers, Map<String, String> q) throws JSONException {
		JSONObject sheet = first(papers + "_sheets", "wjbh", q.get("wjbh"));
		if (sheet == null || "2".equals(sheet.getString("wjzt"))) {
			return reply("0", sheet == null ? "问卷不存在" : "问卷已提交", "");
		}
		JSONArray answers = new JSONArray();
		for (int i = 0; i < first(papers, "wjglbh", sheet.getString("wjglbh")).getJSONArray("tm").length(); i++) {
			answers.put(decode(q.get("tmda" + (i + 1))));
		}
		sheet.put("tmda", answers).put("wjzt", q.get("wjzt"));
		return ok("");
	}

	/** The notices of the list that reached the reader through the inbox, unread (yd "0") or read, newest first. */
	static JSONArray notices(String lx, String list, String reader, String yd) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject copy : match("inbox", Map.of("hmcbh", reader, "lx", lx, "yd", yd), "hmcbh", "lx", "yd")) {
			JSONObject notice = first(list, "ggbh", copy.getString("id"));
			if (notice != null) {
				List<JSONObject> copies = match("inbox", Map.of("lx", lx, "id", notice.getString("ggbh")), "lx", "id");
				int read = 0;
				for (JSONObject other : copies) {
					read += "1".equals(other.getString("yd")) ? 1 : 0;
				}
				found.add(without(notice, "ggnr", "fbr").put("rq", notice.get("fbrq")).put("yjscount", String.valueOf(copies.size())).put("ydcount", String.valueOf(read)));
			}
		}
		JSONArray rows = new JSONArray();
		for (JSONObject notice : newestFirst(found)) {
			rows.put(without(notice, "rq"));
		}
		return rows;
	}

	/** A notice of the list (ggbh), read by hmcbh. */
	static JSONObject notice(String lx, String list, Map<String, String> q) throws JSONException {
		JSONObject notice = first(list, "ggbh", q.get("ggbh"));
		if (notice == null) {
			return reply("0", "通知不存在", "");
		}
		for (JSONObject copy : match("inbox", Map.of("hmcbh", q.get("hmcbh"), "lx", lx, "id", q.get("ggbh")), "hmcbh", "lx", "id")) {
			copy.put("yd", "1");
		}
		return ok(without(notice, "ggbh"));
	}

	/** The school's people whose parent account belongs to the parent with the given number. */
	static List<JSONObject> children(String jzbh) throws JSONException {
		JSONObject parent = first("users", "hmcbh", jzbh);
		return parent == null ? new ArrayList<JSONObject>() : match("people", Map.of("jzyhbh", parent.getString("yhbh")), "jzyhbh");
	}

	/** An exam's total, or the total of Chinese, Mathematics and English. */
	static int total(JSONObject exam, boolean threeMain) throws JSONException {
		int sum = 0;
		JSONArray courses = exam.getJSONArray("kclist");
		for (int i = 0; i < courses.length(); i++) {
			String course = courses.getJSONObject(i).getString("dmmc");
			if (!threeMain || course.equals("Chinese") || course.equals("Mathematics") || course.equals("English")) {
				sum += Integer.parseInt(courses.getJSONObject(i).getString("cj"));
			}
		}
		return sum;
	}

	/** The notes between sender and receiver both ways, oldest first, marking those to the sender read. */
	static List<JSONObject> conversation(Map<String, String> q) throws JSONException {
		List<JSONObject> notes = new ArrayList<JSONObject>();
		for (JSONObject note : list("xzt")) {
			boolean sent = note.getString("fromhmcbh").equals(q.get("fromhmcbh")) && note.getString("tohmcbh").equals(q.get("tohmcbh"));
			boolean received = note.getString("fromhmcbh").equals(q.get("tohmcbh")) && note.getString("tohmcbh").equals(q.get("fromhmcbh"));
			if (sent || received) {
				note.put("read", note.optBoolean("read") || received);
				notes.add(new JSONObject().put("xztnr", note.get("xztnr")).put("fromyhlx", note.get("fromyhlx")).put("rq", note.get("rq")));
			}
		}
		List<JSONObject> sorted = newestFirst(notes);
		Collections.reverse(sorted);
		return sorted;
	}

	/** Each sender may pass five notes a day to one receiver. */
	static int notesLeft(Map<String, String> q) {
		int today = 0;
		String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		for (JSONObject note : match("xzt", q, "fromhmcbh", "tohmcbh")) {
			today += note.optString("rq").startsWith(day) ? 1 : 0;
		}
		return 5 - today;
	}

	/** A value the app URL-encodes twice, once more decoded (the server decodes once). */
	static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** The names (dmmc) of a code list such as "1,3" in a code table (dmz, dmmc), joined by ",". */
	static String names(String table, String codes) {
		StringBuilder joined = new StringBuilder();
		for (String code : codes.split(",")) {
			JSONObject entry = first(table, "dmz", code);
			if (entry != null) {
				joined.append(joined.length() > 0 ? "," : "").append(entry.optString("dmmc"));
			}
		}
		return joined.toString();
	}

	/** A copy of the records, newest (rq) first. */
	static List<JSONObject> newestFirst(List<JSONObject> records) {
		return newest(records, "rq");
	}

	static List<JSONObject> takes(JSONObject request) throws JSONException {
		return match("bj_takes", Map.of("jzzjbh", request.getString("id")), "jzzjbh");
	}

	/** A request as its parent's list shows it: zt is empty until a tutor takes it, yd counts the tutors who read it. */
	static JSONObject requestRow(JSONObject request) throws JSONException {
		int taken = takes(request).size();
		return new JSONObject().put("id", request.get("id")).put("rq", request.get("rq")).put("jd", request.get("jd"))
				.put("zt", taken == 0 ? "" : "已有" + taken + "位教师接教").put("yd", String.valueOf(request.getJSONArray("readers").length()));
	}

	/** The requests newer than the given time (all when it is empty) as list rows. */
	static List<JSONObject> requestRows(List<JSONObject> requests, String after) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject request : requests) {
			if (request.getString("rq").compareTo(after) > 0) {
				rows.add(requestRow(request).put("kcmc", names("bj_courses", request.getString("kc"))));
			}
		}
		return rows;
	}

	/** A row of a tutor's page with every field empty. */
	static JSONObject reviewRow() throws JSONException {
		JSONObject row = new JSONObject();
		for (String field : "tx,jd,py,dh,kc,xm,pyr,shi,sheng,pyrq,yhbh,pj".split(",")) {
			row.put(field, "");
		}
		return row;
	}

	/** Requests of the tutor's area as the tutor's list shows them; listing them marks them read. */
	static JSONObject areaRows(Map<String, String> q, JSONArray requests) throws JSONException {
		JSONArray rows = new JSONArray();
		for (int i = 0; i < requests.length(); i++) {
			JSONObject request = requests.getJSONObject(i);
			JSONArray readers = request.getJSONArray("readers");
			if (!readers.toString().contains("\"" + q.get("yhbh") + "\"")) {
				readers.put(q.get("yhbh"));
			}
			List<JSONObject> taken = takes(request);
			boolean mine = !match("bj_takes", Map.of("jzzjbh", request.getString("id"), "yhbh", q.get("yhbh")), "jzzjbh", "yhbh").isEmpty();
			rows.put(new JSONObject().put("rq", request.get("rq")).put("jd", stages(request.getString("jd"))).put("dh", request.get("dh"))
					.put("jzzjbh", request.get("id")).put("kc", names("bj_courses", request.getString("kc"))).put("xm", request.get("xm"))
					.put("jdcount", String.valueOf(taken.size())).put("ifjd", mine ? "1" : "0").put("ydcount", String.valueOf(readers.length())).put("yy", request.get("yy")));
		}
		String area = names("provinces", q.get("sheng")) + " " + names("cities", q.get("shi"));
		return reply("1", rows.length() == 0 ? "没有更多找教单" : "", new JSONObject().put("qy", area).put("data", rows));
	}

	/** School stages ("1,3") by name. */
	static String stages(String codes) {
		String[] names = {"小学", "初中", "高中"};
		StringBuilder joined = new StringBuilder();
		for (String code : codes.split(",")) {
			joined.append(joined.length() > 0 ? "," : "").append(names[Integer.parseInt(code) - 1]);
		}
		return joined.toString();
	}
}
