/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for the student side.
 */
package server;

import static server.FamilyRows.decode;
import static server.FamilyRows.newestFirst;
import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class StudentRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		// a student's school notices and homework notices, unread (type 0) or read, as a parent's
		methods.put("HlxygetXstzgg", q -> ok(FamilyRows.notices("tongzhi", "tzgg", q.get("hmcbh"), q.get("type"))));
		methods.put("HlxygetXszytzgg", q -> ok(FamilyRows.notices("zuoye", "zytzgg", q.get("hmcbh"), q.get("type"))));
		// a student's own exams, as a parent reads a child's
		methods.put("HlxygetMyselfKsxmPageList", methods.get("HlxygetHZKsxmPageList"));

		// questionnaires for students: one answer sheet (xswj_sheets, wjzt 0 unread, 1 read, 3 saved,
		// 2 submitted) per student and questionnaire (xswj); the inbox copy (lx wenjuan) is read once opened
		methods.put("HlxyXsgetWjList", q -> FamilyRows.sheets("xswj", "hmcbh", q));
		methods.put("HlxyXsgetWjMessage", q -> FamilyRows.sheet("xswj", "hmcbh", q, true, true));
		// saves (wjzt 3) or submits (wjzt 2) a sheet's answers; text answers come URL-encoded twice
		methods.put("HlxyXsTijiaoOrBaocunWj", q -> FamilyRows.saveSheet("xswj", q));

		// a student's comments on a teacher (xs_pinlun), newest first, a page older than cpagerq, with
		// the flowers (xs_xianhua) the student gave this teacher and gave in all (ten a term)
		methods.put("HlxygetXstoJsPinlunList", q -> {
			List<JSONObject> older = new ArrayList<JSONObject>();
			for (JSONObject comment : newestFirst(match("xs_pinlun", q, "fhmcbh", "thmcbh"))) {
				if ("".equals(q.get("cpagerq")) || comment.getString("rq").compareTo(q.get("cpagerq")) < 0) {
					older.add(without(comment, "fhmcbh", "thmcbh", "xx"));
				}
			}
			return ok(new JSONObject().put("ysxhcount", String.valueOf(match("xs_xianhua", q, "fhmcbh", "thmcbh").size()))
					.put("allysxhcount", String.valueOf(match("xs_xianhua", q, "fhmcbh").size())).put("data", new JSONArray(older.subList(0, Math.min(PAGE_SIZE, older.size())))));
		});
		methods.put("HlxyXlgetXstoJsPinlunList", q -> {
			JSONArray newer = new JSONArray();
			for (JSONObject comment : newestFirst(match("xs_pinlun", q, "fhmcbh", "thmcbh"))) {
				if (comment.getString("rq").compareTo(q.get("rq")) > 0) {
					newer.put(without(comment, "fhmcbh", "thmcbh", "xx"));
				}
			}
			return newer.length() == 0 ? reply("0", "没有新的评论", "") : ok(newer);
		});
		methods.put("HlxyAddPinlun", q -> {
			// nr comes URL-encoded twice
			JSONObject student = first("users", "hmcbh", q.get("fhmcbh"));
			JSONObject comment = SchoolServer.add("xs_pinlun", new JSONObject().put("fhmcbh", q.get("fhmcbh")).put("thmcbh", q.get("thmcbh")).put("xx", q.get("xx"))
					.put("xm", student == null ? "" : student.get("xm")).put("nr", decode(q.get("nr"))));
			return ok(new JSONObject().put("rq", comment.get("rq")));
		});
		// one flower to a teacher, ten in all
		methods.put("HlxyAddXh", q -> {
			if (!match("xs_xianhua", q, "fhmcbh", "thmcbh").isEmpty() || match("xs_xianhua", q, "fhmcbh").size() >= 10) {
				return reply("0", "本学期不能再送花", "");
			}
			SchoolServer.add("xs_xianhua", new JSONObject().put("fhmcbh", q.get("fhmcbh")).put("thmcbh", q.get("thmcbh")).put("xx", q.get("xx")));
			return ok("");
		});

		// exams a user records (v3ks), newest first, with the total and the total of courses 1-3
		// (Chinese, Mathematics, English)
		methods.put("Hlxygetkslist", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject exam : newestFirst(match("v3ks", q, "yhbh"))) {
				rows.add(totals(exam));
			}
			return page(rows, q);
		});
		methods.put("Hlxyaddks", q -> {
			JSONObject exam = totals(SchoolServer.add("v3ks", fill(new JSONObject().put("yhbh", q.get("yhbh")), q)));
			return ok(new JSONObject().put("rq", exam.get("rq")).put("ksbh", exam.get("id")).put("zf", exam.get("zf")).put("yswzf", exam.get("yswzf")));
		});
		methods.put("Hlxyupdateks", q -> {
			JSONObject exam = first("v3ks", "id", q.get("id"));
			if (exam == null) {
				return reply("0", "考试不存在", "");
			}
			JSONObject updated = totals(fill(exam, q));
			return ok(new JSONObject().put("zf", updated.get("zf")).put("yswzf", updated.get("yswzf")));
		});
		methods.put("Hlxydelks", q -> {
			JSONObject exam = first("v3ks", "id", q.get("id"));
			if (exam == null) {
				return reply("0", "考试不存在", "");
			}
			list("v3ks").remove(exam);
			return ok("");
		});
	}

	/**
	 * Sets an exam's fields from an add or update request: nd, ksmc and kclist come URL-encoded
	 * twice, kclist as a Java list's text such as "[{dmmc=1, cj=90}, {cj=85, dmmc=3}]".
	 */
	static JSONObject fill(JSONObject exam, Map<String, String> q) throws JSONException {
		JSONArray courses = new JSONArray();
		Matcher entry = Pattern.compile("\\{([^}]*)\\}").matcher(decode(q.get("kclist")));
		while (entry.find()) {
			JSONObject course = new JSONObject();
			for (String pair : entry.group(1).split(", ")) {
				course.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			courses.put(course);
		}
		return exam.put("nd", decode(q.get("nd"))).put("xq", q.get("xq")).put("kslx", q.get("kslx")).put("ksmc", decode(q.get("ksmc"))).put("kclist", courses);
	}

	/** A copy of the exam with its total (zf) and the total of Chinese, Mathematics and English (yswzf). */
	static JSONObject totals(JSONObject exam) throws JSONException {
		double zf = 0, ysw = 0;
		JSONArray courses = exam.getJSONArray("kclist");
		for (int i = 0; i < courses.length(); i++) {
			double score = Double.parseDouble(courses.getJSONObject(i).getString("cj"));
			zf += score;
			ysw += Integer.parseInt(courses.getJSONObject(i).getString("dmmc")) <= 3 ? score : 0;
		}
		return without(exam, "yhbh").put("zf", number(zf)).put("yswzf", number(ysw));
	}

	/** A score as the app shows it: whole numbers without ".0". */
	static String number(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}
}
