/* Stand-in for the app's backend server: the message lists and unread counts, made from what
 * other users did (likes, replies and comments, follows, @-mentions, notices, notes), and the
 * read marks. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

public class MessageApi {

	static void routes(Router r) {
		r.any("message/v3/unread", MessageApi::unread);
		r.any("message/v3/like/list", MessageApi::likeList);
		r.any("message/v3/comment/list", MessageApi::commentList);
		r.any("message/at/list", MessageApi::atList);
		r.any("message/v3/notice/list", MessageApi::noticeList);
		r.any("message/notice/del", MessageApi::deleteNotice);
		r.any("message/v3/read/*/user/*", MessageApi::read);
		r.any("message/read/*/user/*", MessageApi::read);
	}

	/** Likes others gave to uid's dynamics. */
	static List<JSONObject> likesOf(int uid) {
		return Store.find("like", l -> l.getIntValue("owner") == uid && l.getIntValue("uid") != uid);
	}

	/**
	 * What others wrote to uid: replies to uid's posts, comments under uid's replies and comments
	 * answering uid. Each row: {id, fuid, pid (what it is under), plevel, kind}.
	 */
	static List<JSONObject> commentsTo(int uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject d : Store.find("dyn", x -> x.getIntValue("level") == 2 && x.getIntValue("uid") != uid)) {
			JSONObject post = FeedApi.dyn(d.getLongValue("parent"));
			if (post != null && post.getIntValue("uid") == uid) {
				out.add(ref(d.getLongValue("id"), d.getIntValue("uid"), post, d.getLongValue("createTime")));
			}
		}
		for (JSONObject c : Store.find("comment", x -> x.getIntValue("uid") != uid
				&& (x.getIntValue("puid") == uid || x.getIntValue("tuid") == uid))) {
			JSONObject under = FeedApi.dyn(c.getLongValue("did"));
			if (under != null) {
				out.add(ref(c.getLongValue("id"), c.getIntValue("uid"), under, c.getLongValue("createTime")));
			}
		}
		return out;
	}

	static JSONObject ref(long id, int fuid, JSONObject target, long time) {
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("fuid", fuid);
		o.put("target", target);
		o.put("createTime", time);
		return o;
	}

	/** Dynamics of others that @-mention uid. */
	static List<JSONObject> atsOf(int uid) {
		return Store.find("dyn", d -> d.getIntValue("uid") != uid && d.getJSONArray("atUids").contains(uid));
	}

	static List<JSONObject> noticesOf(int uid) {
		return Store.find("notice", n -> n.getIntValue("toUid") == uid);
	}

	static List<JSONObject> fansOf(int uid) {
		return Store.find("follow", f -> f.getIntValue("tuid") == uid);
	}

	static long readMark(int uid, String kind) {
		JSONObject m = Store.first("readmark", o -> o.getIntValue("uid") == uid && o.getString("kind").equals(kind));
		return m == null ? 0 : m.getLongValue("ver");
	}

	static int newer(List<JSONObject> rows, long mark) {
		int n = 0;
		for (JSONObject o : rows) {
			if (o.getLongValue("id") > mark) {
				n++;
			}
		}
		return n;
	}

	static Object unread(Req r) {
		int uid = Api.auth(r);
		JSONObject o = Api.ok();
		o.put("likes", newer(likesOf(uid), readMark(uid, "like")));
		o.put("comments", newer(commentsTo(uid), readMark(uid, "comment")));
		o.put("fans", newer(fansOf(uid), readMark(uid, "follow")));
		o.put("ats", newer(atsOf(uid), readMark(uid, "at")));
		o.put("notices", newer(noticesOf(uid), readMark(uid, "notice")));
		o.put("scrips", newer(TalkApi.scripsTo(uid), readMark(uid, "scrip")));
		return o;
	}

	/** The fields of a message row about a dynamic: pid, ptype, plevel, url, webUrl. */
	static void about(JSONObject row, JSONObject target) {
		row.put("pid", target.getLongValue("id"));
		row.put("ptype", target.getString("ftype"));
		row.put("plevel", "l" + target.getIntValue("level"));
		String url = target.getJSONObject("content").getString("url");
		row.put("url", url == null ? "" : url.split(",")[0]);
		row.put("webUrl", target.getString("webUrl"));
		row.put("status", 1);
	}

	static JSONObject messageList(List<JSONObject> rows, Set<Integer> uids, int uid) {
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("users", Api.users(uids, uid));
		return o;
	}

	static Object likeList(Req r) {
		int uid = Api.auth(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<Integer> uids = Api.uids();
		for (JSONObject l : Api.page(likesOf(uid), r, "ver")) {
			JSONObject target = FeedApi.dyn(l.getLongValue("target"));
			JSONObject row = new JSONObject();
			row.put("id", l.getLongValue("id"));
			row.put("likeId", l.getLongValue("id"));
			row.put("commentId", 0);
			row.put("fuid", l.getIntValue("uid"));
			row.put("tuid", uid);
			about(row, target);
			row.put("createTime", l.getLongValue("createTime"));
			row.put("ver", l.getLongValue("id"));
			rows.add(row);
			uids.add(l.getIntValue("uid"));
		}
		return messageList(rows, uids, uid);
	}

	static Object commentList(Req r) {
		int uid = Api.auth(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<Integer> uids = Api.uids();
		for (JSONObject c : Api.page(commentsTo(uid), r, "ver")) {
			JSONObject row = new JSONObject();
			row.put("id", c.getLongValue("id"));
			row.put("commentId", c.getLongValue("id"));
			row.put("likeId", 0);
			row.put("fuid", c.getIntValue("fuid"));
			row.put("tuid", uid);
			about(row, c.getJSONObject("target"));
			row.put("createTime", c.getLongValue("createTime"));
			row.put("ver", c.getLongValue("id"));
			rows.add(row);
			uids.add(c.getIntValue("fuid"));
		}
		return messageList(rows, uids, uid);
	}

	static Object atList(Req r) {
		int uid = Api.auth(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<Integer> uids = Api.uids();
		for (JSONObject d : Api.page(atsOf(uid), r, "ver")) {
			JSONObject row = new JSONObject();
			row.put("id", d.getLongValue("id"));
			row.put("fuid", d.getIntValue("uid"));
			about(row, d);
			row.put("createTime", d.getLongValue("createTime"));
			row.put("ver", d.getLongValue("id"));
			rows.add(row);
			uids.add(d.getIntValue("uid"));
		}
		JSONObject o = messageList(rows, uids, uid);
		o.put("tagMap", new JSONObject());
		return o;
	}

	/** Notices: {id, type, title, subtitle, url (icon), createTime, ver, content{status, groupno, uid...}}. */
	static Object noticeList(Req r) {
		int uid = Api.viewer(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject n : Api.page(noticesOf(uid), r, "ver")) {
			JSONObject row = new JSONObject();
			for (String k : new String[] { "id", "type", "title", "subtitle", "url", "createTime", "content" }) {
				row.put(k, n.get(k));
			}
			row.put("ver", n.getLongValue("id"));
			rows.add(row);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", noticesOf(uid).size());
		return o;
	}

	static Object deleteNotice(Req r) {
		int uid = Api.auth(r);
		long id = r.lng("id");
		JSONObject n = Store.get("notice", id);
		if (n == null || n.getIntValue("toUid") != uid) {
			throw Api.refuse("通知不存在");
		}
		Store.remove("notice", id);
		return Api.ok();
	}

	/** message/v3/read/{kind}/user/{uid}: everything up to ver is read. */
	static Object read(Req r) {
		int uid = Api.auth(r);
		String kind = r.var(0);
		long ver = r.lng("ver");
		JSONObject m = Store.first("readmark", o -> o.getIntValue("uid") == uid && o.getString("kind").equals(kind));
		if (m == null) {
			m = new JSONObject();
			m.put("uid", uid);
			m.put("kind", kind);
			m.put("ver", 0L);
			Store.insert("readmark", m);
		}
		m.put("ver", Math.max(m.getLongValue("ver"), ver));
		return Api.ok();
	}

	/** Adds a notice for a user (made by group and role-play events). */
	static JSONObject notice(int toUid, String type, String title, String subtitle, String icon, JSONObject content) {
		JSONObject n = new JSONObject();
		n.put("toUid", toUid);
		n.put("type", type);
		n.put("title", title);
		n.put("subtitle", subtitle);
		n.put("url", icon);
		n.put("content", content);
		return Store.insert("notice", n);
	}
}
