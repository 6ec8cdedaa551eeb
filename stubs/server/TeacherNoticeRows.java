/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for teacher notices salary attention approvals timetables.
 */
package server;

import static server.FamilyRows.decode;
import static server.FamilyRows.newestFirst;
import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TeacherNoticeRows {
	/** The approver's filter of leave kinds (zt), as the app's R.array.jtlx names them. */
	static final String[] LEAVE_FILTER = {"All", "Personal leave", "Sick leave", "Other"};
	/** Days and periods of a personal timetable (zhou 1-7, jie 1-10), as the app names them. */
	static final String[] DAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
	static final String[] PERIODS = {"第一节", "第二节", "第三节", "第四节", "第五节", "第六节", "第七节", "第八节", "第九节", "第十节"};

	static void add(Map<String, SchoolServer.Method> methods) {
		// school notices (tzgg) reach a teacher through the inbox (lx tongzhi), as a parent's; the
		// detail is HlxygetTzggmessage (FamilyRows). A teacher writes to classes and identities
		// (zzbh ",101,102,", sf ",1,2,3," teachers, students, parents); drafts wait in tzgg_drafts
		methods.put("HlxyJsgettzgg", later(q -> ok(FamilyRows.notices("tongzhi", "tzgg", q.get("hmcbh"), q.get("type")))));
		methods.put("HlxyJsgetZzjg", q -> {
			JSONObject teacher = first("people", "hmcbh", q.get("hmcbh"));
			JSONArray rows = new JSONArray();
			for (String zzbh : teacher == null ? new String[0] : teacher.getString("zzbh").split(",")) {
				rows.put(new JSONObject().put("zzbh", zzbh).put("zzmc", className(zzbh)));
			}
			return ok(rows);
		});
		// ggzt 1 publishes, 0 saves a draft
		methods.put("HlxyaddTzgg", q -> {
			JSONObject draft = SchoolServer.add("tzgg_drafts", fillNotice(new JSONObject().put("hmcbh", q.get("hmcbh")), q));
			draft.put("ggbh", draft.get("id")).put("fbrq", draft.get("rq"));
			return "1".equals(q.get("ggzt")) ? publish(draft) : ok("");
		});
		// type 0: the teacher's drafts; type 1: the notices the teacher published (fbr, the publisher's
		// name), with how many received and read them
		methods.put("HlxygetCgtzgg", q -> {
			JSONArray rows = new JSONArray();
			JSONObject teacher = first("people", "hmcbh", q.get("hmcbh"));
			for (JSONObject notice : newest("0".equals(q.get("type")) ? match("tzgg_drafts", q, "hmcbh") : match("tzgg", Map.of("fbr", teacher.getString("xm")), "fbr"), "fbrq")) {
				List<JSONObject> copies = match("inbox", Map.of("lx", "tongzhi", "id", notice.getString("ggbh")), "lx", "id");
				rows.put(new JSONObject().put("ggbh", notice.get("ggbh")).put("ggbt", notice.get("ggbt")).put("fbrq", notice.get("fbrq")).put("fj", notice.optString("fj", "0"))
						.put("yjscount", String.valueOf(copies.size())).put("ydcount", String.valueOf(match("inbox", Map.of("lx", "tongzhi", "id", notice.getString("ggbh"), "yd", "1"), "lx", "id", "yd").size())));
			}
			return ok(rows);
		});
		methods.put("HlxygetCgtzggMessage", q -> {
			JSONObject draft = first("tzgg_drafts", "ggbh", q.get("ggbh"));
			return draft == null ? reply("0", "草稿不存在", "") : ok(without(draft, "id", "rq"));
		});
		methods.put("HlxydeleteCgtzgg", q -> {
			JSONObject draft = first("tzgg_drafts", "ggbh", q.get("ggbh"));
			return draft == null || !list("tzgg_drafts").remove(draft) ? reply("0", "草稿不存在", "") : ok("");
		});
		methods.put("HlxyupdateCgtzggtoYes", q -> {
			JSONObject draft = first("tzgg_drafts", "ggbh", q.get("ggbh"));
			return draft == null ? reply("0", "草稿不存在", "") : publish(fillNotice(draft, q));
		});
		methods.put("HlxyupdateCgtzggtoNo", q -> {
			JSONObject draft = first("tzgg_drafts", "ggbh", q.get("ggbh"));
			if (draft == null) {
				return reply("0", "草稿不存在", "");
			}
			fillNotice(draft, q).put("fbrq", now());
			return ok("");
		});

		// salary slips (gzd, by month rq) and the gesture password that guards them (yymm)
		methods.put("HlxygetGzdMoth", q -> {
			List<JSONObject> slips = newest(match("gzd", Map.of("hmcbh", q.get("hlxytj")), "hmcbh"), "rq");
			return ok(new JSONObject().put("uprq", slips.isEmpty() ? "" : slips.get(0).get("rq")).put("upuprq", slips.size() < 2 ? "" : slips.get(1).get("rq")));
		});
		methods.put("HlxyMygzd", q -> {
			q.put("rq", q.get("time"));
			return slip(match("gzd", q, "hmcbh", "rq"));
		});
		methods.put("HlxyGetGzdbyBh", q -> slip(match("gzd", q, "hmcbh", "gzdbh")));
		methods.put("HlxySetYymm", q -> {
			list("yymm").removeAll(match("yymm", q, "hmcbh"));
			list("yymm").add(new JSONObject().put("hmcbh", q.get("hmcbh")).put("password", q.get("yymm")));
			return ok("");
		});
		methods.put("HlxyUpdateYymm", methods.get("HlxySetYymm"));
		methods.put("HlxyCancelYymm", q -> {
			list("yymm").removeAll(match("yymm", q, "hmcbh"));
			return ok("");
		});
		// a forgotten password is dropped when the staff number and phone are the user's own
		methods.put("HlxyResetYymm", q -> {
			JSONObject user = first("users", "hmcbh", q.get("hmcbh"));
			if (user == null || !user.getString("xgh").equals(q.get("xgh")) || !user.getString("yhsj").equals(q.get("sjhm"))) {
				return reply("0", "工号或手机号码不正确", "");
			}
			list("yymm").removeAll(match("yymm", q, "hmcbh"));
			return ok("");
		});

		// special attention: a teacher (hmcbh) follows a student (bgzr) under a kind (gzlx, named in
		// tbgz_types) with dated, rated notes (xqls); ifgtgz 1 shares the follow with other teachers
		methods.put("HlxyMyguanzhu", q -> {
			Map<String, List<JSONObject>> students = new LinkedHashMap<String, List<JSONObject>>();
			for (JSONObject follow : match("tbgz", q, "hmcbh")) {
				students.computeIfAbsent(follow.getString("bgzr"), k -> new ArrayList<JSONObject>()).add(follow);
			}
			JSONArray rows = new JSONArray();
			for (List<JSONObject> follows : students.values()) {
				JSONObject student = first("people", "hmcbh", follows.get(0).getString("bgzr"));
				StringBuilder kinds = new StringBuilder();
				JSONObject newest = new JSONObject().put("gzrq", "").put("gzdj", "");
				List<String> others = new ArrayList<String>();
				for (JSONObject follow : follows) {
					kinds.append(kinds.length() > 0 ? "," : "").append(first("tbgz_types", "dmz", follow.getString("gzlx")).getString("dmmc"));
					for (int i = 0; i < follow.getJSONArray("xqls").length(); i++) {
						JSONObject note = follow.getJSONArray("xqls").getJSONObject(i);
						newest = note.getString("gzrq").compareTo(newest.getString("gzrq")) >= 0 ? note : newest;
					}
				}
				for (JSONObject other : match("tbgz", Map.of("bgzr", student.getString("hmcbh")), "bgzr")) {
					if (!other.getString("hmcbh").equals(q.get("hmcbh")) && !others.contains(other.getString("hmcbh"))) {
						others.add(other.getString("hmcbh"));
					}
				}
				rows.put(new JSONObject().put("gzbh", follows.get(0).get("gzbh")).put("gtgz", others.size()).put("xm", student.get("xm")).put("zz", student.get("zzmc"))
						.put("bgzr", student.get("hmcbh")).put("gzfm", kinds.toString()).put("dengji", newest.get("gzdj")));
			}
			return ok(rows);
		});
		// one student: the teacher's follows with their notes, the teachers following the same kind
		// and the notes they share, the average rating of the teacher's notes
		methods.put("HlxyGuanzhuxq1", q -> {
			JSONObject student = first("people", "hmcbh", q.get("bgzr")), account = first("users", "hmcbh", q.get("bgzr"));
			if (student == null) {
				return reply("0", "学生不存在", "");
			}
			JSONArray kinds = new JSONArray();
			int sum = 0, count = 0;
			for (JSONObject follow : match("tbgz", q, "hmcbh", "bgzr")) {
				JSONArray notes = new JSONArray(), shared = new JSONArray();
				for (int i = 0; i < follow.getJSONArray("xqls").length(); i++) {
					JSONObject note = follow.getJSONArray("xqls").getJSONObject(i);
					notes.put(new JSONObject(note.toString()).put("gzbh", follow.get("gzbh")).put("ifgtgz", follow.get("ifgtgz")).put("gzlx", follow.get("gzlx")));
					sum += note.getInt("gzdj");
					count++;
				}
				int following = 0;
				for (JSONObject other : match("tbgz", Map.of("bgzr", q.get("bgzr"), "gzlx", follow.getString("gzlx")), "bgzr", "gzlx")) {
					if (!other.getString("hmcbh").equals(q.get("hmcbh"))) {
						following++;
						for (int i = 0; "1".equals(other.getString("ifgtgz")) && i < other.getJSONArray("xqls").length(); i++) {
							JSONObject note = other.getJSONArray("xqls").getJSONObject(i);
							shared.put(new JSONObject().put("xm", first("people", "hmcbh", other.getString("hmcbh")).get("xm")).put("gznr", note.get("gznr")).put("gzrq", note.get("gzrq")));
						}
					}
				}
				kinds.put(new JSONObject().put("dmz", follow.get("gzlx")).put("dmmc", first("tbgz_types", "dmz", follow.getString("gzlx")).get("dmmc"))
						.put("gzlxnum", String.valueOf(following)).put("ifgtgz", follow.get("ifgtgz")).put("gzbh", follow.get("gzbh")).put("gzlx", follow.get("gzlx"))
						.put("xqls", notes).put("qita", shared));
			}
			String tx = account == null || "".equals(account.getString("tx")) ? "0" : account.getString("tx");
			return ok(new JSONObject().put("avgdj", count == 0 ? 0 : sum / count).put("xm", student.get("xm")).put("zz", student.get("zzmc")).put("tx", tx).put("list", kinds));
		});
		// HlxyGz type 0 stops following; HlxyGtgz type 1 shares a follow, 0 stops sharing it
		methods.put("HlxyGz", q -> {
			List<JSONObject> follows = match("tbgz", q, "hmcbh", "gzbh", "gzlx");
			return list("tbgz").removeAll(follows) ? ok("") : reply("0", "关注不存在", "");
		});
		methods.put("HlxyGtgz", q -> {
			JSONObject follow = first("tbgz", "gzbh", q.get("gzbh"));
			if (follow == null || !follow.getString("hmcbh").equals(q.get("hmcbh"))) {
				return reply("0", "关注不存在", "");
			}
			follow.put("ifgtgz", q.get("type"));
			return ok("");
		});

		// approval: the handed-in leave (type 1) and trip (type 2) forms in qjt (see TeacherLeaveRows)
		// wait for an administrator of the applicant's school; the pending ones (month "") or a
		// month's (of a leave kind: zt as R.array.jtlx, 0 all); each waits in the approvers' inbox
		// (lx shsx)
		methods.put("getWshQjtandCcList", q -> ok(new JSONArray().put(new JSONObject().put("qjtcount", String.valueOf(forms(q.get("hmcbh"), "1", "", 0).size()))
				.put("ccdcount", String.valueOf(forms(q.get("hmcbh"), "2", "", 0).size())))));
		methods.put("HlxygetQjtByTime", q -> ok(new JSONArray(forms(q.get("hmcbh"), "1", q.get("month"), Integer.parseInt(q.get("zt"))))));
		methods.put("Hlxyglygetchuchaidan", q -> ok(new JSONArray(forms(q.get("hmcbh"), "2", q.get("month"), 0))));
		methods.put("HlxygetQjtxx", q -> {
			TeacherLeaveRows.dated("qjt");
			JSONObject form = first("qjt", "qjtbh", q.get("qjtbh"));
			return form == null ? reply("0", "请假条不存在", "") : ok(without(form, "id").put("qjlx", form.get("dmmc")));
		});
		// shzt 0 refuses, else grants that many days or hours; shyj comes URL-encoded twice
		methods.put("HlxyaddShqjt", q -> {
			JSONObject form = first("qjt", "qjtbh", q.get("qjtbh")), approver = first("people", "hmcbh", q.get("hmcbh"));
			if (form == null || !"未审核".equals(form.getString("qjtzt"))) {
				return reply("0", "该申请已审核", "");
			}
			form.put("shr", approver.get("xm")).put("shrq", now()).put("shyj", decode(q.get("shyj"))).put("shzt", q.get("shzt")).put("qjtzt", "已审核");
			for (JSONObject copy : match("inbox", Map.of("lx", "shsx", "id", q.get("qjtbh")), "lx", "id")) {
				copy.put("yd", "1");
			}
			return ok("");
		});

		// a teacher's week (hmcbh): the grid of the classes the teacher takes (class_teachers), each
		// cell the teacher's lesson there (js, the teacher's name) or empty; label cells as they are
		methods.put("HlxyJsgetKb", q -> {
			JSONObject teacher = first("people", "hmcbh", q.get("hmcbh"));
			List<List<JSONObject>> grids = new ArrayList<List<JSONObject>>();
			for (JSONObject teaching : match("class_teachers", q, "hmcbh")) {
				grids.add(match("kebiao", Map.of("zzbh", teaching.getString("zzbh")), "zzbh"));
			}
			if (teacher == null || grids.isEmpty()) {
				return reply("0", "没有课程表", "");
			}
			JSONArray cells = new JSONArray();
			for (int i = 0; i < grids.get(0).size(); i++) {
				JSONObject label = grids.get(0).get(i);
				JSONObject cell = new JSONObject().put("zhou", "0".equals(label.getString("id")) ? label.get("zhou") : "").put("js", "").put("kc", "").put("ys", "0").put("bj", "").put("id", "0");
				for (List<JSONObject> grid : grids) {
					JSONObject lesson = i < grid.size() ? grid.get(i) : label;
					if (lesson.getString("js").equals(teacher.getString("xm"))) {
						cell.put("js", lesson.get("js")).put("kc", lesson.get("kc")).put("ys", lesson.get("ys")).put("bj", className(lesson.getString("zzbh"))).put("id", lesson.get("id"));
					}
				}
				cells.put(cell);
			}
			return ok(new JSONObject().put("bt", teacher.get("xm") + " 课程表").put("data", cells));
		});

		// personal timetables (v3kb: yhbh, tm, lx 1 fixed / 2 by week) with their lessons (v3kbkc:
		// tmbh, n the week from now for lx 2, zhou, jie), shared with users by v3kb_shares (kbid, yhbh)
		methods.put("HlxyKblist", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject timetable : list("v3kb")) {
				boolean own = timetable.getString("yhbh").equals(q.get("yhbh"));
				if (own || !match("v3kb_shares", Map.of("kbid", timetable.getString("id"), "yhbh", q.get("yhbh")), "kbid", "yhbh").isEmpty()) {
					rows.add(new JSONObject().put("tm", timetable.get("tm")).put("id", timetable.get("id")).put("rq", timetable.get("rq")).put("lx", timetable.get("lx"))
							.put("iffx", own ? "0" : "1").put("zt", "0").put("fxr", own ? "" : first("users", "yhbh", timetable.getString("yhbh")).get("xm")));
				}
			}
			return page(newestFirst(rows), q);
		});
		// the name comes URL-encoded three times
		methods.put("HlxyAddKb", q -> {
			JSONObject timetable = SchoolServer.add("v3kb", new JSONObject().put("yhbh", q.get("yhbh")).put("tm", decode(decode(q.get("name")))).put("lx", q.get("lx")));
			return ok(new JSONObject().put("id", timetable.get("id")).put("time", timetable.get("rq")));
		});
		methods.put("HlxyUpdateKbname", q -> {
			JSONObject timetable = first("v3kb", "id", q.get("id"));
			if (timetable == null) {
				return reply("0", "课表不存在", "");
			}
			timetable.put("tm", decode(decode(q.get("name")))).put("lx", q.get("lx"));
			return ok("");
		});
		methods.put("HlxyDeleteKb", q -> {
			JSONObject timetable = first("v3kb", "id", q.get("id"));
			if (timetable == null) {
				return reply("0", "课表不存在", "");
			}
			list("v3kb").remove(timetable);
			list("v3kbkc").removeAll(match("v3kbkc", Map.of("tmbh", q.get("id")), "tmbh"));
			list("v3kb_shares").removeAll(match("v3kb_shares", Map.of("kbid", q.get("id")), "kbid"));
			return ok("");
		});
		// the grid of week n: a corner, the seven days, then each period's label and seven cells, a
		// lesson (zt 4), or a free place (zt 3)
		methods.put("HlxyKbxq", q -> {
			JSONObject timetable = first("v3kb", "id", q.get("id"));
			if (timetable == null) {
				return reply("0", "课表不存在", "");
			}
			String n = week(timetable, q.get("n"));
			JSONArray cells = new JSONArray().put(cell("2", "", "", ""));
			for (int day = 0; day < 7; day++) {
				cells.put(cell("1", DAYS[day], date(n, day), ""));
			}
			for (int period = 0; period < PERIODS.length; period++) {
				cells.put(cell("2", "", "", PERIODS[period]));
				for (int day = 0; day < 7; day++) {
					List<JSONObject> lesson = match("v3kbkc", Map.of("tmbh", timetable.getString("id"), "n", n, "zhou", String.valueOf(day + 1), "jie", String.valueOf(period + 1)), "tmbh", "n", "zhou", "jie");
					JSONObject place = cell(lesson.isEmpty() ? "3" : "4", DAYS[day], date(n, day), PERIODS[period]);
					cells.put(lesson.isEmpty() ? place : place.put("id", lesson.get(0).get("id")).put("kc", lesson.get(0).get("kc")).put("dkjs", lesson.get(0).get("dkjs")).put("dz", lesson.get(0).get("dz")));
				}
			}
			return ok(cells);
		});
		// kclist: a Java list's text such as "[{dz='Room 1', jie=3, zhou=1, dkjs='Li'}]" with the
		// course kc, both URL-encoded twice; a place already taken refuses the whole list
		methods.put("HlxyAddkc", q -> {
			JSONObject timetable = first("v3kb", "id", q.get("tmbh"));
			if (timetable == null) {
				return reply("0", "课表不存在", "");
			}
			String n = week(timetable, q.get("n"));
			List<JSONObject> lessons = new ArrayList<JSONObject>();
			Matcher entry = Pattern.compile("\\{([^}]*)\\}").matcher(decode(q.get("kclist")));
			while (entry.find()) {
				JSONObject lesson = new JSONObject().put("tmbh", q.get("tmbh")).put("n", n).put("kc", decode(q.get("kc"))).put("kssj", "").put("jssj", "");
				Matcher pair = Pattern.compile("(\\w+)=('([^']*)'|[^,]*)").matcher(entry.group(1));
				while (pair.find()) {
					lesson.put(pair.group(1), pair.group(3) != null ? pair.group(3) : pair.group(2).trim());
				}
				if (!match("v3kbkc", Map.of("tmbh", q.get("tmbh"), "n", n, "zhou", lesson.getString("zhou"), "jie", lesson.getString("jie")), "tmbh", "n", "zhou", "jie").isEmpty()) {
					return reply("0", "该节已有课程", "");
				}
				lessons.add(lesson);
			}
			for (JSONObject lesson : lessons) {
				SchoolServer.add("v3kbkc", lesson);
			}
			return ok("");
		});
		methods.put("HlxygetKc", q -> {
			JSONObject lesson = first("v3kbkc", "id", q.get("id"));
			if (lesson == null) {
				return reply("0", "课程不存在", "");
			}
			JSONObject timetable = first("v3kb", "id", lesson.getString("tmbh"));
			int day = Integer.parseInt(lesson.getString("zhou")) - 1;
			return ok(without(lesson, "n", "rq").put("zhou", DAYS[day]).put("jie", PERIODS[Integer.parseInt(lesson.getString("jie")) - 1]).put("ri", date(week(timetable, lesson.getString("n")), day)));
		});
		// kc, dkjs and dz come URL-encoded twice
		methods.put("HlxyupdateKc", q -> {
			JSONObject lesson = first("v3kbkc", "id", q.get("id"));
			if (lesson == null) {
				return reply("0", "课程不存在", "");
			}
			lesson.put("kc", decode(q.get("kc"))).put("dkjs", decode(q.get("dkjs"))).put("dz", decode(q.get("dz"))).put("kssj", q.get("kssj")).put("jssj", q.get("jssj"));
			return ok("");
		});
		methods.put("HlxyDeleteKc", q -> {
			JSONObject lesson = first("v3kbkc", "id", q.get("id"));
			return lesson == null || !list("v3kbkc").remove(lesson) ? reply("0", "课程不存在", "") : ok("");
		});

		// sharing a timetable (id): the user's (yhbh) friends of the sources cc ("1,2,3,4" all, 1 the
		// platform, 2 the phone book), whether each has it (fx "0" shared, "1" not), and for all
		// sources a first row with the counts and then the user's groups (type 2)
		methods.put("HlxyFenXiangKbOne", q -> {
			Map<String, JSONObject> friends = new LinkedHashMap<String, JSONObject>();
			for (JSONObject friend : match("myfriends", q, "yhbh")) {
				if (("," + q.get("cc") + ",").contains("," + friend.getString("cc") + ",")) {
					JSONObject user = first("users", "yhbh", friend.getString("hybh")), row = friends.get(friend.getString("hybh"));
					boolean shared = !match("v3kb_shares", Map.of("kbid", q.get("id"), "yhbh", friend.getString("hybh")), "kbid", "yhbh").isEmpty();
					friends.put(friend.getString("hybh"), row != null ? row.put("cc", row.get("cc") + "," + friend.get("cc"))
							: shareRow(friend.getString("hybh"), user.getString("xm"), "1", shared).put("id", friend.get("id")).put("nc", user.get("nc")).put("yhmc", friend.optString("mc")).put("cc", friend.get("cc")));
				}
			}
			List<JSONObject> rows = new ArrayList<JSONObject>(friends.values());
			if (q.get("cc").contains(",")) {
				for (JSONObject member : match("qz_members", Map.of("yhbh", q.get("yhbh"), "zt", "2"), "yhbh", "zt")) {
					rows.add(shareRow(member.getString("qzbh"), first("qz_groups", "qzbh", member.getString("qzbh")).getString("qzmc"), "2", false));
				}
				String hycount = friends.isEmpty() ? "" : String.valueOf(friends.size()), qzcount = rows.size() == friends.size() ? "" : String.valueOf(rows.size() - friends.size());
				rows.add(0, shareRow("", "", "0", false));
				for (JSONObject row : rows) {
					row.put("hycount", hycount).put("qzcount", qzcount);
				}
			}
			return page(rows, q);
		});
		// sharing again with the same user takes the timetable back
		methods.put("HlxyShareKb", q -> {
			List<JSONObject> shares = match("v3kb_shares", Map.of("kbid", q.get("id"), "yhbh", q.get("yhbhs")), "kbid", "yhbh");
			if (first("v3kb", "id", q.get("id")) == null) {
				return reply("0", "课表不存在", "");
			}
			if (!list("v3kb_shares").removeAll(shares)) {
				list("v3kb_shares").add(new JSONObject().put("kbid", q.get("id")).put("yhbh", q.get("yhbhs")));
			}
			return ok("");
		});
		// the other members of a group (qzbh) and whether each has the timetable (id)
		methods.put("HlxygetQzcyList", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject member : match("qz_members", Map.of("qzbh", q.get("qzbh"), "zt", "2"), "qzbh", "zt")) {
				if (!member.getString("yhbh").equals(q.get("yhbh"))) {
					boolean shared = !match("v3kb_shares", Map.of("kbid", q.get("id"), "yhbh", member.getString("yhbh")), "kbid", "yhbh").isEmpty();
					rows.add(shareRow(member.getString("yhbh"), first("users", "yhbh", member.getString("yhbh")).getString("xm"), "1", shared));
				}
			}
			return page(rows, q);
		});
		// the share screens unfollow by the friend record's id alone: its owner is the user (hlxytj)
		SchoolServer.Method unfollow = methods.get("HlxyDeleWdhy");
		methods.put("HlxyDeleWdhy", q -> {
			JSONObject user = q.containsKey("yhbh") ? null : first("users", "hmcbh", q.get("hlxytj"));
			if (user != null) {
				q.put("yhbh", user.getString("yhbh"));
			}
			return unfollow.answer(q);
		});

		// my students: the classes a teacher takes (class_teachers) or leads (the teacher's zzbh),
		// their students with each one's parent, the parents' evaluations (jz_pinlun) with the
		// flowers given (xs_xianhua), and the teacher's comments on a student (xs_pinlun, as a
		// student's on a teacher: HlxyAddPinlun in StudentRows)
		methods.put("HlxygetJsGlAndDkzzjg", later(q -> {
			List<String> classes = new ArrayList<String>();
			JSONObject teacher = first("people", "hmcbh", q.get("hmcbh"));
			for (String zzbh : teacher == null ? new String[0] : teacher.getString("zzbh").split(",")) {
				classes.add(zzbh);
			}
			for (JSONObject teaching : match("class_teachers", q, "hmcbh")) {
				classes.add(classes.contains(teaching.getString("zzbh")) ? "" : teaching.getString("zzbh"));
			}
			JSONArray rows = new JSONArray();
			for (String zzbh : classes) {
				int students = 0, parents = 0;
				for (JSONObject student : match("people", Map.of("zzbh", zzbh, "yhlx", "2"), "zzbh", "yhlx")) {
					students++;
					parents += "".equals(student.optString("jzyhbh")) ? 0 : 1;
				}
				if (!"".equals(zzbh)) {
					rows.put(new JSONObject().put("zzbh", zzbh).put("zzmc", className(zzbh)).put("xscount", String.valueOf(students)).put("jzcount", String.valueOf(parents)));
				}
			}
			return ok(rows);
		}));
		methods.put("HlxygetJzListByZzbh", q -> {
			JSONArray rows = new JSONArray();
			for (JSONObject student : match("people", Map.of("zzbh", q.get("zzbh"), "yhlx", "2"), "zzbh", "yhlx")) {
				JSONObject parent = first("users", "yhbh", student.optString("jzyhbh")), account = first("users", "hmcbh", student.getString("hmcbh"));
				rows.put(new JSONObject().put("jzxm", parent == null ? "" : parent.get("xm")).put("xm", student.get("xm")).put("jzbh", parent == null ? "" : parent.get("hmcbh"))
						.put("hmcbh", student.get("hmcbh")).put("tx", account == null ? "" : account.get("tx")));
			}
			return ok(rows);
		});
		// the evaluations about a teacher older than cpagerq (all when ""), newest first, a page at a
		// time, with the flowers the teacher was given, in all and in the school (xx)
		methods.put("HlxygetJzPinlunList", q -> {
			List<JSONObject> rows = evaluations(q.get("hmcbh"), "".equals(q.get("cpagerq")) ? null : q.get("cpagerq"), false);
			return ok(new JSONObject().put("allxhcount", String.valueOf(match("xs_xianhua", Map.of("thmcbh", q.get("hmcbh")), "thmcbh").size()))
					.put("xqxhcount", String.valueOf(match("xs_xianhua", Map.of("thmcbh", q.get("hmcbh"), "xx", q.get("xx")), "thmcbh", "xx").size()))
					.put("data", new JSONArray(rows.subList(0, Math.min(PAGE_SIZE, rows.size())))));
		});
		methods.put("HlxyXlgetJzPinlunList", q -> ok(new JSONObject().put("data", new JSONArray(evaluations(q.get("hmcbh"), q.get("rq"), true)))));
		methods.put("HlxygetJzPinlunBythmcbhList", later(q -> {
			List<JSONObject> rows = comments(q, "".equals(q.get("cpagerq")) ? null : q.get("cpagerq"), false);
			return ok(new JSONArray(rows.subList(0, Math.min(PAGE_SIZE, rows.size()))));
		}));
		methods.put("HlxyXlgetJzPinlunBythmcbhList", q -> ok(new JSONArray(comments(q, q.get("rq"), true))));
	}

	/**
	 * A list that a screen asks for in onCreate for a page its pager lays out only afterwards
	 * (GongGaoActivity, MystudentMainActivity, MainstudentxiaozhitiaoActivity): answered after the
	 * moment a real network takes, as the screens expect.
	 */
	static SchoolServer.Method later(SchoolServer.Method method) {
		return q -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return method.answer(q);
		};
	}

	/** A class's name, as the people in it have it. */
	static String className(String zzbh) {
		JSONObject member = first("people", "zzbh", zzbh);
		return member == null ? zzbh : member.optString("zzmc");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** Sets a notice's classes, identities, title and text (the last two URL-encoded twice). */
	static JSONObject fillNotice(JSONObject notice, Map<String, String> q) throws JSONException {
		return notice.put("zzbh", q.get("zzbh")).put("sf", q.get("sf")).put("ggbt", decode(q.get("ggbt"))).put("ggnr", decode(q.get("ggnr")));
	}

	/**
	 * Moves a draft to the school notices and sends a copy (unread) to each teacher (sf 1), student
	 * (2) and student's parent (3) of its classes but the writer.
	 */
	static JSONObject publish(JSONObject draft) throws JSONException {
		list("tzgg_drafts").remove(draft);
		list("tzgg").add(new JSONObject().put("ggbh", draft.get("ggbh")).put("ggbt", draft.get("ggbt")).put("ggnr", draft.get("ggnr")).put("fj", "0")
				.put("fbr", first("people", "hmcbh", draft.getString("hmcbh")).get("xm")).put("fbrq", now()));
		List<String> readers = new ArrayList<String>();
		for (JSONObject person : list("people")) {
			String role = person.getInt("yhlx") == 1 ? "1" : "2";
			JSONObject parent = first("users", "yhbh", person.optString("jzyhbh"));
			for (String zzbh : person.getString("zzbh").split(",")) {
				if (draft.getString("zzbh").contains("," + zzbh + ",")) {
					readers.add(draft.getString("sf").contains("," + role + ",") ? person.getString("hmcbh") : "");
					readers.add(draft.getString("sf").contains(",3,") && parent != null ? parent.getString("hmcbh") : "");
				}
			}
		}
		for (String reader : new java.util.LinkedHashSet<String>(readers)) {
			if (!"".equals(reader) && !reader.equals(draft.getString("hmcbh"))) {
				list("inbox").add(new JSONObject().put("hmcbh", reader).put("lx", "tongzhi").put("id", draft.get("ggbh")).put("yd", "0"));
			}
		}
		return ok("");
	}

	static JSONObject slip(List<JSONObject> slips) throws JSONException {
		return slips.isEmpty() ? reply("0", "没有工资单", "") : ok(without(slips.get(0), "hmcbh"));
	}

	/**
	 * The submitted forms of the type from the approver's school but the approver's own, newest
	 * first: those pending when month is "", else those asked in the month, of the leave kind.
	 */
	static List<JSONObject> forms(String approver, String type, String month, int filter) throws JSONException {
		JSONObject school = first("people", "hmcbh", approver);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		TeacherLeaveRows.dated("qjt");
		for (JSONObject form : newest(match("qjt", Map.of("type", type, "jtzt", "1"), "type", "jtzt"), "sqrq")) {
			JSONObject applicant = first("people", "hmcbh", form.getString("hmcbh"));
			boolean chosen = "".equals(month) ? "未审核".equals(form.getString("qjtzt")) : form.getString("sqrq").substring(5, 7).equals(month) && (filter == 0 || LEAVE_FILTER[filter].equals(form.getString("dmmc")));
			if (chosen && applicant != null && applicant.get("xx").equals(school.get("xx")) && !approver.equals(form.getString("hmcbh"))) {
				rows.add(new JSONObject().put("sqrq", form.get("sqrq")).put("sqr", form.get("sqr")).put("qjtbh", form.get("qjtbh")).put("qjlx", form.get("dmmc")).put("qjtzt", form.get("qjtzt")));
			}
		}
		return rows;
	}

	/** The week of a timetable's lessons: n for one by week (lx 2), "0" for a fixed one. */
	static String week(JSONObject timetable, String n) throws JSONException {
		return "2".equals(timetable.getString("lx")) ? String.valueOf(Integer.parseInt(n)) : "0";
	}

	/** The date (MM-dd) of the day (0 Monday) in the week n weeks from this one. */
	static String date(String n, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		calendar.add(Calendar.DATE, Integer.parseInt(n) * 7 + day);
		return new SimpleDateFormat("MM-dd").format(calendar.getTime());
	}

	static JSONObject cell(String zt, String xingqi, String ri, String jie) throws JSONException {
		return new JSONObject().put("id", "0").put("zt", zt).put("xingqi", xingqi).put("ri", ri).put("jie", jie).put("kc", "").put("dkjs", "").put("dz", "");
	}

	/** A row of the share screens: a user or group (hybh, mc) of the type, fx "0" when it has the timetable. */
	static JSONObject shareRow(String hybh, String mc, String type, boolean shared) throws JSONException {
		return new JSONObject().put("id", "").put("tx", "0").put("hybh", hybh).put("nc", "").put("mc", mc).put("yhmc", "").put("rowId", "").put("cc", "")
				.put("hycount", "").put("fx", shared ? "0" : "1").put("type", type).put("qzcount", "");
	}

	/** The parents' evaluations about a teacher, newest first, older (or newer) than the time. */
	static List<JSONObject> evaluations(String teacher, String time, boolean newer) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject evaluation : newestFirst(match("jz_pinlun", Map.of("hmcbh", teacher), "hmcbh"))) {
			JSONObject parent = first("users", "hmcbh", evaluation.getString("jzbh"));
			if (time == null || (evaluation.getString("rq").compareTo(time) > 0) == newer && !evaluation.getString("rq").equals(time)) {
				rows.add(new JSONObject().put("rq", evaluation.get("rq")).put("nr", evaluation.get("nr")).put("zzmc", parent == null ? "" : parent.get("zzmc")).put("xm", parent == null ? "" : parent.get("xm")));
			}
		}
		return rows;
	}

	/** A teacher's (fhmcbh) comments on a student (thmcbh), newest first, older (or newer) than the time. */
	static List<JSONObject> comments(Map<String, String> q, String time, boolean newer) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject comment : newestFirst(match("xs_pinlun", q, "fhmcbh", "thmcbh"))) {
			if (time == null || (comment.getString("rq").compareTo(time) > 0) == newer && !comment.getString("rq").equals(time)) {
				rows.add(new JSONObject().put("rq", comment.get("rq")).put("nr", comment.get("nr")));
			}
		}
		return rows;
	}
}
