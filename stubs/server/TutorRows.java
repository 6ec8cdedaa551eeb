/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for finding a tutor and friends.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TutorRows {
	/** Résumé fields that the app sends URL-encoded twice (the rest come raw). */
	static final String[] TWICE = "xm,xb,xl,szcs,zy,xx,jjjd,jjfw,jjlx,shsj,zwpj".split(",");
	static final String[] RAW = "sjhm,yx,ns,zt,skjg".split(",");

	static void add(Map<String, SchoolServer.Method> methods) {
		// tutor résumés (ZjjServlet): lists newest first, published ones only, with the type
		// (state of the asker's own résumé: 0 draft, 1 published, -1 none)
		methods.put("HlxyAllJlListPage", q -> resumes(q, search(q, null), q.get("cpagerq")));
		methods.put("HlxyAllJlListRefresh", q -> resumes(q, search(q, q.get("rq")), "1"));
		methods.put("HlxyYhScJlListPage", q -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject favourite : match("tutor_favourites", q, "yhbh")) {
				found.add(first("tutor_resumes", "jlid", favourite.getString("jlid")));
			}
			return resumes(q, found, q.get("cpagerq"));
		});
		// jlid "" asks for the asker's own résumé; jjjd and jjfw go out as arrays
		methods.put("HlxyGetJlMsg", q -> {
			JSONObject resume = "".equals(q.get("jlid")) ? first("tutor_resumes", "yhbh", q.get("yhbh")) : first("tutor_resumes", "jlid", q.get("jlid"));
			if (resume == null) {
				return reply("0", "简历不存在", "");
			}
			JSONObject detail = without(resume, "jjjd", "jjfw").put("ifsc", favourite(q.get("yhbh"), resume.getString("jlid")) == null ? "0" : "1");
			return ok(detail.put("jjjd", new JSONArray(split(resume.getString("jjjd")))).put("jjfw", new JSONArray(split(resume.getString("jjfw")))));
		});
		methods.put("HlxyAddYhJl", q -> {
			JSONObject resume = SchoolServer.add("tutor_resumes", fill(new JSONObject().put("yhbh", q.get("yhbh")).put("gzsj", ""), q));
			resume.put("jlid", resume.get("id"));
			return ok("");
		});
		methods.put("HlxyUpdateYhJl", q -> {
			JSONObject resume = first("tutor_resumes", "jlid", q.get("jlid"));
			if (resume == null || !resume.getString("yhbh").equals(q.get("yhbh"))) {
				return reply("0", "简历不存在", "");
			}
			fill(resume, q);
			return ok("");
		});
		// collect a résumé into the asker's favourites (once)
		methods.put("hlxyScyhJl", q -> {
			if (first("tutor_resumes", "jlid", q.get("jlid")) == null) {
				return reply("0", "简历不存在", "");
			}
			if (favourite(q.get("yhbh"), q.get("jlid")) == null) {
				SchoolServer.add("tutor_favourites", new JSONObject().put("yhbh", q.get("yhbh")).put("jlid", q.get("jlid")));
			}
			return ok("");
		});
		// the cities of a province (a group of the city picker), as plain strings
		methods.put("HlxygetCity", q -> {
			JSONArray cities = new JSONArray();
			for (JSONObject city : list("tutor_cities")) {
				if (city.getString("sf").equals(q.get("str"))) {
					cities.put(city.getString("cs"));
				}
			}
			return ok(cities);
		});

		// my friends (V3wdhyServlet): one record per owner, friend and source (cc 1 platform,
		// 2 phone contacts, 3 QQ, 4 WeChat)
		methods.put("HlxygetWdhyPageList", q -> {
			List<String> sources = Arrays.asList(q.get("cc").split(","));
			Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
			for (JSONObject friend : match("myfriends", q, "yhbh")) {
				if (sources.contains(friend.getString("cc"))) {
					JSONObject row = rows.get(friend.getString("hybh"));
					if (row == null) {
						JSONObject user = first("users", "yhbh", friend.getString("hybh"));
						row = person(user).put("id", friend.get("id")).put("cc", friend.get("cc")).put("rowId", String.valueOf(rows.size() + 1))
								.put("mc", friend.optString("mc", user.getString("xm")));
						rows.put(friend.getString("hybh"), row);
					} else {
						row.put("cc", row.getString("cc") + "," + friend.getString("cc"));
					}
				}
			}
			List<JSONObject> found = new ArrayList<JSONObject>(rows.values());
			for (JSONObject row : found) {
				row.put("hycount", String.valueOf(found.size()));
			}
			// with no friend at all, the list of every source gets one row with an empty count,
			// which shows "0" and the no-friends view under the source buttons
			if (found.isEmpty() && sources.size() > 1) {
				found.add(new JSONObject().put("id", "").put("tx", "0").put("hybh", "").put("nc", "").put("mc", "").put("yhmc", "").put("rowId", "1").put("cc", "").put("hycount", ""));
			}
			return page(found, q);
		});
		// platform users whose account, name or nickname holds the text, with ifhy 1 (and the
		// friend record's id) for those the asker follows already
		methods.put("HlxygetWdhypt", q -> {
			JSONArray found = new JSONArray();
			for (JSONObject user : list("users")) {
				String text = (user.getString("yhmc") + " " + user.getString("xm") + " " + user.getString("nc")).toLowerCase();
				if (!user.getString("yhbh").equals(q.get("yhbh")) && text.contains(q.get("str").toLowerCase())) {
					found.put(followed(person(user), q.get("yhbh"), "1"));
				}
			}
			return ok(found);
		});
		// platform users among the phone numbers sent (str, comma-separated)
		methods.put("HlxygetWdhysj", q -> {
			JSONArray found = new JSONArray();
			List<String> numbers = Arrays.asList(q.get("str").split(","));
			for (JSONObject user : list("users")) {
				if (!user.getString("yhbh").equals(q.get("yhbh")) && numbers.contains(user.getString("yhsj"))) {
					found.put(followed(person(user), q.get("yhbh"), "2").put("sjmc", user.getString("yhsj")));
				}
			}
			return ok(found);
		});
		methods.put("HlxyAddWdhy", q -> {
			if (first("users", "yhbh", q.get("hybh")) == null) {
				return reply("0", "用户不存在", "");
			}
			JSONObject friend = friend(q.get("yhbh"), q.get("hybh"), q.get("cc"));
			if (friend == null) {
				friend = SchoolServer.add("myfriends", new JSONObject().put("yhbh", q.get("yhbh")).put("hybh", q.get("hybh")).put("cc", q.get("cc")));
				if (q.get("mc") != null) {
					friend.put("mc", q.get("mc"));
				}
			}
			return ok(new JSONObject().put("id", friend.get("id")));
		});
		methods.put("HlxyDeleWdhy", q -> {
			List<JSONObject> mine = match("myfriends", q, "yhbh", "id");
			list("myfriends").removeAll(mine);
			return mine.isEmpty() ? reply("0", "好友不存在", "") : ok("");
		});
	}

	/** The published résumés that match the search's city, name, stages, courses and price (and are newer than rq). */
	static List<JSONObject> search(Map<String, String> q, String newer) throws JSONException {
		String city = twice(q.get("szcs")), name = twice(q.get("xm"));
		List<String> stages = split(twice(q.get("jjjd"))), courses = split(twice(q.get("jjfw")));
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject resume : list("tutor_resumes")) {
			if ("1".equals(resume.getString("zt")) && resume.getString("szcs").contains(city) && resume.getString("xm").contains(name)
					&& (stages.isEmpty() || !Collections.disjoint(stages, split(resume.getString("jjjd"))))
					&& (courses.isEmpty() || !Collections.disjoint(courses, split(resume.getString("jjfw"))))
					&& ("".equals(q.get("jg")) || resume.getString("skjg").equals(q.get("jg")))
					&& (newer == null || resume.getString("rq").compareTo(newer) > 0)) {
				found.add(resume);
			}
		}
		return found;
	}

	/** One page (from 1) of the résumés, newest first, as the list rows with the asker's type; an empty list past the end. */
	static JSONObject resumes(Map<String, String> q, List<JSONObject> found, String page) throws JSONException {
		found.sort((a, b) -> b.optString("rq").compareTo(a.optString("rq")));
		JSONArray rows = new JSONArray();
		int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
		for (JSONObject resume : found.subList(Math.min(from, found.size()), Math.min(from + PAGE_SIZE, found.size()))) {
			JSONObject owner = first("users", "yhbh", resume.getString("yhbh"));
			rows.put(new JSONObject().put("jlid", resume.get("jlid")).put("yhbh", resume.get("yhbh")).put("szcs", resume.get("szcs")).put("jjfw", resume.get("jjfw"))
					.put("xl", resume.get("xl")).put("xx", resume.get("xx")).put("rq", resume.get("rq")).put("yhtx", owner == null || "".equals(owner.optString("tx")) ? "" : avatar(owner)));
		}
		JSONObject mine = first("tutor_resumes", "yhbh", q.get("yhbh"));
		return ok(new JSONObject().put("type", mine == null ? -1 : Integer.parseInt(mine.getString("zt"))).put("list", rows));
	}

	/** Copies the résumé fields of an add or update request into the record. */
	static JSONObject fill(JSONObject resume, Map<String, String> q) throws JSONException {
		for (String field : TWICE) {
			resume.put(field, twice(q.get(field)));
		}
		for (String field : RAW) {
			resume.put(field, q.get(field));
		}
		return resume;
	}

	static JSONObject favourite(String yhbh, String jlid) {
		for (JSONObject favourite : list("tutor_favourites")) {
			if (favourite.optString("yhbh").equals(yhbh) && favourite.optString("jlid").equals(jlid)) {
				return favourite;
			}
		}
		return null;
	}

	static JSONObject friend(String yhbh, String hybh, String cc) {
		for (JSONObject friend : list("myfriends")) {
			if (friend.optString("yhbh").equals(yhbh) && friend.optString("hybh").equals(hybh) && friend.optString("cc").equals(cc)) {
				return friend;
			}
		}
		return null;
	}

	/** A user as a friend row: tx (avatar URL, "0" for none), hybh, nc ("null" for none), yhmc, cc. */
	static JSONObject person(JSONObject user) throws JSONException {
		return new JSONObject().put("tx", avatar(user)).put("hybh", user.get("yhbh")).put("nc", "".equals(user.getString("nc")) ? "null" : user.get("nc"))
				.put("yhmc", user.get("yhmc")).put("cc", "1");
	}

	/** Adds ifhy and id: whether (and by which record) the asker follows the user through the source. */
	static JSONObject followed(JSONObject row, String yhbh, String cc) throws JSONException {
		JSONObject friend = friend(yhbh, row.getString("hybh"), cc);
		return row.put("cc", cc).put("ifhy", friend == null ? "0" : "1").put("id", friend == null ? "" : friend.get("id"));
	}

	static String avatar(JSONObject user) {
		return "".equals(user.optString("tx")) ? "0" : "http://127.0.0.1:" + server.getAddress().getPort() + "/hlxy/tx/" + user.optString("tx");
	}

	/** A value the app URL-encoded twice (the server has decoded it once); "" for none. */
	static String twice(String value) {
		return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** "a, b" as [a, b]; "" as []. */
	static List<String> split(String text) {
		List<String> parts = new ArrayList<String>();
		for (String part : text.split(",")) {
			if (!part.trim().isEmpty()) {
				parts.add(part.trim());
			}
		}
		return parts;
	}
}
