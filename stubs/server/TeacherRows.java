/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for teacher scores summaries trips agents checkin.
 */
package server;

import static server.FamilyRows.decode;
import static server.FamilyRows.names;
import static server.FamilyRows.newestFirst;
import static server.SchoolServer.*;
import static server.TeacherLeaveRows.classes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TeacherRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		// scores: a teacher's classes (HlxygetJsGlAndDkZzjg, in TeacherLeaveRows), their students the
		// people of type 2 there; exam_scores holds one record a student and exam, with its courses
		methods.put("HlxygetKsxmListPage", q -> page(exams(classes(q.get("hmcbh"))), q));
		methods.put("HlxygetAllKsxmList", q -> ok(new JSONArray(exams(Arrays.asList(q.get("zzbh"))))));
		// per class that sat the exam, each course's average and how many scored 80-100, 60-80, below 60
		methods.put("HlxygetZzByKsxmbh", q -> {
			JSONArray rows = new JSONArray();
			for (String zzbh : classes(q.get("hmcbh"))) {
				List<JSONObject> results = results(q.get("ksbh"), zzbh);
				JSONArray kclist = new JSONArray();
				for (String course : courses(results)) {
					int[] bands = new int[3];
					for (double score : scores(results, course)) {
						bands[score >= 80 ? 0 : score >= 60 ? 1 : 2]++;
					}
					kclist.put(new JSONObject().put("kcmc", course).put("avg", average(results, course)).put("fw100", String.valueOf(bands[0])).put("fw80", String.valueOf(bands[1]))
							.put("fw60", String.valueOf(bands[2])));
				}
				if (!results.isEmpty()) {
					rows.put(new JSONObject().put("zzbh", zzbh).put("zzmc", first("people", "zzbh", zzbh).get("zzmc")).put("xscount", String.valueOf(students(zzbh).size())).put("kclist", kclist));
				}
			}
			return ok(rows);
		});
		// each course's average per class; kc names the courses after the first, which the app puts
		// ahead of them from the first class's row
		methods.put("HlxyBjcjfx", q -> {
			List<JSONObject> all = new ArrayList<JSONObject>();
			JSONArray data = new JSONArray();
			for (String zzbh : q.get("zzbh").split(",")) {
				all.addAll(results(q.get("ksbh"), zzbh));
			}
			List<String> courses = courses(all);
			for (String zzbh : q.get("zzbh").split(",")) {
				JSONArray kclist = new JSONArray();
				for (String course : courses) {
					kclist.put(new JSONObject().put("kc", course).put("cj", average(results(q.get("ksbh"), zzbh), course)));
				}
				data.put(new JSONObject().put("zzmc", first("people", "zzbh", zzbh).get("zzmc")).put("kclist", kclist));
			}
			JSONArray kc = new JSONArray();
			for (String course : courses.subList(Math.min(1, courses.size()), courses.size())) {
				kc.put(new JSONObject().put("kc", course));
			}
			return ok(new JSONObject().put("kc", kc).put("data", data));
		});
		// a class's students whose name holds xm (URL-encoded twice)
		methods.put("HlxygetXsByXm", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject student : students(q.get("zzbh"))) {
				if (student.getString("xm").contains(decode(q.get("xm")))) {
					rows.add(new JSONObject().put("xm", student.get("xm")).put("xb", student.optString("xb")).put("xgh", student.get("xgh")).put("hmcbh", student.get("hmcbh"))
							.put("rowId", String.valueOf(rows.size() + 1)));
				}
			}
			return page(rows, q);
		});
		// a class's ranking in an exam (by total), with the ticked courses (kc: numbers in bj_courses)
		methods.put("HlxygetAllKskcMCList", q -> {
			List<JSONObject> results = results(q.get("ksbh"), q.get("zzbh"));
			results.sort((a, b) -> total(b) - total(a));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < results.size(); i++) {
				JSONObject student = first("people", "hmcbh", results.get(i).getString("hmcbh"));
				JSONArray kclist = new JSONArray();
				for (String course : names("bj_courses", q.get("kc")).split(",")) {
					for (double score : scores(results.subList(i, i + 1), course)) {
						kclist.put(course + "：" + StudentRows.number(score));
					}
				}
				if (student.getString("xm").contains(decode(q.get("xm")))) {
					rows.add(new JSONObject().put("mc", "第" + (i + 1) + "名").put("xm", student.get("xm")).put("zf", String.valueOf(total(results.get(i)))).put("kclist", kclist.toString()));
				}
			}
			return page(rows, q);
		});

		// fees an agent (hmcbh) collects (dls_fees: one record a student): totals per class whose name
		// holds zzmc (URL-encoded twice), and a class's students fifteen a page
		methods.put("HlxyDlsPageList", q -> {
			Map<String, JSONObject> classes = new LinkedHashMap<String, JSONObject>();
			int zrs = 0, zje = 0;
			for (JSONObject fee : match("dls_fees", q, "hmcbh")) {
				if (fee.getString("zzmc").contains(decode(q.get("zzmc")))) {
					JSONObject row = classes.computeIfAbsent(fee.getString("zzbh"), zzbh -> new JSONObject());
					int rs = row.optInt("rs") + 1, je = row.optInt("je") + fee.getInt("fybz");
					row.put("zzbh", fee.get("zzbh")).put("zzmc", fee.get("zzmc")).put("rs", String.valueOf(rs)).put("je", String.valueOf(je));
					zrs++;
					zje += fee.getInt("fybz");
				}
			}
			JSONObject page = page(new ArrayList<JSONObject>(classes.values()), q);
			return page.optJSONArray("data") == null ? page : ok(new JSONObject().put("zrs", String.valueOf(zrs)).put("zje", String.valueOf(zje)).put("list", page.get("data")));
		});
		methods.put("HlxygetXyje", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject fee : match("dls_fees", q, "zzbh")) {
				rows.add(without(fee, "hmcbh", "zzbh", "zzmc"));
			}
			int from = (Integer.parseInt(q.get("cpage")) - 1) * 15;
			return from >= rows.size() ? reply("0", "没有更多数据", "") : ok(new JSONArray(rows.subList(from, Math.min(from + 15, rows.size()))));
		});

		// QR clock-in: a code starting with "a" names a clock-in point (ewm_points: place, position,
		// radius); the reply is the record the app sends back to clock in (HlxyAddYhDakaMsg, in
		// TeacherLeaveRows), titled with msg
		methods.put("HlxyewmDakaMsg", q -> {
			JSONObject point = first("ewm_points", "ewm", q.get("ewm")), user = first("users", "hmcbh", q.get("hmcbh"));
			if (point == null) {
				return reply("0", "无效的二维码", "");
			}
			long jl = distance(point, q.get("dkjd"), q.get("dkwd"));
			boolean near = jl <= point.getInt("fw");
			String time = stamp();
			return ok(new JSONArray().put(new JSONObject().put("dkjd", q.get("dkjd")).put("dkwd", q.get("dkwd")).put("dkwz", point.get("dkwz"))
					.put("dklx", Integer.parseInt(time.substring(11, 13)) < 12 ? "1" : "2").put("yhlx", q.get("yhlx")).put("hmcbh", q.get("hmcbh")).put("jl", String.valueOf(jl))
					.put("wllx", "").put("dksj", time).put("sj", time).put("xm", user.get("xm")).put("hmcbh0", point.get("hmcbh0")).put("dktj", near ? "1" : "0")
					.put("msg", near ? "确定在" + point.get("dkwz") + "打卡吗？" : "距" + point.get("dkwz") + jl + "米，超出打卡范围，仍要打卡吗？")));
		});
		// following the owner of a scanned code: the "me" tab draws a user's code as "b" and
		// (0, user type, the digits of the user number) * 365 + 2015
		SchoolServer.Method follow = methods.get("HlxyAddWdhy");
		methods.put("HlxyAddWdhy", q -> {
			for (JSONObject user : q.containsKey("ewm") ? list("users") : new ArrayList<JSONObject>()) {
				BigInteger code = new BigInteger(("0" + user.get("yhlx") + user.get("yhbh")).replaceAll("\\D", "")).multiply(BigInteger.valueOf(365)).add(BigInteger.valueOf(2015));
				if (q.get("ewm").equals("b" + code)) {
					q.put("hybh", user.getString("yhbh"));
					q.put("cc", "1");
				}
			}
			return follow.answer(q);
		});

		// the contest: entries (hdzw), votes (hdzw_votes: one a voter and entry)
		methods.put("HlxygetHdzwPageList", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject entry : newestFirst(list("hdzw"))) {
				Map<String, String> vote = Map.of("baomingid", entry.getString("id"), "hmcbh", q.get("hmcbh"));
				rows.add(without(entry, "dh", "zu", "hmcbh").put("tpcpunt", String.valueOf(match("hdzw_votes", vote, "baomingid").size()))
						.put("iftoupiao", match("hdzw_votes", vote, "baomingid", "hmcbh").isEmpty() ? "0" : "1"));
			}
			return page(rows, q);
		});
		methods.put("HlxyAddToupiao", q -> {
			if (first("hdzw", "id", q.get("baomingid")) == null || !match("hdzw_votes", q, "baomingid", "hmcbh").isEmpty()) {
				return reply("0", "不能重复投票", "");
			}
			SchoolServer.add("hdzw_votes", new JSONObject().put("baomingid", q.get("baomingid")).put("hmcbh", q.get("hmcbh")));
			return ok("");
		});
		// a sign-up: one entry a user; xm, dh, sheng and shi come URL-encoded twice
		methods.put("HlxyAddHdzw", q -> {
			if (first("hdzw", "hmcbh", q.get("hmcbh")) != null) {
				return reply("0", "您已报名", "");
			}
			JSONObject entry = new JSONObject().put("hmcbh", q.get("hmcbh")).put("zu", q.get("zu")).put("urlsmall", "").put("urlbig", "");
			for (String field : new String[] {"xm", "dh", "sheng", "shi"}) {
				entry.put(field, decode(q.get(field)));
			}
			return ok(new JSONObject().put("id", SchoolServer.add("hdzw", entry).get("id")));
		});
		// the entry's picture (pic: its path on the FTP server) as the list shows it
		methods.put("HlxyYasuoPic", q -> {
			JSONObject entry = first("hdzw", "id", q.get("id"));
			if (entry == null) {
				return reply("0", "报名不存在", "");
			}
			String url = "http://127.0.0.1:" + SchoolServer.server.getAddress().getPort() + q.get("pic");
			entry.put("urlsmall", url).put("urlbig", url);
			return ok("");
		});

		// work summaries (gzzj: gzzjzt 0 draft, 1 submitted; gzzjlx 1 day to 4 year), each read (hfnr
		// "") or replied to once a reader (gzzj_hf); a manager's groups of staff (gzzj_groups: gly, ry)
		methods.put("HlxygetWoGzzjPageList", q -> {
			List<JSONObject> rows = summaries(match("gzzj", q, "hmcbh"), q.get("cpagerq"), -1);
			return rows.isEmpty() ? reply("0", "没有更多总结", "") : ok(new JSONArray(rows.subList(0, Math.min(PAGE_SIZE, rows.size()))));
		});
		methods.put("HlxygetXlWoGzzjPageList", q -> {
			List<JSONObject> rows = summaries(match("gzzj", q, "hmcbh"), q.get("rq"), 1);
			return rows.isEmpty() ? reply("0", "没有新的总结", "") : ok(new JSONArray(rows));
		});
		methods.put("HlxygetWoGzzjXq", q -> {
			JSONObject summary = first("gzzj", "gzzjbh", q.get("gzzjbh"));
			return summary == null ? reply("0", "总结不存在", "") : ok(without(summary, "hmcbh", "yhlx").put("hfdata", new JSONArray(match("gzzj_hf", q, "gzzjbh"))));
		});
		methods.put("HlxyAddGzzj", q -> {
			JSONObject author = first("users", "hmcbh", q.get("hmcbh")), group = null;
			for (JSONObject each : list("gzzj_groups")) {
				group = Arrays.asList(each.getString("ry").split(",")).contains(q.get("hmcbh")) ? each : group;
			}
			JSONObject summary = new JSONObject().put("hmcbh", q.get("hmcbh")).put("yhlx", q.get("yhlx")).put("xm", author.get("xm"))
					.put("zzbh", group == null ? "" : group.get("zzbh")).put("zzmc", group == null ? "" : group.get("zzmc"));
			SchoolServer.add("gzzj", write(summary, q)).put("gzzjbh", summary.get("id"));
			return ok("");
		});
		methods.put("HlxyUpdateWoGzzjXq", q -> {
			JSONObject summary = first("gzzj", "gzzjbh", q.get("gzzjbh"));
			if (summary == null || !"0".equals(summary.getString("gzzjzt"))) {
				return reply("0", "只能修改草稿", "");
			}
			write(summary, q);
			return ok("");
		});
		methods.put("HlxyDeleteWoCgGzzj", q -> {
			JSONObject summary = first("gzzj", "gzzjbh", q.get("gzzjbh"));
			if (summary == null || !"0".equals(summary.getString("gzzjzt"))) {
				return reply("0", "只能删除草稿", "");
			}
			list("gzzj").remove(summary);
			return ok("");
		});
		methods.put("HlxygetGlZzjgListv3", q -> {
			JSONArray rows = new JSONArray();
			for (JSONObject group : match("gzzj_groups", Map.of("gly", q.get("hmcbh")), "gly")) {
				int unread = 0;
				for (JSONObject summary : match("gzzj", Map.of("zzbh", group.getString("zzbh"), "gzzjzt", "1"), "zzbh", "gzzjzt")) {
					unread += "0".equals(read(summary, q.get("hmcbh"))) ? 1 : 0;
				}
				rows.put(new JSONObject().put("zzmc", group.get("zzmc")).put("zzbh", group.get("zzbh")).put("wdcount", String.valueOf(unread))
						.put("rycount", String.valueOf(group.getString("ry").split(",").length)));
			}
			return ok(rows);
		});
		// a group's submitted summaries of one period whose writer's name holds xm (URL-encoded twice):
		// a page older than cpagerq, or every one newer than rq
		methods.put("HlxyGetJyGzzjPageListv3", q -> {
			List<JSONObject> rows = staffSummaries(q, q.get("cpagerq"), -1);
			return rows.isEmpty() ? reply("0", "没有更多总结", "") : ok(new JSONArray(rows.subList(0, Math.min(PAGE_SIZE, rows.size()))));
		});
		methods.put("HlxyGetXlJyGzzjPageListv3", q -> {
			List<JSONObject> rows = staffSummaries(q, q.get("rq"), 1);
			return rows.isEmpty() ? reply("0", "没有新的总结", "") : ok(new JSONArray(rows));
		});
		// a summary read by a manager, who is marked as having read it
		methods.put("HlxyJyGzzjXq", q -> {
			JSONObject summary = first("gzzj", "gzzjbh", q.get("gzzjbh")), reader = first("users", "hmcbh", q.get("hmcbh"));
			if (summary == null) {
				return reply("0", "总结不存在", "");
			}
			if ("0".equals(read(summary, q.get("hmcbh")))) {
				SchoolServer.add("gzzj_hf", new JSONObject().put("gzzjbh", q.get("gzzjbh")).put("hmcbh", q.get("hmcbh")).put("xm", reader.get("xm")).put("hfnr", "")).put("hfrq", stamp());
			}
			return ok(without(summary, "hmcbh", "yhlx").put("ifjy", read(summary, q.get("hmcbh"))).put("hfdata", new JSONArray(match("gzzj_hf", q, "gzzjbh"))));
		});
		// the reader's reply (hfnr URL-encoded twice) fills the reader's record
		methods.put("HlxyHfGzzj", q -> {
			JSONObject reader = first("users", "hmcbh", q.get("hmcbh"));
			List<JSONObject> mine = match("gzzj_hf", q, "gzzjbh", "hmcbh");
			JSONObject reply = mine.isEmpty() ? SchoolServer.add("gzzj_hf", new JSONObject().put("gzzjbh", q.get("gzzjbh")).put("hmcbh", q.get("hmcbh")).put("xm", reader.get("xm"))) : mine.get(0);
			reply.put("hfnr", decode(q.get("hfnr"))).put("hfrq", stamp());
			return ok("");
		});

		// business trips: a teacher's (hlxytj) forms of type 2 in qjt (see TeacherLeaveRows, which
		// adds, edits and deletes them), newest first; a page past the last is empty
		methods.put("HlxygetAllCcdListByPage", q -> {
			List<JSONObject> rows = trips(q.get("hlxytj"), "");
			int from = (Integer.parseInt(q.get("cpagerq")) - 1) * PAGE_SIZE;
			return ok(new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))));
		});
		methods.put("HlxygetAllCcdListByRefresh", q -> ok(new JSONArray(trips(q.get("hlxytj"), q.get("rq")))));
		methods.put("HlxygetCcdxx", q -> {
			TeacherLeaveRows.dated("qjt");
			JSONObject form = first("qjt", "qjtbh", q.get("qjtbh"));
			return form == null ? reply("0", "出差单不存在", "") : ok(TeacherLeaveRows.form(form).put("qsrq", form.get("qsrq")).put("jzrq", form.get("jzrq")).put("shyj", form.get("shyj"))
					.put("shr", form.get("shr")).put("shrq", form.get("shrq")).put("ccdzt", form.get("qjtzt")).put("sqr", form.optString("sqr")));
		});

		// an agent's (dlshmcbh) requests for teachers (dls_sq), each with the teachers sent (js), their
		// ability scores, whether each confirmed arriving (jsifqr) and the agent did (dlsifqr), and track (gj)
		methods.put("HlxyDlssqlist", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject request : newestFirst(match("dls_sq", Map.of("dlshmcbh", q.get("hmcbh")), "dlshmcbh"))) {
				rows.add(new JSONObject().put("id", request.get("id")).put("sqrq", request.get("rq")).put("sqjsxm", request.get("sqjsxm")).put("spjsxm", request.get("spjsxm"))
						.put("zt", new String[] {"等待审批", "审批通过", "审批未通过"}[request.getInt("zt")]));
			}
			return page(rows, q);
		});
		methods.put("HlxyDlsSqjsXq", q -> {
			JSONObject request = first("dls_sq", "id", q.get("id"));
			if (request == null) {
				return reply("0", "申请不存在", "");
			}
			JSONArray teachers = new JSONArray();
			for (int i = 0; i < request.getJSONArray("js").length(); i++) {
				teachers.put(without(request.getJSONArray("js").getJSONObject(i), "lqrwbh", "jsifqr", "dlsifqr", "gj"));
			}
			return ok(new JSONObject().put("rq", request.get("rq")).put("sqjs", request.get("sqjsxm")).put("spjs", request.get("spjsxm")).put("zt", request.get("zt"))
					.put("sprq", request.get("sprq")).put("sply", request.get("sply")).put("dlssqjsbh", request.get("dlssqjsbh")).put("data", teachers));
		});
		methods.put("HlxyJsGj", q -> {
			JSONObject sent = sent(q);
			return sent == null ? reply("0", "没有轨迹", "") : ok(new JSONObject().put("jsifqr", sent.get("jsifqr")).put("dlsifqr", sent.get("dlsifqr"))
					.put("dlssqjslqrwbh", sent.get("lqrwbh")).put("gjlist", sent.get("gj")));
		});
		methods.put("HlxyDlsQueRenJs", q -> {
			JSONObject sent = sent(q);
			if (sent == null || !sent.getString("lqrwbh").equals(q.get("dlssqjslqrwbh")) || !"1".equals(sent.getString("jsifqr"))) {
				return reply("0", "讲师尚未确认到达", "");
			}
			sent.put("dlsifqr", "1").getJSONArray("gj").put(new JSONObject().put("gj", "代理商已确认讲师到达").put("gjrq", stamp()));
			return ok("");
		});

		// daily check-in (rcqd): wc is the distance in metres from the school's position (rcqd_schools)
		methods.put("HlxyAddRcqd", q -> {
			JSONObject school = first("rcqd_schools", "xxbh", q.get("xxbh"));
			if ("null".equals(q.get("jd"))) {
				return reply("0", "未获取到位置", "");
			}
			SchoolServer.add("rcqd", new JSONObject().put("yhbh", q.get("yhbh")).put("dz", "0".equals(q.get("dz")) ? "" : decode(q.get("dz")))
					.put("wc", school == null ? "0" : String.valueOf(distance(school, q.get("jd"), q.get("wd")))));
			return ok("");
		});
		methods.put("HlxyGetRcqdlist", q -> page(newestFirst(match("rcqd", q, "yhbh")), q));
	}

	static List<JSONObject> students(String zzbh) {
		return match("people", Map.of("zzbh", zzbh, "yhlx", "2"), "zzbh", "yhlx");
	}

	static List<JSONObject> results(String ksbh, String zzbh) {
		return match("exam_scores", Map.of("ksbh", ksbh, "zzbh", zzbh), "ksbh", "zzbh");
	}

	/** The exams the classes sat, newest first, one row each. */
	static List<JSONObject> exams(List<String> classes) throws JSONException {
		Map<String, JSONObject> exams = new LinkedHashMap<String, JSONObject>();
		for (JSONObject result : newestFirst(list("exam_scores"))) {
			if (classes.contains(result.getString("zzbh")) && !exams.containsKey(result.getString("ksbh"))) {
				exams.put(result.getString("ksbh"), new JSONObject().put("ksbh", result.get("ksbh")).put("ksmc", result.get("ksmc")).put("ksrq", result.get("rq"))
						.put("jsrq", result.optString("jsrq", result.getString("rq"))));
			}
		}
		return new ArrayList<JSONObject>(exams.values());
	}

	static int total(JSONObject result) {
		try {
			return FamilyRows.total(result, false);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The course names of the results, in the order they first appear. */
	static List<String> courses(List<JSONObject> results) throws JSONException {
		List<String> courses = new ArrayList<String>();
		for (JSONObject result : results) {
			for (int i = 0; i < result.getJSONArray("kclist").length(); i++) {
				String course = result.getJSONArray("kclist").getJSONObject(i).getString("dmmc");
				if (!courses.contains(course)) {
					courses.add(course);
				}
			}
		}
		return courses;
	}

	static List<Double> scores(List<JSONObject> results, String course) throws JSONException {
		List<Double> scores = new ArrayList<Double>();
		for (JSONObject result : results) {
			for (int i = 0; i < result.getJSONArray("kclist").length(); i++) {
				JSONObject entry = result.getJSONArray("kclist").getJSONObject(i);
				if (entry.getString("dmmc").equals(course)) {
					scores.add(Double.parseDouble(entry.getString("cj")));
				}
			}
		}
		return scores;
	}

	/** The average score in the course, to one decimal place. */
	static String average(List<JSONObject> results, String course) throws JSONException {
		double sum = 0;
		List<Double> scores = scores(results, course);
		for (double score : scores) {
			sum += score;
		}
		return StudentRows.number(scores.isEmpty() ? 0 : Math.round(sum * 10 / scores.size()) / 10.0);
	}

	/** Metres between a record's position (jd, wd) and the one given, as the app sends them. */
	static long distance(JSONObject place, String jd, String wd) {
		double lat1 = Math.toRadians(place.optDouble("jd")), lat2 = Math.toRadians(Double.parseDouble(jd));
		double dLon = Math.toRadians(Double.parseDouble(wd) - place.optDouble("wd"));
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	static String last = "";

	/** The time now, later than any time given before (a second on when the clock has not moved). */
	static synchronized String stamp() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = format.format(new Date());
		if (now.compareTo(last) <= 0) {
			try {
				now = format.format(new Date(format.parse(last).getTime() + 1000));
			} catch (java.text.ParseException e) {
				throw new IllegalStateException(e);
			}
		}
		return last = now;
	}

	/** Summaries newest first: older (-1) or newer (1) than the date, all when the date is "". */
	static List<JSONObject> summaries(List<JSONObject> found, String date, int side) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject summary : found) {
			if ("".equals(date) || Integer.signum(summary.optString("gzzjrq").compareTo(date)) == side) {
				rows.add(summary);
			}
		}
		rows.sort((a, b) -> b.optString("gzzjrq").compareTo(a.optString("gzzjrq")));
		return rows;
	}

	/** Sets a summary's title, text (both URL-encoded twice), state, period and time. */
	static JSONObject write(JSONObject summary, Map<String, String> q) throws JSONException {
		return summary.put("gzzjbt", decode(q.get("gzzjbt"))).put("gzzjnr", decode(q.get("gzzjnr"))).put("gzzjzt", q.get("gzzjzt")).put("gzzjlx", q.get("gzzjlx")).put("gzzjrq", stamp());
	}

	/** "0" when the reader has not read the summary, "1" when read, "2" when replied to. */
	static String read(JSONObject summary, String reader) {
		String state = "0";
		for (JSONObject reply : match("gzzj_hf", Map.of("gzzjbh", summary.optString("gzzjbh"), "hmcbh", reader), "gzzjbh", "hmcbh")) {
			state = "".equals(reply.optString("hfnr")) ? "1" : "2";
		}
		return state;
	}

	static List<JSONObject> staffSummaries(Map<String, String> q, String date, int side) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject summary : summaries(match("gzzj", Map.of("zzbh", q.get("zzbh"), "gzzjlx", q.get("gzzjlx"), "gzzjzt", "1"), "zzbh", "gzzjlx", "gzzjzt"), date, side)) {
			if (summary.getString("xm").contains(decode(q.get("xm")))) {
				rows.add(without(summary, "hmcbh", "yhlx", "zzbh", "gzzjzt").put("ifjy", read(summary, q.get("hmcbh"))));
			}
		}
		return rows;
	}

	/** A teacher's trip forms newer than the date (all when ""), newest first, as list rows. */
	static List<JSONObject> trips(String hmcbh, String date) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject form : TeacherLeaveRows.dated("qjt")) {
			if (form.getString("hmcbh").equals(hmcbh) && "2".equals(form.getString("type")) && form.getString("sqrq").compareTo(date) > 0) {
				rows.add(TeacherLeaveRows.form(form));
			}
		}
		rows.sort((a, b) -> b.optString("sqrq").compareTo(a.optString("sqrq")));
		return rows;
	}

	/** The teacher (lqr) sent for an agent's request (dlssqjsbh), or null. */
	static JSONObject sent(Map<String, String> q) throws JSONException {
		JSONObject request = first("dls_sq", "dlssqjsbh", q.get("dlssqjsbh"));
		for (int i = 0; request != null && i < request.getJSONArray("js").length(); i++) {
			if (request.getJSONArray("js").getJSONObject(i).getString("hmcbh").equals(q.get("lqr"))) {
				return request.getJSONArray("js").getJSONObject(i);
			}
		}
		return null;
	}
}
