/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for teacher leave attendance recommendations questionnaires.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class TeacherLeaveRows {
	/** The school's hours: a clock-on after START is late, a clock-off before END leaves early. */
	static final String START = "08:00:00", END = "17:00:00";

	static void add(Map<String, SchoolServer.Method> methods) {
		// a teacher's leave (type 1) and trip (type 2) forms (qjt): jtzt 0 a draft, 1 handed in; the
		// app ends its paging at an empty page
		methods.put("HlxygetAllQjtListByPage", q -> {
			dated("qjt");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject form : newest(match("qjt", Map.of("hmcbh", q.get("hlxytj"), "type", "1"), "hmcbh", "type"), "sqrq")) {
				rows.add(form(form).put("rowId", String.valueOf(rows.size() + 1)));
			}
			JSONObject page = page(rows, Map.of("cpage", q.get("cpagerq")));
			return page.optJSONArray("data") == null ? ok(new JSONArray()) : page;
		});
		// the forms handed in after the newest one shown, oldest first: the app puts each on top
		methods.put("HlxygetAllQjtListByRefresh", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject form : newest(match("qjt", Map.of("hmcbh", q.get("hlxytj"), "type", "1"), "hmcbh", "type"), "sqrq")) {
				if (form.getString("sqrq").compareTo(q.get("rq")) > 0) {
					rows.add(0, form(form));
				}
			}
			return ok(new JSONArray(rows));
		});
		methods.put("HlxydeleteCgqjt", q -> {
			JSONObject form = first("qjt", "qjtbh", q.get("qjtbh"));
			if (form == null || !form.getString("hmcbh").equals(q.get("hmcbh"))) {
				return reply("0", "请假条不存在", "");
			}
			list("qjt").remove(form);
			return ok("");
		});
		// a form's detail (HlxygetQjtxx): in TeacherNoticeRows
		// zt (update: jtzt) 0 saves a draft, 1 hands the form in; qjyy comes URL-encoded twice
		methods.put("HlxyAddQjtOrCcdMsg", q -> {
			JSONObject form = SchoolServer.add("qjt", new JSONObject().put("hmcbh", q.get("hmcbh")).put("type", q.get("type")).put("shzt", "0").put("shr", "").put("shrq", "").put("shyj", ""));
			return ok(form(fill(form.put("qjtbh", form.get("id")), q, q.get("zt"))));
		});
		methods.put("HlxyUpdateQjtOrCcdMsg", q -> {
			JSONObject form = first("qjt", "qjtbh", q.get("qjtbh"));
			if (form == null || !"0".equals(form.getString("jtzt"))) {
				return reply("0", "只能修改草稿", "");
			}
			return ok(form(fill(form, q, q.get("jtzt"))));
		});

		// clock records (daka): dklx 1 on duty, 2 off duty, at the place the phone found, with the
		// fields sent (xm, dktj and dlwz URL-encoded twice); also the clock-in by QR code (TeacherRows)
		methods.put("HlxyAddYhDakaMsg", q -> {
			if (q.containsKey("dkjd") && !q.get("dkjd").matches("-?[0-9.]+")) {
				return reply("-1", "未能定位，不能打卡", "");
			}
			JSONObject clock = new JSONObject(q);
			clock.remove("method");
			for (String field : new String[] {"xm", "dktj", "dlwz"}) {
				clock.put(field, FamilyRows.decode(q.getOrDefault(field, "")));
			}
			clock.put("hmcbh", q.getOrDefault("hmcbh", q.get("hlxytj")));
			SchoolServer.add("daka", clock.put("dksj", q.getOrDefault("dksj", now())));
			return ok("");
		});
		// one teacher's month: this (type b) or last (s); its summary, then its days
		methods.put("HlxyTjMyselfDaka1", q -> {
			int[] sum = month(q.get("hmcbh"), "b".equals(q.get("type")));
			return ok(new JSONArray().put(new JSONObject().put("yearmoth", days("b".equals(q.get("type"))).get(0).substring(0, 7))
					.put("res", "出勤" + sum[0] + "天，迟到" + sum[1] + "次，早退" + sum[2] + "次").put("qj", "请假" + sum[4] + "天，出差" + sum[5] + "天")));
		});
		methods.put("HlxyMyselfDaKaHuiZong1", q -> {
			JSONArray rows = new JSONArray();
			for (String date : days("b".equals(q.get("type")))) {
				String[] day = day(q.get("hmcbh"), date);
				rows.put(new JSONObject().put("day", date.substring(8)).put("sb0", clock(day[0])).put("xb0", clock(day[1])).put("qj0", day[2]));
			}
			return ok(rows);
		});
		// the school's attendance (its teachers in people) today, and this (type 2) or last (1) month
		methods.put("HlxyTodayTongJi", q -> {
			int[] count = new int[6];
			List<JSONObject> staff = staff(q.get("hmcbh"));
			for (JSONObject teacher : staff) {
				String[] day = day(teacher.getString("hmcbh"), LocalDate.now().toString());
				int[] one = count(day);
				for (int i = 0; i < 6; i++) {
					count[i] += one[i];
				}
			}
			return ok(new JSONObject().put("rq", LocalDate.now().toString()).put("yqdrs", String.valueOf(staff.size())).put("sqdrs", String.valueOf(count[0]))
					.put("cdrs", String.valueOf(count[1])).put("ztrs", String.valueOf(count[2])).put("qjrs", String.valueOf(count[4])).put("ccrs", String.valueOf(count[5]))
					.put("cql", percent(count[0], staff.size())).put("zccql", percent(count[3], staff.size())));
		});
		methods.put("HlxySBTongJi", q -> {
			boolean thisMonth = "2".equals(q.get("type"));
			List<JSONObject> staff = staff(q.get("hmcbh"));
			int[] people = new int[6], late = new int[6], early = new int[6], days = new int[6];
			for (JSONObject teacher : staff) {
				int[] one = month(teacher.getString("hmcbh"), thisMonth);
				for (int i = 0; i < 6; i++) {
					people[i] += one[i] > 0 ? 1 : 0;
					days[i] += one[i];
				}
				late[Math.min(one[1], 5)]++;
				early[Math.min(one[2], 5)]++;
			}
			int all = staff.size() * days(thisMonth).size();
			JSONObject data = new JSONObject().put("rq", days(thisMonth).get(0).substring(0, 7)).put("yqdrs", String.valueOf(staff.size())).put("sqdrs", String.valueOf(people[0]))
					.put("cdrs", String.valueOf(people[1])).put("ztrs", String.valueOf(people[2])).put("qjrs", String.valueOf(people[4])).put("ccrs", String.valueOf(people[5]))
					.put("cql", percent(days[0], all)).put("zccql", percent(days[3], all));
			for (int i = 1; i <= 5; i++) {
				data.put("cd" + i, String.valueOf(late[i])).put("zt" + i, String.valueOf(early[i]));
			}
			return ok(data);
		});
		// who clocked today (type 3) with their times, or each teacher's month (2 this, 1 last), whose name holds name
		methods.put("HlxygetDakaByTime1Page", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject teacher : staff(q.get("hmcbh"))) {
				if (!teacher.getString("xm").contains(q.getOrDefault("name", ""))) {
					continue;
				}
				if ("3".equals(q.get("type"))) {
					String[] day = day(teacher.getString("hmcbh"), LocalDate.now().toString());
					if (!day[0].isEmpty() || !day[1].isEmpty()) {
						rows.add(new JSONObject().put("name", teacher.get("xm")).put("sbsj", day[0]).put("xbsj", day[1]));
					}
				} else {
					int[] one = month(teacher.getString("hmcbh"), "2".equals(q.get("type")));
					rows.add(new JSONObject().put("name", teacher.get("xm")).put("hmcbh", teacher.get("hmcbh")).put("sbcs", String.valueOf(one[0])).put("cdcs", String.valueOf(one[1]))
							.put("ztcs", String.valueOf(one[2])).put("zccs", String.valueOf(one[3])).put("qjts", String.valueOf(one[4])).put("ccts", String.valueOf(one[5])));
				}
			}
			return page(rows, q);
		});

		// teachers' recommendations (jstj) to their school, and the comments on them (jstjhf)
		methods.put("HlxyJstjListUp", q -> page(newest(match("jstj", Map.of("xx", school(q.get("hmcbh"))), "xx"), "rq"), q));
		// a recommendation, whose copy in the reader's inbox is read now
		methods.put("HlxyJstjxq", q -> {
			JSONObject item = first("jstj", "id", q.get("id"));
			if (item == null) {
				return reply("0", "推荐不存在", "");
			}
			for (JSONObject copy : match("inbox", Map.of("hmcbh", q.get("hlxytj"), "lx", "jstj", "id", q.get("id")), "hmcbh", "lx", "id")) {
				copy.put("yd", "1");
			}
			return ok(item);
		});
		methods.put("HlxyJstjhfListUp", q -> page(newest(match("jstjhf", q, "jstjbh"), "rq"), q));
		// the comments after the newest one shown, newest first
		methods.put("HlxyJstjhfListDown", q -> {
			JSONArray rows = new JSONArray();
			for (JSONObject comment : newest(match("jstjhf", q, "jstjbh"), "rq")) {
				if (comment.getString("rq").compareTo(q.get("cpagerq")) > 0) {
					rows.put(comment);
				}
			}
			return rows.length() == 0 ? reply("0", "没有新的评论", "") : ok(rows);
		});
		// nr comes URL-encoded twice
		methods.put("HlxyAddJstjhf", q -> {
			JSONObject user = first("users", "hmcbh", q.get("hmcbh"));
			if (first("jstj", "id", q.get("id")) == null || user == null) {
				return reply("0", "推荐不存在", "");
			}
			SchoolServer.add("jstjhf", new JSONObject().put("jstjbh", q.get("id")).put("hmcbh", q.get("hmcbh")).put("yhlx", q.get("yhlx")).put("xm", user.get("xm"))
					.put("tx", user.get("tx")).put("zzmc", user.get("zzmc")).put("nr", FamilyRows.decode(q.get("nr"))));
			return ok("");
		});

		// an outsourced lecturer's tasks (wpjs, jszt 0 offered, 1 accepted, 2 done; qr 1 once arrived),
		// the route points sent on the way (wpjsgj) and the ratings of the lessons (wpjspf)
		methods.put("HlxygetWpJs", q -> page(match("wpjs", q, "hmcbh"), q));
		methods.put("HlxyupdateWpjszt", q -> {
			JSONObject task = task(q);
			if (task == null || !"0".equals(task.getString("jszt"))) {
				return reply("-1", "该任务不能接受", "");
			}
			task.put("jszt", "1");
			return ok("");
		});
		// zt 0 while the arrival can still be confirmed
		methods.put("HlxygetWpJsgj", q -> {
			JSONObject task = task(q);
			if (task == null) {
				return reply("-1", "任务不存在", "");
			}
			JSONArray points = new JSONArray();
			for (JSONObject point : match("wpjsgj", q, "dlssqjslqrwbh")) {
				points.put(point);
			}
			return ok(new JSONObject().put("zt", on(task) ? "0" : "1").put("gj", points));
		});
		// gj comes URL-encoded twice
		methods.put("HlxyaddTjgj", q -> {
			JSONObject task = task(q);
			if (task == null || !on(task)) {
				return reply("-1", "该任务不在进行中", "");
			}
			list("wpjsgj").add(new JSONObject().put("dlssqjslqrwbh", q.get("dlssqjslqrwbh")).put("gj", FamilyRows.decode(q.get("gj"))).put("gjrq", now()));
			return ok("");
		});
		methods.put("HlxyupdateQrgj", q -> {
			JSONObject task = task(q), user = first("users", "hmcbh", q.get("hmcbh"));
			if (task == null || !on(task)) {
				return reply("-1", "该任务不在进行中", "");
			}
			task.put("qr", "1");
			list("wpjsgj").add(new JSONObject().put("dlssqjslqrwbh", q.get("dlssqjslqrwbh")).put("gj", user.getString("xm") + "已确认到达").put("gjrq", now()));
			return ok("");
		});
		// a page of the lecturer's ratings, each with its total, and the averages of all of them
		methods.put("HlxygetJsjnpf", q -> {
			List<JSONObject> ratings = match("wpjspf", q, "hmcbh");
			JSONObject page = page(ratings, q);
			if (page.optJSONArray("data") == null) {
				return page;
			}
			JSONObject data = new JSONObject().put("dlskhjs", page.get("data"));
			String[] parts = {"jbnl", "sknl", "gtnl", "djkb", "ffk"};
			for (String part : parts) {
				double sum = 0;
				for (JSONObject rating : ratings) {
					sum += rating.getDouble(part);
				}
				data.put(part, String.format("%.1f", sum / ratings.size()));
			}
			for (int i = 0; i < data.getJSONArray("dlskhjs").length(); i++) {
				JSONObject rating = data.getJSONArray("dlskhjs").getJSONObject(i);
				int total = 0;
				for (String part : parts) {
					total += rating.getInt(part);
				}
				rating.put("dlssum", String.valueOf(total));
			}
			return ok(data);
		});

		// questionnaires for teachers (jswj), one answer sheet (jswj_sheets, wjzt 0 unread, 1 read,
		// 3 saved, 2 submitted) per teacher and questionnaire; the sheets of the listed states
		methods.put("HlxyJsgetWjList", q -> FamilyRows.sheets("jswj", "hmcbh", q));
		// a questionnaire with the teacher's answers so far; opening it reads the sheet and its inbox copy
		methods.put("HlxyJsgetWjMessage", q -> FamilyRows.sheet("jswj", "hmcbh", q, true, false));
		// saves (wjzt 3) or submits (2) a sheet's answers; text answers come URL-encoded twice
		methods.put("HlxyJsTijiaoOrBaocunWj", q -> FamilyRows.saveSheet("jswj", q));

		// notes to parents (xzt, in FamilyRows): the teacher's classes, the parents in one, and the
		// teacher's conversations
		methods.put("HlxygetJsGlAndDkZzjg", q -> {
			JSONArray rows = new JSONArray();
			for (String zzbh : classes(q.get("hmcbh"))) {
				List<JSONObject> pupils = match("people", Map.of("zzbh", zzbh, "yhlx", "2"), "zzbh", "yhlx");
				int parents = 0;
				for (JSONObject pupil : pupils) {
					parents += pupil.optString("jzyhbh").isEmpty() ? 0 : 1;
				}
				rows.put(new JSONObject().put("zzbh", zzbh).put("zzmc", pupils.isEmpty() ? zzbh : pupils.get(0).get("zzmc")).put("xscount", String.valueOf(pupils.size()))
						.put("jzcount", String.valueOf(parents)));
			}
			return ok(rows);
		});
		// the parents in a class (HlxygetJzListByZzbh): in TeacherNoticeRows
		// per person written with: the last note's time and the notes from them not yet read (wd)
		methods.put("HlxyGetXztJl", q -> {
			List<String> people = new ArrayList<String>();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject note : newest(list("xzt"), "rq")) {
				String other = note.getString("fromhmcbh").equals(q.get("fromhmcbh")) ? note.getString("tohmcbh") : note.getString("tohmcbh").equals(q.get("fromhmcbh")) ? note.getString("fromhmcbh") : null;
				if (other != null && !people.contains(other)) {
					people.add(other);
					JSONObject person = first("users", "hmcbh", other);
					int unread = 0;
					for (JSONObject in : match("xzt", Map.of("fromhmcbh", other, "tohmcbh", q.get("fromhmcbh")), "fromhmcbh", "tohmcbh")) {
						unread += in.optBoolean("read") ? 0 : 1;
					}
					rows.add(new JSONObject().put("rq", note.get("rq")).put("tohmcbh", other).put("toxm", person == null ? other : person.get("xm")).put("wd", String.valueOf(unread))
							.put("tx", person == null ? "" : person.get("tx")));
				}
			}
			return ok(new JSONArray(rows));
		});

		// system notices (xttz, in SchoolServer) of the user's school or of all, newest first; a page
		// listed for a user counts as read by the user (xttzjs)
		methods.put("HlxygetXttzPageList", q -> {
			JSONObject page = page(newest(notices(q.get("xx")), "rq"), q);
			read(page.optJSONArray("data"), q.get("hmcbh"), q.get("yhlx"));
			return page;
		});
		methods.put("HlxygetXlXttzPageList", q -> {
			JSONArray rows = new JSONArray();
			for (JSONObject notice : newest(notices(q.get("xx")), "rq")) {
				if (notice.getString("rq").compareTo(q.get("cpagerq")) > 0) {
					rows.put(notice);
				}
			}
			read(rows, q.get("hlxytj"), q.get("hlxylx"));
			return ok(rows);
		});
	}

	/** The fields of a form that its lists show. */
	static JSONObject form(JSONObject form) throws JSONException {
		JSONObject row = new JSONObject();
		for (String field : new String[] {"sqrq", "qjtzt", "jtzt", "dmmc", "qjtbh", "qjyy", "shzt", "lx"}) {
			row.put(field, form.get(field));
		}
		return row.put("cclxmc", form.get("dmmc"));
	}

	/** Writes a form from the request: its type lx, reason, dates, and whether it is handed in ("1") or a draft. */
	static JSONObject fill(JSONObject form, Map<String, String> q, String handedIn) throws JSONException {
		List<JSONObject> kind = match("qj_types", Map.of("type", form.getString("type"), "dmz", q.get("lx")), "type", "dmz");
		JSONObject user = first("users", "hmcbh", form.getString("hmcbh"));
		form.put("lx", q.get("lx")).put("dmmc", kind.isEmpty() ? "" : kind.get(0).get("dmmc")).put("qjyy", FamilyRows.decode(q.get("qjyy"))).put("qsrq", q.get("qsrq"))
				.put("jzrq", q.get("jzrq")).put("sqrq", now()).put("sqr", user == null ? "" : user.get("xm")).put("xm", user == null ? "" : user.get("xm"));
		return form.put("jtzt", "1".equals(handedIn) ? "1" : "0").put("qjtzt", "1".equals(handedIn) ? "未审核" : "草稿");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * The records of a list whose seed dates them from today: mo months back, on day d of that
	 * month (0 today), at the time sj (a clock record) or for days days (a form).
	 */
	static List<JSONObject> dated(String name) throws JSONException {
		for (JSONObject record : list(name)) {
			if (record.has("mo")) {
				LocalDate day = record.getInt("d") == 0 ? LocalDate.now() : LocalDate.now().plusMonths(record.getInt("mo")).withDayOfMonth(record.getInt("d"));
				if (record.has("sj")) {
					record.put("dksj", day + " " + record.get("sj"));
				} else {
					record.put("qsrq", day.toString()).put("jzrq", day.plusDays(record.getInt("days") - 1).toString()).put("sqrq", day + " 08:00:00");
				}
				record.remove("mo");
			}
		}
		return list(name);
	}

	/** A teacher's day: the first clock-on, the last clock-off ("" for none) and 请假 or 出差 when a handed-in form covers it. */
	static String[] day(String hmcbh, String date) throws JSONException {
		String on = "", off = "", away = "";
		for (JSONObject clock : dated("daka")) {
			if (clock.getString("hmcbh").equals(hmcbh) && clock.getString("dksj").startsWith(date)) {
				String time = clock.getString("dksj").substring(11);
				if ("1".equals(clock.getString("dklx")) && (on.isEmpty() || time.compareTo(on) < 0)) {
					on = time;
				} else if ("2".equals(clock.getString("dklx")) && time.compareTo(off) > 0) {
					off = time;
				}
			}
		}
		for (JSONObject form : dated("qjt")) {
			if (form.getString("hmcbh").equals(hmcbh) && "1".equals(form.getString("jtzt")) && form.getString("qsrq").substring(0, 10).compareTo(date) <= 0
					&& form.getString("jzrq").substring(0, 10).compareTo(date) >= 0) {
				away = "2".equals(form.getString("type")) ? "出差" : "请假";
			}
		}
		return new String[] {on, off, away};
	}

	/** A day as counts: clocked on, late, left early, normal (on time both ways), on leave, on a trip. */
	static int[] count(String[] day) {
		boolean late = !day[0].isEmpty() && day[0].compareTo(START) > 0, early = !day[1].isEmpty() && day[1].compareTo(END) < 0;
		return new int[] {day[0].isEmpty() ? 0 : 1, late ? 1 : 0, early ? 1 : 0, !day[0].isEmpty() && !day[1].isEmpty() && !late && !early ? 1 : 0,
				"请假".equals(day[2]) ? 1 : 0, "出差".equals(day[2]) ? 1 : 0};
	}

	/** A teacher's counts over this month until today, or over last month. */
	static int[] month(String hmcbh, boolean thisMonth) throws JSONException {
		int[] sum = new int[6];
		for (String date : days(thisMonth)) {
			int[] one = count(day(hmcbh, date));
			for (int i = 0; i < 6; i++) {
				sum[i] += one[i];
			}
		}
		return sum;
	}

	/** The dates of this month until today, or of last month. */
	static List<String> days(boolean thisMonth) {
		LocalDate first = LocalDate.now().withDayOfMonth(1).minusMonths(thisMonth ? 0 : 1);
		LocalDate last = thisMonth ? LocalDate.now() : first.plusMonths(1).minusDays(1);
		List<String> dates = new ArrayList<String>();
		for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
			dates.add(day.toString());
		}
		return dates;
	}

	static String clock(String time) {
		return time.isEmpty() ? "" : time.substring(0, 5);
	}

	static String percent(int part, int whole) {
		return whole == 0 ? "0%" : Math.round(100.0 * part / whole) + "%";
	}

	/** The school (xx) of a user or of one of the school's people. */
	static String school(String hmcbh) {
		JSONObject person = first("users", "hmcbh", hmcbh);
		person = person == null ? first("people", "hmcbh", hmcbh) : person;
		return person == null ? "" : person.optString("xx");
	}

	/** The teachers of the school of the given user. */
	static List<JSONObject> staff(String hmcbh) {
		return match("people", Map.of("xx", school(hmcbh), "yhlx", "1"), "xx", "yhlx");
	}

	/** The classes a teacher leads (people's zzbh, "101,102") and teaches (class_teachers). */
	static List<String> classes(String hmcbh) {
		List<String> codes = new ArrayList<String>();
		JSONObject teacher = first("people", "hmcbh", hmcbh);
		for (String zzbh : teacher == null ? new String[0] : teacher.optString("zzbh").split(",")) {
			codes.add(zzbh);
		}
		for (JSONObject lesson : match("class_teachers", Map.of("hmcbh", hmcbh), "hmcbh")) {
			if (!codes.contains(lesson.optString("zzbh"))) {
				codes.add(lesson.optString("zzbh"));
			}
		}
		return codes;
	}

	/** The task of the request's lecturer (hmcbh) and task number. */
	static JSONObject task(Map<String, String> q) {
		List<JSONObject> tasks = match("wpjs", q, "dlssqjslqrwbh", "hmcbh");
		return tasks.isEmpty() ? null : tasks.get(0);
	}

	/** Whether a task is accepted and its arrival not yet confirmed. */
	static boolean on(JSONObject task) {
		return "1".equals(task.optString("jszt")) && !"1".equals(task.optString("qr"));
	}

	/** The system notices of a school (xx) and those for every school (xx empty). */
	static List<JSONObject> notices(String xx) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject notice : list("xttz")) {
			if (notice.optString("xx").isEmpty() || notice.optString("xx").equals(xx)) {
				found.add(notice);
			}
		}
		return found;
	}

	/** Records the notices as read by the user, once each. */
	static void read(JSONArray notices, String hmcbh, String yhlx) throws JSONException {
		for (int i = 0; notices != null && i < notices.length(); i++) {
			String id = notices.getJSONObject(i).getString("id");
			if (match("xttzjs", Map.of("hmcbh", hmcbh, "xttzid", id), "hmcbh", "xttzid").isEmpty()) {
				SchoolServer.add("xttzjs", new JSONObject().put("hmcbh", hmcbh).put("yhlx", yhlx).put("xttzid", id));
			}
		}
	}
}
