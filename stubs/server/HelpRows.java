/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for training parents corner and help.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class HelpRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		// featured training: the places whose name or description holds the keyword (mc comes
		// URL-encoded twice), then one place's phone and photos, read once more
		methods.put("Hlxygettspxlist", q -> {
			String mc = URLDecoder.decode(q.get("mc"), StandardCharsets.UTF_8);
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject place : list("tspx")) {
				if (place.getString("jgmc").contains(mc) || place.getString("ms").contains(mc)) {
					found.add(place);
				}
			}
			return page(found, q);
		});
		methods.put("Hlxygetpxxq", q -> {
			JSONObject place = first("tspx", "id", q.get("id"));
			return place == null ? reply("0", "培训不存在", "") : ok(place.put("yds", place.getInt("yds") + 1));
		});

		// parents' corner: the newest topics of the user's region, the newest tips, the categories
		// the user follows with their newest articles
		methods.put("HlxygetJrht", q -> {
			List<JSONObject> topics = topics(q), tips = list("jrts");
			return ok(new JSONObject().put("rq", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("list0", new JSONArray(topics.subList(0, Math.min(3, topics.size()))))
					.put("list2", new JSONArray(tips.subList(0, Math.min(3, tips.size())))).put("list3", followed(q)));
		});
		methods.put("HlxygetJrhtList", q -> page(topics(q), q));
		methods.put("HlxygetHtxq", q -> detail("jrht", "jrhthf", q));
		methods.put("HlxyAddHthf", q -> addReply("jrht", "jrhthf", q));
		methods.put("HlxygetTsList", q -> page(list("jrts"), q));
		methods.put("HlxygetTsxq", q -> {
			JSONObject tip = first("jrts", "id", q.get("id"));
			return tip == null ? reply("0", "贴士不存在", "") : ok(tip.put("yds", tip.getInt("yds") + 1));
		});
		// every category, zt 1 where the user follows it; following adds a record, unfollowing drops it
		methods.put("HlxygetWdgz", q -> {
			JSONArray categories = new JSONArray();
			for (JSONObject category : list("gzfm")) {
				q.put("fm", category.getString("dmz"));
				categories.put(new JSONObject(category.toString()).put("zt", match("gzfmyh", q, "yhbh", "fm").isEmpty() ? "0" : "1"));
			}
			return ok(categories);
		});
		methods.put("HlxyUpdateGzfm", q -> {
			list("gzfmyh").removeAll(match("gzfmyh", q, "yhbh", "fm"));
			if ("1".equals(q.get("zt"))) {
				SchoolServer.add("gzfmyh", new JSONObject().put("yhbh", q.get("yhbh")).put("fm", q.get("fm")));
			}
			return ok("");
		});
		methods.put("HlxygetWdgzfm", q -> ok(followed(q)));
		methods.put("HlxygetGzList", q -> page(match("gzwz", q, "fm"), q));
		methods.put("HlxygetGzxq", q -> detail("gzwz", "gzhf", q));
		methods.put("HlxyAddGzhf", q -> addReply("gzwz", "gzhf", q));

		// asking for help: a question (bz comes URL-encoded twice) whose photo follows by FTP;
		// lists newest first; a question's page 1 starts with the question itself (h 1), then its
		// answers, oldest first
		methods.put("HlxyAddqz", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			SchoolServer.add("qzxb", new JSONObject().put("yhbh", q.get("yhbh")).put("name", user == null ? "" : user.get("nc")).put("bz", URLDecoder.decode(q.get("bz"), StandardCharsets.UTF_8))
					.put("img", picture(q.get("img"))).put("count", 0));
			return ok("");
		});
		methods.put("HlxyMyQzlist", q -> page(questions(q, true), q));
		methods.put("HlxyOtherQzlist", q -> page(questions(q, false), q));
		methods.put("HlxyQzxq", q -> {
			JSONObject question = first("qzxb", "id", q.get("id"));
			if (question == null) {
				return reply("0", "求助不存在", "");
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(new JSONObject(question.toString()).put("h", "1"));
			q.put("qzid", q.get("id"));
			rows.addAll(match("qzxbhd", q, "qzid"));
			return page(rows, q);
		});
		methods.put("Hlxyanswer", q -> {
			JSONObject question = first("qzxb", "id", q.get("id")), user = first("users", "yhbh", q.get("yhbh"));
			if (question == null) {
				return reply("0", "求助不存在", "");
			}
			SchoolServer.add("qzxbhd", new JSONObject().put("qzid", q.get("id")).put("yhbh", q.get("yhbh")).put("name", user == null ? "" : user.get("nc"))
					.put("bz", URLDecoder.decode(q.get("nr"), StandardCharsets.UTF_8)).put("img", picture(q.get("img"))).put("count", "").put("h", "0"));
			question.put("count", question.getInt("count") + 1);
			return ok("");
		});
	}

	/** The topics of the user's region (sheng and shi, or 0 for every region), newest first as stored. */
	static List<JSONObject> topics(Map<String, String> q) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject topic : list("jrht")) {
			if (("0".equals(topic.optString("sheng")) || topic.optString("sheng").equals(q.get("sheng"))) && ("0".equals(topic.optString("shi")) || topic.optString("shi").equals(q.get("shi")))) {
				found.add(topic);
			}
		}
		return found;
	}

	/** The categories the user follows, each with its three newest articles. */
	static JSONArray followed(Map<String, String> q) throws JSONException {
		JSONArray categories = new JSONArray();
		for (JSONObject follow : match("gzfmyh", q, "yhbh")) {
			JSONObject category = first("gzfm", "dmz", follow.getString("fm"));
			q.put("fm", follow.getString("fm"));
			List<JSONObject> articles = match("gzwz", q, "fm");
			categories.put(new JSONObject().put("id", follow.get("id")).put("fm", follow.get("fm")).put("fmmc", category.get("dmmc")).put("list", new JSONArray(articles.subList(0, Math.min(3, articles.size())))));
		}
		return categories;
	}

	/** A topic or article (read once more on its first page) with one page of its replies, oldest first. */
	static JSONObject detail(String name, String replies, Map<String, String> q) throws JSONException {
		JSONObject item = first(name, "id", q.get("id"));
		if (item == null) {
			return reply("0", "内容不存在", "");
		}
		if ("1".equals(q.get("page"))) {
			item.put("yds", item.getInt("yds") + 1);
		}
		q.put("pid", q.get("id"));
		JSONObject page = page(match(replies, q, "pid"), q);
		return ok(new JSONObject(item.toString()).put("list", page.optJSONArray("data") == null ? new JSONArray() : page.get("data")));
	}

	/** Stores a reply (nr comes URL-encoded twice) by the user, and answers its time, name and avatar. */
	static JSONObject addReply(String name, String replies, Map<String, String> q) throws JSONException {
		JSONObject user = first("users", "yhbh", q.get("yhbh"));
		if (first(name, "id", q.get("id")) == null || user == null) {
			return reply("0", "内容不存在", "");
		}
		JSONObject stored = SchoolServer.add(replies, new JSONObject().put("pid", q.get("id")).put("yhbh", q.get("yhbh")).put("yhnc", user.get("nc")).put("yhtx", user.get("tx"))
				.put("nr", URLDecoder.decode(q.get("nr"), StandardCharsets.UTF_8)));
		return ok(new JSONObject().put("rq", stored.get("rq")).put("yhmc", stored.get("yhnc")).put("tx", stored.get("yhtx")));
	}

	/** The user's own questions, or everyone else's, newest first. */
	static List<JSONObject> questions(Map<String, String> q, boolean mine) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject question : list("qzxb")) {
			if (question.optString("yhbh").equals(q.get("yhbh")) == mine) {
				found.add(0, question);
			}
		}
		return found;
	}

	/** Where a photo sent by FTP to /hlxy/tomcat/apk/qzxb is read from, or "" for none. */
	static String picture(String path) {
		return path == null || "".equals(path) ? "" : "http://127.0.0.1:8089/hlxy/tomcat/apk/qzxb" + path;
	}
}
