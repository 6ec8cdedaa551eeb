/*
 * Part of the stand-in for the school's backend (see SchoolServer): the rows of its method table
 * for videos and learning games.
 */
package server;

import static server.SchoolServer.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class VideoRows {
	static void add(Map<String, SchoolServer.Method> methods) {
		// teaching videos: list, detail with a page of comments, like (once a user), comment
		methods.put("HlxygetJxsplist", q -> page(list("video_videos"), q));
		methods.put("HlxygetJxspxq", q -> {
			JSONObject user = first("users", "yhbh", q.get("yhbh"));
			q.put("spid", q.get("id"));
			List<JSONObject> comments = match("video_comments", q, "spid");
			JSONArray shown = new JSONArray();
			for (int i = (Integer.parseInt(q.get("page")) - 1) * PAGE_SIZE; i < comments.size() && shown.length() < PAGE_SIZE; i++) {
				JSONObject author = first("users", "yhbh", comments.get(i).getString("yhbh"));
				shown.put(new JSONObject().put("rq", comments.get(i).get("rq")).put("nr", comments.get(i).get("nr")).put("yhtx", author.get("tx")).put("yhnc", author.get("nc")));
			}
			return ok(without(first("video_videos", "id", q.get("id"))).put("yhtx", user.get("tx")).put("yhnc", user.get("nc")).put("list", shown));
		});
		methods.put("HlxygetDzcs", q -> {
			JSONObject video = first("video_videos", "id", q.get("id"));
			q.put("spid", q.get("id"));
			if (match("video_likes", q, "spid", "yhbh").isEmpty()) {
				list("video_likes").add(new JSONObject().put("spid", q.get("id")).put("yhbh", q.get("yhbh")));
				video.put("dzs", String.valueOf(video.getInt("dzs") + 1));
			}
			return ok(new JSONObject().put("dzs", video.get("dzs")));
		});
		methods.put("HlxyAddGkhf", q -> {
			// nr comes URL-encoded twice
			String nr = URLDecoder.decode(q.get("nr"), StandardCharsets.UTF_8);
			return ok(new JSONObject().put("rq", SchoolServer.add("video_comments", new JSONObject().put("spid", q.get("id")).put("yhbh", q.get("yhbh")).put("nr", nr)).get("rq")));
		});

		// software tutorials: list, and the pages of an image tutorial
		methods.put("HlxygetJxrjlist", q -> page(list("video_software"), q));
		methods.put("HlxygetJxrjXx", q -> {
			JSONArray imgs = first("video_software", "id", q.get("id")).getJSONArray("imgs");
			List<JSONObject> pages = new ArrayList<JSONObject>();
			for (int i = 0; i < imgs.length(); i++) {
				pages.add(new JSONObject().put("img", imgs.get(i)));
			}
			return page(pages, q);
		});

		// brain-training games: list, scores and rankings (1 poker, 2 digits seen, 3 digits heard, 4 idioms)
		methods.put("HlxygetJxyzlist", q -> page(list("video_games"), q));
		methods.put("HlxyAddJxyzdf", q -> {
			// the ranking dialogs send the same call with nothing played (sl 0): that only reads
			if (!"0".equals(q.get("sl"))) {
				String time = new BigDecimal(q.get("time")).stripTrailingZeros().toPlainString();
				SchoolServer.add("video_scores", new JSONObject().put("yzid", q.get("id")).put("yhbh", q.get("yhbh")).put("fs", q.get("fs")).put("time", time).put("sl", q.get("sl")).put("cs", q.get("cs")).put("df", score(q)));
			}
			JSONArray ranking = new JSONArray();
			for (JSONObject best : best(q.get("id"))) {
				// the listen game's ranking shows its digit count in the time column
				ranking.put(player(best).put("df", best.get("df")).put("time", best.get("3".equals(q.get("id")) ? "sl" : "time")));
			}
			return ok(ranking);
		});
		// the asker and the users the asker follows (myfriends), best first
		methods.put("HlxygetJxyzhypm", q -> {
			List<String> players = new ArrayList<String>();
			players.add(q.get("yhbh"));
			for (JSONObject friend : match("myfriends", q, "yhbh")) {
				players.add(friend.getString("hybh"));
			}
			JSONArray ranking = new JSONArray();
			for (JSONObject best : best(q.get("id"))) {
				if (players.contains(best.getString("yhbh"))) {
					ranking.put(player(best).put("time", best.get("time")).put("zdf", best.get("df")));
				}
			}
			return ok(ranking);
		});
		methods.put("HlxygetJxyzlscj", q -> {
			// my five best results with this many digits; zdf is my best of all
			q.put("yzid", q.get("id"));
			List<JSONObject> mine = match("video_scores", q, "yzid", "yhbh", "sl");
			mine.sort((a, b) -> a.optInt("df") != b.optInt("df") ? b.optInt("df") - a.optInt("df") : a.optInt("time") - b.optInt("time"));
			String zdf = "0";
			for (JSONObject best : best(q.get("id"))) {
				zdf = best.get("yhbh").equals(q.get("yhbh")) ? best.getString("df") : zdf;
			}
			JSONArray results = new JSONArray();
			for (int i = 0; i < Math.min(5, mine.size()); i++) {
				results.put(new JSONObject().put("time", mine.get(i).get("time")).put("df", mine.get(i).get("df")).put("zdf", zdf));
			}
			return ok(results);
		});

		// idiom picture game: levels (zt 1 = passed), next question after a right answer, ranking
		methods.put("HlxyGetJxyzCyGklist", q -> {
			JSONArray levels = new JSONArray();
			int passed = 0;
			for (JSONObject level : list("video_idiom_levels")) {
				String zt = solved(q.get("yhbh"), level.getString("gk")) ? "1" : "0";
				passed += Integer.parseInt(zt);
				levels.put(new JSONObject(level.toString()).put("zt", zt));
			}
			return ok(new JSONObject().put("zt", String.valueOf(passed)).put("list", levels));
		});
		methods.put("HlxyGetJxyzCyPicMsg", q -> {
			// picbh names the question just answered right ("" at the start of a level)
			q.put("cyid", q.get("picbh"));
			if (!"".equals(q.get("picbh")) && match("video_idiom_solved", q, "yhbh", "cyid").isEmpty()) {
				list("video_idiom_solved").add(new JSONObject().put("yhbh", q.get("yhbh")).put("cyid", q.get("picbh")));
			}
			List<JSONObject> idioms = match("video_idioms", q, "gk");
			int next = idioms.indexOf(first("video_idioms", "id", q.get("picbh"))) + 1;
			if (next >= idioms.size()) {
				return reply("-2", "恭喜您，通过此关！", "");
			}
			JSONArray zlist = new JSONArray();
			for (String zi : idioms.get(next).getString("zi").split("")) {
				zlist.put(new JSONObject().put("zi", zi));
			}
			JSONObject idiom = idioms.get(next);
			return ok(new JSONObject().put("zt", q.get("zt")).put("id", idiom.get("id")).put("pic", idiom.get("pic")).put("da", idiom.get("da")).put("zlist", zlist));
		});
		methods.put("HlxyGetJxyzCyhypm", q -> {
			// ten points for each idiom a player has found
			Map<String, Integer> points = new LinkedHashMap<String, Integer>();
			for (JSONObject found : list("video_idiom_solved")) {
				points.merge(found.getString("yhbh"), 10, Integer::sum);
			}
			List<String> players = new ArrayList<String>(points.keySet());
			players.sort((a, b) -> points.get(b) - points.get(a));
			JSONArray ranking = new JSONArray();
			for (String yhbh : players) {
				ranking.put(player(new JSONObject().put("yhbh", yhbh)).put("df", String.valueOf(points.get(yhbh))));
			}
			return ok(ranking);
		});
	}

	/** The score of a game's result as its result screen works it out. */
	static String score(Map<String, String> q) {
		int fs = Integer.parseInt(q.get("fs"));
		switch (q.get("id")) {
		case "1": // poker: cards right per second, to 4 places, times 12000
			double perSecond = Double.parseDouble(q.get("time")) == 0 ? 0 : fs / Double.parseDouble(q.get("time"));
			return String.valueOf((int) (12000 * new BigDecimal(perSecond).setScale(4, RoundingMode.HALF_UP).doubleValue()));
		case "3": // digits heard: rows of 40, times 30 less 10 for each extra play, times right, by the interval
			int rows = Integer.parseInt(q.get("sl")) / 40;
			return String.valueOf((int) (rows * (30 - (Integer.parseInt(q.get("cs")) - 1) * 10) * fs / Float.parseFloat(q.get("time"))));
		default: // digits seen: the share right, out of 100
			return String.valueOf(fs * 100 / Integer.parseInt(q.get("sl")));
		}
	}

	/** Whether the player has found every idiom of the level. */
	static boolean solved(String yhbh, String gk) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("yhbh", yhbh);
		q.put("gk", gk);
		for (JSONObject idiom : match("video_idioms", q, "gk")) {
			q.put("cyid", idiom.optString("id"));
			if (match("video_idiom_solved", q, "yhbh", "cyid").isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** Each player's best result in the game, the highest score first. */
	static List<JSONObject> best(String game) {
		Map<String, JSONObject> best = new LinkedHashMap<String, JSONObject>();
		for (JSONObject result : list("video_scores")) {
			JSONObject held = best.get(result.optString("yhbh"));
			if (result.optString("yzid").equals(game) && (held == null || result.optInt("df") > held.optInt("df"))) {
				best.put(result.optString("yhbh"), result);
			}
		}
		List<JSONObject> ranking = new ArrayList<JSONObject>(best.values());
		ranking.sort((a, b) -> b.optInt("df") - a.optInt("df"));
		return ranking;
	}

	/** The player's nickname and avatar, as the rankings show them. */
	static JSONObject player(JSONObject record) throws JSONException {
		JSONObject user = first("users", "yhbh", record.getString("yhbh"));
		return new JSONObject().put("yhnc", user.get("nc")).put("yhtx", user.get("tx"));
	}
}
