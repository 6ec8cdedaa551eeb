/*
 * Stand-in for the school's backend, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers "<Servlet>.hlxy?method=<name>&..." with {reqCode, reqMsg, data}, as the app reads it. Its
 * data lives in memory, loaded at each start from the seed files beside it (seed/<list>.json, one
 * JSON array of records per named list). Each method is one row of METHODS and computes its reply
 * from the stored records and the request's parameters. A request that is not a servlet call gets
 * the file at its path: a placeholder picture shipped in files/ beside the seed, or a file the app
 * sent to the FTP server (its folder, target/ftp); 404 when there is none.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolServer {
	/** Records on one page of a paged list. */
	static final int PAGE_SIZE = 10;
	static final Map<String, List<JSONObject>> LISTS = new HashMap<String, List<JSONObject>>();
	static final Map<String, Method> METHODS = new HashMap<String, Method>();
	static HttpServer server;
	static int nextId;
	/** Where the placeholder pictures and the FTP server's files are. */
	static final File[] FILES = { new File("stubs/server/files"), new File("target/ftp") };

	interface Method {
		JSONObject answer(Map<String, String> q) throws JSONException;
	}

	static {
		METHODS.put("HlxyYhLogin", q -> {
			JSONObject user = first("users", "yhmc", q.get("yhmc"));
			return user != null && user.getString("yhmm").equals(q.get("yhmm")) ? ok(without(user, "yhmm")) : reply("0", "用户名或密码错误", "");
		});
		// account: register, password reset, identity verification
		METHODS.put("HlxyYhZhuCe", q -> {
			if (first("users", "yhmc", q.get("yhmc")) != null) {
				return reply("2", "用户名已存在", "");
			}
			if (!"".equals(q.get("yhyx")) && first("users", "yhyx", q.get("yhyx")) != null) {
				return reply("3", "邮箱已存在", "");
			}
			// a registered visitor (yhlx 0) with every field the login reply carries
			JSONObject user = new JSONObject().put("yhlx", 0).put("gly", "n").put("mdrsz", 0).put("qd", 0).put("jbcount", "0");
			for (String field : "xgh,xm,zzbh,xx,zzmc,yhsj,glzz,sheng,shengmc,shi,shimc,qm,hzxm,tx,nc".split(",")) {
				user.put(field, "");
			}
			add("users", user.put("yhmc", q.get("yhmc")).put("yhmm", q.get("yhmm")).put("yhyx", q.get("yhyx")).put("yhdgjg", q.get("yhdgjg")));
			user.put("yhbh", "U" + user.get("id")).put("hmcbh", "U" + user.get("id")).put("token", "rong-" + q.get("yhmc"));
			user.put("rq", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())));
			return ok("");
		});
		METHODS.put("HlxyResetYhmm", q -> {
			// xm comes URL-encoded twice, without spaces
			String xm = URLDecoder.decode(q.get("xm"), StandardCharsets.UTF_8);
			q.put("yhsj", q.get("sjhm"));
			for (JSONObject user : match("users", q, "xgh", "yhsj", "yhyx")) {
				if (user.getString("xm").replace(" ", "").equals(xm)) {
					user.put("yhmm", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
					return ok(new JSONObject().put("yhmm", user.getString("yhmm")));
				}
			}
			return reply("0", "信息不匹配", "");
		});
		// identity verification against the school's people: -1 no such number, -2 phone/ID differs, -3 taken
		java.util.function.BiFunction<String, String, Method> piPei = (role, phone) -> q -> {
			JSONObject person = first("people", "xgh", q.get("xgh"));
			String link = "3".equals(role) ? "jzyhbh" : "yhbh";
			if (person == null || !person.getString("yhlx").equals("3".equals(role) ? "2" : role)) {
				return reply("-1", "查无此人", "");
			}
			String given = q.get(phone);
			if (!given.equals(person.getString("sjhm")) && !given.equals(person.getString("sfzh")) && !("3".equals(role) && given.equals(person.getString("jzsjhm")))) {
				return reply("-2", "信息不符", "");
			}
			if (!"".equals(person.getString(link))) {
				return reply("-3", "该身份已认证", "");
			}
			person.put(link, q.get("yhbh"));
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			user.put("yhlx", Integer.parseInt(role)).put("xgh", person.get("xgh")).put("zzbh", person.get("zzbh")).put("zzmc", person.get("zzmc")).put("xx", person.get("xx"));
			if ("3".equals(role)) {
				user.put("hzxm", person.get("xm"));
			} else {
				user.put("xm", person.get("xm")).put("hmcbh", person.get("hmcbh"));
			}
			return ok("");
		};
		METHODS.put("HlxyJsPiPei", piPei.apply("1", "sjhmorsfzh"));
		METHODS.put("HlxyXsPiPei", piPei.apply("2", "sjhmorsfzh"));
		METHODS.put("HlxyJzPiPei", piPei.apply("3", "xssjhmorsfzh"));

		// home: banners, notice ticker, role grid, badges, children, salary lock, system notices
		METHODS.put("HlxygetjdtList", q -> ok(new JSONArray(list("banners"))));
		METHODS.put("HlxygetxttzList", q -> ok(new JSONArray(list("xttz"))));
		// the modules granted to a role in an organisation (the app sends the user's school as zzbh)
		METHODS.put("HlxyYhqxList", q -> ok(new JSONArray(match("modules", q, "yhlx", "zzbh"))));
		// badges: system notices of the user's list (xx: the user's school) that the user has not
		// read, and per kind the user's unread inbox records
		METHODS.put("HlxyShouye", q -> {
			JSONObject counts = new JSONObject();
			Map<String, String> mine = new HashMap<String, String>();
			mine.put("hmcbh", q.get("hmcbh"));
			int unread = 0;
			for (JSONObject notice : TeacherLeaveRows.notices(q.get("xx"))) {
				mine.put("xttzid", notice.getString("id"));
				unread += match("xttzjs", mine, "hmcbh", "xttzid").isEmpty() ? 1 : 0;
			}
			counts.put("xttg", String.valueOf(unread));
			mine.put("yd", "0");
			for (String lx : new String[] {"tongzhi", "zuoye", "wenjuan", "shsx", "jstj"}) {
				mine.put("lx", lx);
				counts.put(lx, String.valueOf(match("inbox", mine, "hmcbh", "lx", "yd").size()));
			}
			return ok(counts);
		});
		// a parent's children (HlxygetXsByJzbhList): in FamilyRows
		// the salary slip's password, reqCode 0 when the user has set none
		METHODS.put("HlxyGetYymm", q -> {
			JSONObject lock = first("yymm", "hmcbh", q.get("hmcbh"));
			return lock == null ? reply("0", "未设置工资单密码", "") : ok(new JSONObject().put("password", lock.getString("password")));
		});
		// a system notice read by the user
		METHODS.put("HlxyaddXttzjs", q -> {
			add("xttzjs", new JSONObject().put("hmcbh", q.get("hmcbh")).put("yhlx", q.get("yhlx")).put("xttzid", q.get("xttzid")));
			return ok("");
		});

		// me: profile, coins, do-not-disturb, regions, questions and answers, articles
		// the date folder under /tx/ on the FTP server that holds the avatars
		METHODS.put("HlxygetRq", q -> ok(new JSONObject().put("rq", new SimpleDateFormat("yyyyMMdd").format(new Date()))));
		METHODS.put("HlxyMdrsz", q -> {
			JSONObject user = first("users", "hmcbh", q.get("hmcbh"));
			if (user == null) {
				return reply("0", "用户不存在", "");
			}
			user.put("mdrsz", Integer.parseInt(q.get("zt")));
			return ok("");
		});
		METHODS.put("HlxyYhxx", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			return user == null ? reply("0", "用户不存在", "") : ok(without(user, "yhmm"));
		});
		METHODS.put("HlxygetSheng", q -> ok(new JSONArray(list("provinces"))));
		METHODS.put("HlxygetShi", q -> ok(new JSONArray(match("cities", q, "shengbh"))));
		METHODS.put("HlxyUpdateGrxxTelOrMail", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			if (user == null) {
				return reply("0", "用户不存在", "");
			}
			// nc comes URL-encoded twice; the names of the province and city follow their codes
			JSONObject sheng = first("provinces", "dmz", q.get("sheng")), shi = first("cities", "dmz", q.get("shi"));
			user.put("yhsj", q.get("sjhm")).put("yhyx", q.get("yx")).put("nc", URLDecoder.decode(q.get("nc"), StandardCharsets.UTF_8));
			user.put("sheng", q.get("sheng")).put("shengmc", sheng == null ? "" : sheng.get("dmmc")).put("shi", q.get("shi")).put("shimc", shi == null ? "" : shi.get("dmmc"));
			return ok("");
		});
		// the user's coin total with a page of the user's coin records; reqCode 0 past the last page
		METHODS.put("HlxygetWdhyjbPageList", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh")), page = page(match("jinbi", q, "yhbh"), q);
			if (user == null || page.optJSONArray("data") == null && !"1".equals(q.get("cpage"))) {
				return user == null ? reply("0", "用户不存在", "") : page;
			}
			return ok(new JSONObject().put("jbcount", user.get("jbcount")).put("data", page.optJSONArray("data") == null ? new JSONArray() : page.get("data")));
		});
		// questions, newest first
		METHODS.put("HlxyTwList", q -> {
			List<JSONObject> questions = new ArrayList<JSONObject>(list("tw"));
			java.util.Collections.reverse(questions);
			return page(questions, q);
		});
		METHODS.put("HlxyAddtw", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			JSONObject question = add("tw", new JSONObject().put("yhbh", q.get("yhbh")).put("yhmc", user == null ? "" : user.get("yhmc")).put("wt", q.get("wt")).put("ydrs", "0"));
			return ok(new JSONObject().put("id", question.get("id")).put("time", question.get("rq")));
		});
		// the question as the first row (read once more at each first page), then its answers, newest first
		METHODS.put("HlxyTwxq", q -> {
			JSONObject question = first("tw", "id", q.get("id"));
			if (question == null) {
				return reply("0", "问题不存在", "");
			}
			JSONObject asker = first("users", "yhbh", question.getString("yhbh"));
			if ("1".equals(q.get("cpage"))) {
				question.put("ydrs", String.valueOf(question.getInt("ydrs") + 1));
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(new JSONObject().put("tx", asker == null ? "" : asker.get("tx")).put("yhmc", question.get("yhmc")).put("hfrq", question.get("rq")).put("ydcount", question.get("ydrs")).put("hfnr", question.get("wt")));
			q.put("twid", q.get("id"));
			List<JSONObject> answers = match("twhf", q, "twid");
			java.util.Collections.reverse(answers);
			rows.addAll(answers);
			return page(rows, q);
		});
		METHODS.put("HlxyaddTwhf", q -> {
			// hfnr comes URL-encoded twice
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			JSONObject answer = add("twhf", new JSONObject().put("twid", q.get("id")).put("yhbh", q.get("yhbh")).put("yhmc", user == null ? "" : user.get("yhmc"))
					.put("tx", user == null ? "" : user.get("tx")).put("hfnr", URLDecoder.decode(q.get("hfnr"), StandardCharsets.UTF_8)).put("ydcount", ""));
			answer.put("hfrq", answer.get("rq"));
			return ok("");
		});
		METHODS.put("HlxygetXljkjylist", q -> page(list("xljkjy"), q));
		// an article, read once more
		METHODS.put("HlxygetXljkjyxq", q -> {
			JSONObject article = first("xljkjy", "id", q.get("id"));
			return article == null ? reply("0", "文章不存在", "") : ok(article.put("yds", article.getInt("yds") + 1));
		});

		GroupRows.add(METHODS);
		VideoRows.add(METHODS);
		TutorRows.add(METHODS);
		HelpRows.add(METHODS);
		FamilyRows.add(METHODS);
		StudentRows.add(METHODS);
		TeacherRows.add(METHODS);
		TeacherNoticeRows.add(METHODS);
		TeacherLeaveRows.add(METHODS);
		TeacherFileRows.add(METHODS);

	}

	/** Starts the server on the given port, once, and (re)loads the seed data. */
	public static synchronized void start(int port) throws IOException {
		load(new File("stubs/server/seed"));
		nextId = 1000;
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", SchoolServer::handle);
			server.start();
		}
	}

	/** The records of a named list, as the server holds them now. */
	public static List<JSONObject> list(String name) {
		List<JSONObject> records = LISTS.get(name);
		if (records == null) {
			records = new CopyOnWriteArrayList<JSONObject>();
			LISTS.put(name, records);
		}
		return records;
	}

	static void load(File folder) throws IOException {
		LISTS.clear();
		File[] files = folder.listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName().replace(".json", "");
			try {
				JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				for (int i = 0; i < array.length(); i++) {
					list(name).add(array.getJSONObject(i));
				}
			} catch (JSONException e) {
				throw new IOException(file + ": " + e.getMessage());
			}
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().endsWith(".hlxy")) {
			file(exchange);
			return;
		}
		Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
		String body;
		try {
			Method method = METHODS.get(q.get("method"));
			body = (method == null ? reply("-1", "unknown method " + q.get("method"), "") : method.answer(q)).toString();
		} catch (JSONException e) {
			body = "{\"reqCode\":\"-1\",\"reqMsg\":\"" + e.getMessage() + "\",\"data\":\"\"}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Answers with the file at the request's path, or 404. */
	static void file(HttpExchange exchange) throws IOException {
		for (File folder : FILES) {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
				return;
			}
		}
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}

	static Map<String, String> query(String raw) throws UnsupportedEncodingException {
		Map<String, String> q = new LinkedHashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return q;
	}

	static JSONObject reply(String code, String msg, Object data) throws JSONException {
		return new JSONObject().put("reqCode", code).put("reqMsg", msg).put("data", data);
	}

	static JSONObject ok(Object data) throws JSONException {
		return reply("1", "成功", data);
	}

	/** The first record of the list whose field has the value, or null. */
	public static JSONObject first(String name, String field, String value) {
		for (JSONObject record : list(name)) {
			if (record.optString(field, null) != null && record.optString(field).equals(value)) {
				return record;
			}
		}
		return null;
	}

	/** The records of the list whose fields equal each of the given request parameters that they hold. */
	static List<JSONObject> match(String name, Map<String, String> q, String... fields) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject record : list(name)) {
			boolean all = true;
			for (String field : fields) {
				all &= record.optString(field).equals(q.get(field));
			}
			if (all) {
				found.add(record);
			}
		}
		return found;
	}

	/** A copy of the records, the newest (by the field) first. */
	static List<JSONObject> newest(List<JSONObject> records, String field) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(records);
		Collections.sort(sorted, (a, b) -> b.optString(field).compareTo(a.optString(field)));
		return sorted;
	}

	/** One page (the request's cpage or page, from 1) of the records, or reqCode 0 past the end. */
	static JSONObject page(List<JSONObject> records, Map<String, String> q) throws JSONException {
		String p = q.containsKey("cpage") ? q.get("cpage") : q.get("page");
		int from = (p == null ? 0 : Integer.parseInt(p) - 1) * PAGE_SIZE;
		if (from >= records.size()) {
			return reply("0", "没有更多数据", "");
		}
		return ok(new JSONArray(records.subList(from, Math.min(from + PAGE_SIZE, records.size()))));
	}

	static boolean held(String id) {
		for (List<JSONObject> records : LISTS.values()) {
			for (JSONObject record : records) {
				if (id.equals(record.optString("id")) || ("U" + id).equals(record.optString("yhbh"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** A copy of the record without the given fields. */
	static JSONObject without(JSONObject record, String... fields) throws JSONException {
		JSONObject copy = new JSONObject(record.toString());
		for (String field : fields) {
			copy.remove(field);
		}
		return copy;
	}

	/**
	 * Stores a new record in the list, with the time and an id that no stored record holds, as its id
	 * or (as "U" + id) as its user number, and returns it.
	 */
	static JSONObject add(String name, JSONObject record) throws JSONException {
		String id;
		do {
			id = String.valueOf(nextId++);
		} while (held(id));
		record.put("id", id);
		record.put("rq", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		list(name).add(record);
		return record;
	}
}
