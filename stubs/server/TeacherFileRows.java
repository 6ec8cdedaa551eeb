/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for teacher materials head office homework.
 */
package server;

import static server.FamilyRows.decode;
import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TeacherFileRows {
	/** The fields of a folder or file row (a folder has no wjmc and wjbh, a file no wjjmc). */
	static final String[] FILE = "wjjmc,wjjbh,fwjjbh,cjrq,cjr,wjmc,wjdx,zan,wjms,xzrs,ydrs,wjbh,url".split(",");

	static void add(Map<String, SchoolServer.Method> methods) {
		// materials library: a school's (zzbh) folders and files (zlk_files); a file lies in the folder
		// whose number is both its wjjbh and fwjjbh, its url is its path on the FTP server
		methods.put("HlxygetWjj", q -> ok(rows(match("zlk_files", Map.of("zzbh", q.get("zzbh"), "fwjjbh", q.get("fwjjbh")), "zzbh", "fwjjbh"), q)));
		// the "分享" folder: the files the school's teachers shared from their drives
		methods.put("HlxygetShareWj", q -> {
			List<JSONObject> shared = new ArrayList<JSONObject>();
			for (JSONObject file : list("zlk_drive")) {
				JSONObject owner = first("users", "hmcbh", file.getString("hmcbh"));
				if ("1".equals(file.optString("isShare")) && owner != null && owner.getString("xx").equals(q.get("zzbh"))) {
					shared.add(new JSONObject(file.toString()).put("wjjbh", q.get("fwjjbh")).put("fwjjbh", q.get("fwjjbh")));
				}
			}
			return ok(rows(shared, q));
		});
		// a file saved to the user's "我的收藏" folder; wjmc and wjms come URL-encoded twice
		methods.put("HlxyaddScwj", q -> {
			JSONObject file = first("zlk_files", "wjbh", q.get("wjbh")), folder = favourites(q.get("hmcbh"));
			if (file == null || saved(q.get("hmcbh"), q.get("wjbh"))) {
				return reply("0", file == null ? "文件不存在" : "已收藏", "");
			}
			SchoolServer.add("zlk_drive", without(file, "zzbh").put("hmcbh", q.get("hmcbh")).put("wjjbh", folder.get("wjjbh")).put("fwjjbh", folder.get("wjjbh"))
					.put("wjmc", decode(q.get("wjmc"))).put("wjdx", q.get("wjdx")).put("wjms", decode(q.get("wjms"))).put("isShare", "0"));
			return ok("");
		});
		// my drive (zlk_drive): my folders and files in a folder, and the files of "我的收藏"
		methods.put("HlxygetMyscWjj", q -> ok(rows(match("zlk_drive", Map.of("hmcbh", q.get("hmcbh"), "fwjjbh", q.get("wjjbh")), "hmcbh", "fwjjbh"), q)));
		methods.put("HlxygetMyscwj", q -> ok(rows(match("zlk_drive", Map.of("hmcbh", q.get("hmcbh"), "fwjjbh", favourites(q.get("hmcbh")).getString("wjjbh")), "hmcbh", "fwjjbh"), q)));
		methods.put("deletescwj", q -> {
			JSONObject file = mine(q);
			if (file == null) {
				return reply("0", "文件不存在", "");
			}
			list("zlk_drive").remove(file);
			return ok("");
		});
		methods.put("HlxyshareWj", q -> {
			JSONObject file = mine(q);
			if (file == null) {
				return reply("0", "文件不存在", "");
			}
			file.put("isShare", "1");
			return ok("");
		});
		// files by a part of their name (URL-encoded twice): the school's materials when the request
		// names the school, else my drive
		methods.put("HlxyfindByName", q -> {
			String name = decode(q.get("wjmc"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject file : q.containsKey("zzbh") ? match("zlk_files", q, "zzbh") : match("zlk_drive", q, "hmcbh")) {
				if (!"".equals(file.optString("wjmc")) && file.getString("wjmc").contains(name)) {
					found.add(file);
				}
			}
			return ok(rows(found, q));
		});
		// the FTP path of a file, counted as one more download
		methods.put("HlxydownloadWj", q -> {
			JSONObject file = first("zlk_files", "wjbh", q.get("wjbh"));
			file = file != null ? file.put("xzrs", String.valueOf(Integer.parseInt(file.getString("xzrs")) + 1)) : mine(q);
			return file == null ? reply("0", "文件不存在", "") : ok(new JSONObject().put("url", file.getString("url")));
		});

		// head office: the agents' applications for lecturers (zb_applications, each with the lecturers
		// sent, jss, and their scores), and the dispatches (zb_dispatches, each with its track, gjs) of
		// the lecturers (zb_lecturers)
		methods.put("ZbgetDlssqList", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject application : list("zb_applications")) {
				rows.add(without(application, "jss", "xynum", "kbnum").put("spjsnum", String.valueOf(application.getJSONArray("jss").length())));
			}
			return page(rows, q);
		});
		methods.put("HlxyZbgetSqxq", q -> {
			JSONObject application = first("zb_applications", "id", q.get("id"));
			return application == null ? reply("0", "申请不存在", "") : ok(new JSONObject(application.toString()).put("sqjss", application.get("sqjsnum"))
					.put("spjs", String.valueOf(application.getJSONArray("jss").length())));
		});
		// a lecturer's number of dispatches and the state of the latest one
		methods.put("HlxyAllwpjs", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject lecturer : list("zb_lecturers")) {
				List<JSONObject> sent = match("zb_dispatches", Map.of("jshmc", lecturer.getString("hmcbh")), "jshmc");
				rows.add(new JSONObject(lecturer.toString()).put("outnum", String.valueOf(sent.size())).put("zt", sent.isEmpty() ? "0" : sent.get(sent.size() - 1).get("zt")));
			}
			return page(rows, q);
		});
		methods.put("HlxyJsHis", q -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject dispatch : match("zb_dispatches", q, "jshmc")) {
				rows.add(without(dispatch, "gjs"));
			}
			return page(rows, q);
		});
		methods.put("HlxyJsgj", q -> {
			q.put("bh", q.get("id"));
			List<JSONObject> dispatch = match("zb_dispatches", q, "jshmc", "bh");
			return dispatch.isEmpty() ? reply("0", "外派不存在", "") : ok(dispatch.get(0).getJSONArray("gjs"));
		});

		// homework (zytzgg, as the parents and students read it): a teacher's (hmcbh) drafts (ggzt 0)
		// and published homework (ggzt 1) for classes (zzbh ",101,102,"); publishing sends it through
		// the inbox to the classes' students and their parents
		methods.put("HlxyJszygettzgg", q -> {
			List<JSONObject> mine = newest(match("zytzgg", q, "hmcbh", "ggzt"), "fbrq");
			JSONArray rows = new JSONArray();
			for (JSONObject homework : mine) {
				List<JSONObject> copies = match("inbox", Map.of("lx", "zuoye", "id", homework.getString("ggbh")), "lx", "id");
				int read = 0;
				for (JSONObject copy : copies) {
					read += "1".equals(copy.getString("yd")) ? 1 : 0;
				}
				rows.put(new JSONObject(homework.toString()).put("yjscount", String.valueOf(copies.size())).put("ydcount", String.valueOf(read)));
			}
			return ok(rows);
		});
		// the classes the teacher teaches (the user's zzbh), with their names
		methods.put("HlxyJsgetDkZzjg", q -> {
			JSONObject teacher = first("users", "hmcbh", q.get("hmcbh"));
			JSONArray classes = new JSONArray();
			for (String zzbh : teacher == null ? new String[0] : teacher.getString("zzbh").split(",")) {
				if (first("school_classes", "zzbh", zzbh) != null) {
					classes.put(first("school_classes", "zzbh", zzbh));
				}
			}
			return classes.length() == 0 ? reply("0", "没有带课班级", "") : ok(classes);
		});
		// ggnr comes URL-encoded twice; homework has no title of its own (ggbt comes empty): its text is its title
		methods.put("HlxyaddzyTzgg", q -> {
			JSONObject teacher = first("users", "hmcbh", q.get("hmcbh"));
			JSONObject homework = SchoolServer.add("zytzgg", new JSONObject().put("hmcbh", q.get("hmcbh")).put("fbr", teacher == null ? "" : teacher.get("xm")).put("fj", "0"));
			write(homework.put("ggbh", "H" + homework.get("id")), q, q.get("ggzt"));
			return ok("");
		});
		methods.put("HlxyupdateCgzytzggtoNo", q -> draft(q, "0"));
		methods.put("HlxyupdateCgzytzggtoYes", q -> draft(q, "1"));
		// a draft as the teacher's editor reads it: the homework notice's detail (FamilyRows) with its number
		SchoolServer.Method detail = methods.get("HlxygetzyTzggmessage");
		methods.put("HlxygetzyTzggmessage", q -> {
			JSONObject reply = detail.answer(q);
			if (reply.opt("data") instanceof JSONObject) {
				reply.getJSONObject("data").put("ggbh", q.get("ggbh"));
			}
			return reply;
		});
		// the notice servlet's draft delete also deletes homework drafts (the app sends them there)
		SchoolServer.Method notices = methods.get("HlxydeleteCgtzgg");
		methods.put("HlxydeleteCgtzgg", q -> {
			JSONObject draft = first("zytzgg", "ggbh", q.get("ggbh"));
			if (draft != null && "0".equals(draft.optString("ggzt"))) {
				list("zytzgg").remove(draft);
				return ok("");
			}
			return notices != null ? notices.answer(q) : reply("0", "草稿不存在", "");
		});
	}

	/** The rows of folders and files as the lists read them, with the folder's count and whether the user saved the file. */
	static JSONArray rows(List<JSONObject> records, Map<String, String> q) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject record : records) {
			JSONObject row = new JSONObject().put("isShare", record.optString("isShare", "0")).put("issave", saved(q.get("hmcbh"), record.optString("wjbh")) ? "1" : "0");
			for (String field : FILE) {
				row.put(field, record.optString(field));
			}
			int count = 0;
			for (JSONObject other : list(record.has("zzbh") ? "zlk_files" : "zlk_drive")) {
				count += !"".equals(record.optString("wjjmc")) && other.optString("fwjjbh").equals(record.getString("wjjbh")) && other != record ? 1 : 0;
			}
			rows.put(row.put("count", count));
		}
		return rows;
	}

	/** The user's "我的收藏" folder in the drive, made when the user has none. */
	static JSONObject favourites(String hmcbh) throws JSONException {
		for (JSONObject folder : match("zlk_drive", Map.of("hmcbh", hmcbh, "wjjmc", "我的收藏"), "hmcbh", "wjjmc")) {
			return folder;
		}
		JSONObject folder = SchoolServer.add("zlk_drive", new JSONObject().put("hmcbh", hmcbh).put("wjjmc", "我的收藏").put("fwjjbh", "0").put("wjmc", "").put("wjbh", ""));
		return folder.put("wjjbh", folder.get("id"));
	}

	static boolean saved(String hmcbh, String wjbh) {
		return !"".equals(wjbh) && !match("zlk_drive", Map.of("hmcbh", String.valueOf(hmcbh), "wjbh", wjbh), "hmcbh", "wjbh").isEmpty();
	}

	/** The user's (hmcbh) file (wjbh) in the drive, or null. */
	static JSONObject mine(Map<String, String> q) {
		List<JSONObject> found = match("zlk_drive", q, "hmcbh", "wjbh");
		return found.isEmpty() ? null : found.get(0);
	}

	/** Saves (ggzt 0) or publishes (ggzt 1) a draft with the text and classes of the request. */
	static JSONObject draft(Map<String, String> q, String ggzt) throws JSONException {
		JSONObject homework = first("zytzgg", "ggbh", q.get("ggbh"));
		if (homework == null || !"0".equals(homework.optString("ggzt"))) {
			return reply("0", "草稿不存在", "");
		}
		write(homework, q, ggzt);
		return ok("");
	}

	/** Writes the request's text and classes into the homework; published, it reaches each reader once, unread. */
	static void write(JSONObject homework, Map<String, String> q, String ggzt) throws JSONException {
		String text = decode(q.get("ggnr"));
		homework.put("ggnr", text).put("ggbt", "".equals(q.get("ggbt")) ? text : decode(q.get("ggbt"))).put("zzbh", q.get("zzbh")).put("ggzt", ggzt)
				.put("fbrq", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		for (JSONObject student : "1".equals(ggzt) ? list("people") : new ArrayList<JSONObject>()) {
			if ("2".equals(student.optString("yhlx")) && q.get("zzbh").contains("," + student.getString("zzbh") + ",")) {
				JSONObject parent = first("users", "yhbh", student.optString("jzyhbh"));
				for (String reader : parent == null ? new String[] {student.getString("hmcbh")} : new String[] {student.getString("hmcbh"), parent.getString("hmcbh")}) {
					list("inbox").add(new JSONObject().put("hmcbh", reader).put("lx", "zuoye").put("id", homework.getString("ggbh")).put("yd", "0"));
				}
			}
		}
	}
}
