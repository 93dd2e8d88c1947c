/* Stand-in for the app's backend server: the calls only the older screens make, answered from
 * the same stored posts, likes and comments (their envelope is {code: 0, ...}). */
package server;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public class LegacyApi {

	static void routes(Router r) {
		r.any("paintings/like/**", LegacyApi::like);
		r.any("comment/save/**", LegacyApi::saveComment);
		r.any("messagev2/unread/*", LegacyApi::messages);
	}

	static long lastNumber(Req r) {
		String rest = r.var(0);
		try {
			return Long.parseLong(rest.substring(rest.lastIndexOf('/') + 1));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** likeSrc 1 likes the post pid, 0 takes the like back. */
	static Object like(Req r) {
		int uid = Api.auth(r);
		JSONObject d = FeedApi.mustDyn(r.lng("pid"));
		long id = d.getLongValue("id");
		Store.removeWhere("like", l -> l.getLongValue("target") == id && l.getIntValue("uid") == uid);
		if (!r.str("likeSrc").equals("0")) {
			JSONObject l = new JSONObject();
			l.put("uid", uid);
			l.put("target", id);
			l.put("owner", d.getIntValue("uid"));
			l.put("location", r.str("location"));
			Store.insert("like", l);
		}
		return Api.ok();
	}

	/** comment/save/{type}/{pid}: a comment on the post itself. */
	static Object saveComment(Req r) {
		int uid = Api.auth(r);
		JSONObject d = FeedApi.mustDyn(lastNumber(r));
		if (r.str("content").isEmpty()) {
			throw Api.refuse("评论不能为空");
		}
		JSONObject c = new JSONObject();
		c.put("uid", uid);
		c.put("did", d.getLongValue("id"));
		c.put("puid", d.getIntValue("uid"));
		c.put("tuid", r.integer("tuid"));
		c.put("content", r.str("content"));
		Store.insert("comment", c);
		return Api.ok();
	}

	/**
	 * messagev2/unread/{like|comment}: rows of {id, type (1 like, 2 comment), workId, commentId,
	 * author}, the works or comments they are about in ref, under both rows and data.
	 */
	static Object messages(Req r) {
		int uid = Api.auth(r);
		boolean likes = r.var(0).equals("like");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONObject ref = new JSONObject();
		List<JSONObject> source = likes ? MessageApi.likesOf(uid) : MessageApi.commentsTo(uid);
		for (JSONObject m : Api.page(source, r, "ver")) {
			JSONObject target = likes ? FeedApi.dyn(m.getLongValue("target")) : m.getJSONObject("target");
			int from = likes ? m.getIntValue("uid") : m.getIntValue("fuid");
			JSONObject e = new JSONObject();
			e.put("id", m.getLongValue("id"));
			e.put("type", likes ? 1 : 2);
			e.put("workId", String.valueOf(target.getLongValue("id")));
			e.put("commentId", String.valueOf(m.getLongValue("id")));
			JSONObject author = Api.userInfo(from, uid);
			author.put("id", String.valueOf(from));
			e.put("author", author);
			rows.add(e);
			JSONObject item = new JSONObject();
			item.put("id", target.getLongValue("id"));
			item.put("uid", target.getIntValue("uid"));
			item.put("content", target.getJSONObject("content").getString("word"));
			item.put("url", target.getJSONObject("content").getString("url"));
			ref.put(likes ? e.getString("workId") : e.getString("commentId"), item);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("data", rows);
		o.put("ref", ref);
		o.put("userData", Api.userInfo(uid, uid));
		return o;
	}
}
