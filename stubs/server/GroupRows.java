/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for groups and chat. Lists: qz_groups (qzz = owner), qz_members (zt "2" joined, "1" waiting for
 * the user sp to agree: the owner for an application, the invitee for an invitation), qz_messages
 * (the notices each receiver jsr sees about user yhbh; type "1" waits for a decision). The friend
 * list that the friends tab reads (HlxygetWdhyPageList) is TutorRows' row.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class GroupRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		methods.put("HlxygetQzlist", q -> ok(new JSONArray(myGroups(q, ""))));
		// groups joined since the list shown, whose ids come in qzbhs
		methods.put("HlxyXlgetQzlist", q -> ok(new JSONArray(myGroups(q, "," + q.get("qzbhs") + ","))));
		methods.put("HlxygetQzXx", q -> {
			JSONObject group = first("qz_groups", "qzbh", q.get("qzbh"));
			if (group == null) {
				return reply("0", "群组不存在", "");
			}
			JSONObject owner = first("users", "yhbh", group.getString("qzz"));
			JSONArray avatars = new JSONArray();
			for (JSONObject member : members(q.get("qzbh"), "2")) {
				avatars.put(new JSONObject().put("tx", avatar(first("users", "yhbh", member.getString("yhbh")))));
			}
			return ok(without(group, "qzz").put("qzzmc", owner.getString("yhmc")).put("qztx", avatar(owner)).put("qzcy", avatars)
					.put("ifqz", q.get("yhbh").equals(group.getString("qzz")) ? "1" : "0"));
		});
		methods.put("HlxygetQzcyListPage", q -> pageOrEmpty(memberRows(q, ""), q));
		// members who joined after the date rq of the first one shown
		methods.put("HlxyXlgetQzcyList", q -> ok(new JSONArray(memberRows(q, q.get("rq")))));
		// a member leaves, or the owner puts the member yhbh out
		methods.put("HlxyQuitQz", q -> {
			JSONObject member = membership(q.get("qzbh"), q.get("yhbh"));
			if (member == null || !"2".equals(member.getString("zt"))) {
				return reply("2", "不是群组成员", "");
			}
			list("qz_members").remove(member);
			return ok("");
		});
		methods.put("HlxyQuitQzQz", q -> {
			JSONObject group = first("qz_groups", "qzbh", q.get("qzbh"));
			if (group == null || !group.getString("qzz").equals(q.get("yhbh"))) {
				return reply("2", "只有群主可以解散群组", "");
			}
			list("qz_groups").remove(group);
			list("qz_members").removeAll(match("qz_members", q, "qzbh"));
			list("qz_messages").removeAll(match("qz_messages", q, "qzbh"));
			return ok("");
		});
		methods.put("HlxyCreateQz", q -> {
			String name = decode(q.get("qzmc"));
			String about = decode(q.get("ms"));
			JSONObject owner = first("users", "yhbh", q.get("yhbh"));
			JSONObject group = SchoolServer.add("qz_groups", new JSONObject().put("qzmc", name).put("qzms", "0".equals(about) ? "" : about)
					.put("img", q.get("img")).put("qzz", q.get("yhbh")).put("qzdz", (owner.optString("shengmc") + " " + owner.optString("shimc")).trim()));
			group.put("qzbh", "Q" + group.get("id")).put("qh", group.get("id")).put("cjrq", group.get("rq"));
			SchoolServer.add("qz_members", new JSONObject().put("qzbh", group.get("qzbh")).put("yhbh", q.get("yhbh")).put("zt", "2"));
			return ok(new JSONObject().put("qzbh", group.get("qzbh")));
		});
		// invites the users in str (ids ending in commas, or one id encoded twice): each one agrees in
		// the group notices
		methods.put("HlxyQzJoinQz", q -> {
			JSONObject group = first("qz_groups", "qzbh", q.get("qzbh"));
			JSONObject inviter = first("users", "yhbh", q.get("yhbh"));
			for (String id : decode(q.get("str")).split(",")) {
				if (!id.isEmpty() && group != null && membership(q.get("qzbh"), id) == null) {
					SchoolServer.add("qz_members", new JSONObject().put("qzbh", q.get("qzbh")).put("yhbh", id).put("zt", "1").put("sp", id));
					SchoolServer.add("qz_messages", new JSONObject().put("jsr", id).put("yhbh", q.get("yhbh")).put("yhmc", inviter.getString("yhmc"))
							.put("qzbh", q.get("qzbh")).put("qzmc", group.getString("qzmc")).put("nr", "邀请您加入群组").put("type", "1"));
				}
			}
			return ok("");
		});
		methods.put("HlxySearchQzlist", q -> {
			String word = decode(q.get("str"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject group : list("qz_groups")) {
				if (group.getString("qzmc").contains(word) || group.getString("qh").equals(word)) {
					found.add(without(group, "qzz").put("ifjr", joined(group.getString("qzbh"), q.get("yhbh"))));
				}
			}
			return ok(new JSONArray(found));
		});
		// users whose name, nickname or phone holds the word, with their state in group qzbh
		methods.put("HlxySearchYh", q -> {
			String word = decode(q.get("str"));
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject user : list("users")) {
				if (!user.getString("yhbh").equals(q.get("yhbh"))
						&& (user.getString("yhmc").contains(word) || user.getString("nc").contains(word) || user.getString("yhsj").contains(word))) {
					found.add(new JSONObject().put("yhbh", user.get("yhbh")).put("yhmc", user.get("yhmc")).put("tx", avatar(user))
							.put("ifjr", joined(q.get("qzbh"), user.getString("yhbh"))).put("status", "0"));
				}
			}
			return ok(new JSONArray(found));
		});
		// applies to join: the owner agrees or rejects in the group notices
		methods.put("HlxyJoinQzOne", q -> {
			JSONObject group = first("qz_groups", "qzbh", q.get("qzbh"));
			if (group == null || membership(q.get("qzbh"), q.get("yhbh")) != null) {
				return reply("2", "已申请或已加入该群组", "");
			}
			SchoolServer.add("qz_members", new JSONObject().put("qzbh", q.get("qzbh")).put("yhbh", q.get("yhbh")).put("zt", "1").put("sp", group.get("qzz")));
			SchoolServer.add("qz_messages", new JSONObject().put("jsr", group.get("qzz")).put("yhbh", q.get("yhbh"))
					.put("yhmc", first("users", "yhbh", q.get("yhbh")).get("yhmc")).put("qzbh", q.get("qzbh")).put("qzmc", group.get("qzmc"))
					.put("nr", "申请加入群组").put("type", "1"));
			return ok("");
		});
		methods.put("HlxygetMessageList", q -> pageOrEmpty(notices(q.get("yhbh"), ""), q));
		methods.put("HlxygetMessageXlList", q -> ok(new JSONArray(notices(q.get("yhbh"), q.get("rq")))));
		// the user decides (zt 1 agree, 0 reject) on jyhbh's application, or on jyhbh's invitation
		methods.put("HlxyJoinQzTwo", q -> {
			JSONObject waiting = null;
			for (JSONObject member : match("qz_members", q, "qzbh")) {
				String id = member.getString("yhbh");
				if ("1".equals(member.getString("zt")) && q.get("yhbh").equals(member.optString("sp")) && (id.equals(q.get("jyhbh")) || id.equals(q.get("yhbh")))) {
					waiting = member;
				}
			}
			if (waiting == null) {
				return reply("2", "该申请已处理", "");
			}
			if ("1".equals(q.get("zt"))) {
				waiting.put("zt", "2").remove("sp");
			} else {
				list("qz_members").remove(waiting);
			}
			for (JSONObject notice : match("qz_messages", q, "qzbh")) {
				if (notice.getString("jsr").equals(q.get("yhbh")) && notice.getString("yhbh").equals(q.get("jyhbh"))) {
					notice.put("type", "0").put("nr", notice.getString("nr") + ("1".equals(q.get("zt")) ? "（已同意）" : "（已拒绝）"));
				}
			}
			return ok("");
		});
	}

	static String decode(String value) {
		return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	/** A user's avatar address, or "0" (no avatar) when the user has none the app can download. */
	static String avatar(JSONObject user) {
		return user != null && user.optString("tx").startsWith("http") ? user.optString("tx") : "0";
	}

	/** Like page, but past the end an empty page, which is where these screens stop paging. */
	static JSONObject pageOrEmpty(List<JSONObject> records, Map<String, String> q) throws JSONException {
		int from = Math.min((Integer.parseInt(q.get("cpage")) - 1) * PAGE_SIZE, records.size());
		return ok(new JSONArray(records.subList(from, Math.min(from + PAGE_SIZE, records.size()))));
	}

	static JSONObject membership(String qzbh, String yhbh) {
		for (JSONObject member : list("qz_members")) {
			if (member.optString("qzbh").equals(qzbh) && member.optString("yhbh").equals(yhbh)) {
				return member;
			}
		}
		return null;
	}

	/** "2" a member, "1" waiting, "0" neither. */
	static String joined(String qzbh, String yhbh) throws JSONException {
		JSONObject member = membership(qzbh, yhbh);
		return member == null ? "0" : member.getString("zt");
	}

	static List<JSONObject> members(String qzbh, String zt) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject member : list("qz_members")) {
			if (member.getString("qzbh").equals(qzbh) && member.getString("zt").equals(zt)) {
				found.add(member);
			}
		}
		return found;
	}

	/** The groups the user yhbh has joined, leaving out those whose ids are in the comma list shown. */
	static List<JSONObject> myGroups(Map<String, String> q, String shown) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject group : list("qz_groups")) {
			if ("2".equals(joined(group.getString("qzbh"), q.get("yhbh"))) && !shown.contains("," + group.getString("qzbh") + ",")) {
				found.add(without(group, "qzz"));
			}
		}
		return found;
	}

	/** The joined members of group qzbh, newest first, who joined after the date given; status 1 is the asker (online). */
	static List<JSONObject> memberRows(Map<String, String> q, String after) throws JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject member : members(q.get("qzbh"), "2")) {
			JSONObject user = first("users", "yhbh", member.getString("yhbh"));
			if (member.getString("rq").compareTo(after) > 0) {
				rows.add(new JSONObject().put("yhbh", user.get("yhbh")).put("yhmc", user.get("yhmc")).put("tx", avatar(user))
						.put("rq", member.get("rq")).put("status", user.get("yhbh").equals(q.get("yhbh")) ? "1" : "0"));
			}
		}
		return newestFirst(rows);
	}

	/** The notices the user receives, newest first, dated after the date given. */
	static List<JSONObject> notices(String jsr, String after) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject notice : list("qz_messages")) {
			if (notice.getString("jsr").equals(jsr) && notice.getString("rq").compareTo(after) > 0) {
				found.add(without(notice, "jsr"));
			}
		}
		return newestFirst(found);
	}

	static List<JSONObject> newestFirst(List<JSONObject> records) {
		records.sort(Comparator.comparing((JSONObject record) -> record.optString("rq")).reversed());
		return records;
	}
}
