/*
 * Stand-in for the school's backend, which can't be had here. A small HTTP server on 127.0.0.1 that
 * answers "<Servlet>.hlxy?method=<name>&..." with {reqCode, reqMsg, data}, as the app reads it. Its
 * data lives in memory, loaded at each start from the seed files beside it (seed/<list>.json, one
 * JSON array of records per named list). Each method is one row of METHODS and computes its reply
 * from the stored records and the request's parameters.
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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {
	/** Records on one page of a paged list. */
	static final int PAGE_SIZE = 10;
	static final Map<String, List<JSONObject>> LISTS = new HashMap<String, List<JSONObject>>();
	static final Map<String, Method> METHODS = new HashMap<String, Method>();
	static HttpServer server;
	static int nextId = 1000;

	interface Method {
		JSONObject answer(Map<String, String> q) throws JSONException;
	}

	static {
		METHODS.put("HlxyYhLogin", q -> {
			JSONObject user = first("users", "yhmc", q.get("yhmc"));
			return user != null && user.getString("yhmm").equals(q.get("yhmm")) ? ok(without(user, "yhmm")) : reply("0", "用户名或密码错误", "");
		});
		// account: register, password reset, identity verification

		// home: banners, notice ticker, role grid, badges, children, salary lock, system notices

		// me: profile, coins, do-not-disturb, regions, questions and answers, articles

	}

	/** Starts the server on the given port, once, and (re)loads the seed data. */
	public static synchronized void start(int port) throws IOException {
		load(new File("stubs/server/seed"));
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
			records = new ArrayList<JSONObject>();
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
	static JSONObject first(String name, String field, String value) {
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

	/** One page (the request's cpage or page, from 1) of the records, or reqCode 0 past the end. */
	static JSONObject page(List<JSONObject> records, Map<String, String> q) throws JSONException {
		String p = q.containsKey("cpage") ? q.get("cpage") : q.get("page");
		int from = (p == null ? 0 : Integer.parseInt(p) - 1) * PAGE_SIZE;
		if (from >= records.size()) {
			return reply("0", "没有更多数据", "");
		}
		return ok(new JSONArray(records.subList(from, Math.min(from + PAGE_SIZE, records.size()))));
	}

	/** A copy of the record without the given fields. */
	static JSONObject without(JSONObject record, String... fields) throws JSONException {
		JSONObject copy = new JSONObject(record.toString());
		for (String field : fields) {
			copy.remove(field);
		}
		return copy;
	}

	/** Stores a new record in the list, with a fresh id and the time, and returns it. */
	static JSONObject add(String name, JSONObject record) throws JSONException {
		record.put("id", String.valueOf(nextId++));
		record.put("rq", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		list(name).add(record);
		return record;
	}
}
