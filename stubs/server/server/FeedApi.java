/* Stand-in for the app's backend server: posts (level-1 dynamics) of every kind, their replies
 * (level-2 dynamics), comments on replies, likes (a toggle), collects, deletes, published
 * paintings, picture uploads and the feeds built from them. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FeedApi {

	static void routes(Router r) {
		r.any("dynamic/save/*", FeedApi::savePost);
		r.any("dynamic/l2/save/*", FeedApi::saveReply);
		r.any("dynamic/upload/img", FeedApi::uploadImage);
		r.any("dynamic/delete/*", FeedApi::deletePost);
		r.any("dynamic/l2/delete/*", FeedApi::deleteReply);
		r.any("dynamic/l1/detail/*", FeedApi::detail);
		r.any("dynamic/l2/detail/*", FeedApi::detail);
		r.any("dynamic/l2/list/**", FeedApi::replies);
		r.any("dynamic/labels", FeedApi::postLabels);
		r.any("dynamic/v2/follow/*", FeedApi::friendFeed);
		r.any("dynamic/v2/my/*/*", FeedApi::myFeed);
		r.any("collect", FeedApi::collect);
		r.any("collects", FeedApi::collects);
		r.any("like/v3/smallList/**", FeedApi::likeSummary);
		r.any("like/v3/bigList/**", FeedApi::likers);
		r.any("like/v3/**", FeedApi::like);
		r.any("comment/v2/big/*", FeedApi::comments);
		r.any("comment/v2/save/*", FeedApi::saveComment);
		r.any("comment/v2/delete/*", FeedApi::deleteComment);
		r.any("user/v2/paintings/upload", FeedApi::publishPainting);
		r.any("user/paintings/gainExp", FeedApi::gainExp);
		r.any("user/paintings/del", FeedApi::deletePainting);
		r.any("paintings/list/mySimple/*", FeedApi::myPaintings);
	}

	// ---- stored rows ----

	static JSONObject dyn(long id) {
		return Store.get("dyn", id);
	}

	static JSONObject mustDyn(long id) {
		JSONObject d = dyn(id);
		if (d == null) {
			throw Api.refuse("内容不存在或已删除");
		}
		return d;
	}

	static List<String> labels(Req r) {
		List<String> out = new ArrayList<String>();
		if (r.has("labels")) {
			try {
				for (Object o : JSON.parseArray(r.str("labels"))) {
					out.add(String.valueOf(o));
				}
			} catch (Exception e) {
				for (String s : r.str("labels").split(",")) {
					if (!s.trim().isEmpty()) {
						out.add(s.trim());
					}
				}
			}
		}
		return out;
	}

	/** The uploaded image URLs the app joins with commas (maybe with a trailing one). */
	static String urls(String joined) {
		StringBuilder sb = new StringBuilder();
		for (String s : joined.split(",")) {
			if (!s.trim().isEmpty()) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(s.trim());
			}
		}
		return sb.toString();
	}

	static JSONObject newDyn(int uid, int level, long parent, String ftype, Req r) {
		JSONObject d = new JSONObject();
		d.put("uid", uid);
		d.put("level", level);
		d.put("parent", parent);
		d.put("ftype", ftype);
		d.put("channelId", r.lng("channelId"));
		d.put("labels", labels(r));
		d.put("atUids", Api.csvInts(r.str("atUids")));
		d.put("status", 1);
		d.put("perms", 0);
		d.put("content", new JSONObject());
		return d;
	}

	static void stored(JSONObject d) {
		if (!d.containsKey("id")) {
			Store.insert("dyn", d);
		}
		d.put("did", d.getLongValue("id"));
		d.put("updateTime", d.getLongValue("createTime"));
	}

	/** dynamic/save/{talk|pic|handDrawn}: a level-1 post. */
	static Object savePost(Req r) {
		int uid = Api.auth(r);
		String ftype = r.var(0);
		String word = r.str("word");
		String url = urls(r.str("url"));
		if (ftype.equals("talk") && word.isEmpty()) {
			throw Api.refuse("内容不能为空");
		}
		if (!ftype.equals("talk") && url.isEmpty()) {
			throw Api.refuse("请选择图片");
		}
		JSONObject d = newDyn(uid, 1, 0, ftype, r);
		d.getJSONObject("content").put("word", word);
		if (!url.isEmpty()) {
			d.getJSONObject("content").put("url", url);
			d.getJSONObject("content").put("picNum", url.split(",").length);
		}
		stored(d);
		JSONObject o = Api.ok();
		o.put("did", d.getLongValue("id"));
		return o;
	}

	/** dynamic/l2/save/{talk|pic|tracing}: a reply to a post (did). */
	static Object saveReply(Req r) {
		int uid = Api.auth(r);
		JSONObject post = mustDyn(r.lng("did"));
		String ftype = r.var(0);
		JSONObject d = newDyn(uid, 2, post.getLongValue("id"), ftype, r);
		d.put("channelId", post.getLongValue("channelId"));
		JSONObject c = d.getJSONObject("content");
		c.put("word", r.str("word"));
		if (ftype.equals("tracing")) {
			JSONObject painting = Store.get("painting", r.lng("pid"));
			if (painting == null || painting.getIntValue("uid") != uid) {
				throw Api.refuse("画作不存在");
			}
			d.put("pid", painting.getLongValue("id"));
			c.put("url", painting.getString("url"));
			c.put("strokes", painting.getIntValue("strokes"));
		} else if (ftype.equals("pic")) {
			String url = urls(r.str("url"));
			if (url.isEmpty()) {
				throw Api.refuse("请选择图片");
			}
			c.put("url", url);
			c.put("picNum", url.split(",").length);
		} else if (c.getString("word").isEmpty()) {
			throw Api.refuse("内容不能为空");
		}
		stored(d);
		JSONObject o = Api.ok();
		o.put("did", d.getLongValue("id"));
		return o;
	}

	static Object uploadImage(Req r) {
		Api.auth(r);
		Req.Part p = r.files.get("imgFile");
		if (p == null || p.data.length == 0) {
			throw Api.refuse("没有图片");
		}
		if (p.data.length > 5 * 1024 * 1024) {
			throw Api.refuse("图片太大");
		}
		JSONObject o = Api.ok();
		o.put("url", Api.saveFile("pic", p));
		return o;
	}

	/** Removes a dynamic with its replies, comments, likes and collects. */
	static void removeDyn(JSONObject d) {
		long id = d.getLongValue("id");
		for (JSONObject child : Store.find("dyn", x -> x.getLongValue("parent") == id)) {
			removeDyn(child);
		}
		Store.remove("dyn", id);
		Store.removeWhere("comment", c -> c.getLongValue("did") == id);
		Store.removeWhere("like", l -> l.getLongValue("target") == id);
		Store.removeWhere("collect", c -> c.getLongValue("did") == id);
	}

	static JSONObject total(int uid) {
		JSONObject o = Api.ok();
		o.put("total", Store.count("dyn", d -> d.getIntValue("uid") == uid && d.getIntValue("level") == 1));
		return o;
	}

	static Object deletePost(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mustDyn(r.has("did") ? r.lng("did") : r.lng("pid"));
		if (d.getIntValue("uid") != uid) {
			throw Api.refuse("只能删除自己的内容");
		}
		removeDyn(d);
		if ("tracing".equals(d.getString("ftype"))) {
			Store.remove("painting", d.getLongValue("id"));
		}
		return total(uid);
	}

	/**
	 * dynamic/l2/delete/{id}: the reply (dcid, else the path's id, else did) goes; its author or
	 * the post's author may delete it.
	 */
	static Object deleteReply(Req r) {
		int uid = Api.auth(r);
		JSONObject d = null;
		for (long id : new long[] { r.lng("dcid"), r.varLong(0), r.lng("did") }) {
			if (d == null && id != 0) {
				d = dyn(id);
			}
		}
		if (d == null) {
			throw Api.refuse("内容不存在或已删除");
		}
		JSONObject post = d.getIntValue("level") == 2 ? dyn(d.getLongValue("parent")) : null;
		if (d.getIntValue("uid") != uid && (post == null || post.getIntValue("uid") != uid)) {
			throw Api.refuse("只能删除自己的内容");
		}
		removeDyn(d);
		return total(uid);
	}

	// ---- views ----

	static int likes(long target) {
		return Store.count("like", l -> l.getLongValue("target") == target);
	}

	static boolean liked(long target, int uid) {
		return uid != 0 && Store.first("like", l -> l.getLongValue("target") == target && l.getIntValue("uid") == uid) != null;
	}

	static List<Integer> likeUids(long target) {
		List<Integer> out = new ArrayList<Integer>();
		for (JSONObject l : Store.newest(Store.find("like", x -> x.getLongValue("target") == target))) {
			out.add(l.getIntValue("uid"));
		}
		return out;
	}

	/** The comment rows under a dynamic: replies for a post, comments for a reply. */
	static List<JSONObject> commentItems(JSONObject d) {
		long id = d.getLongValue("id");
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (d.getIntValue("level") == 1) {
			for (JSONObject reply : Store.newest(Store.find("dyn", x -> x.getLongValue("parent") == id))) {
				JSONObject c = new JSONObject();
				c.put("id", reply.getLongValue("id"));
				c.put("uid", reply.getIntValue("uid"));
				c.put("puid", d.getIntValue("uid"));
				c.put("pid", id);
				c.put("dcid", reply.getLongValue("id"));
				c.put("dcuid", reply.getIntValue("uid"));
				c.put("content", reply.getJSONObject("content").getString("word"));
				c.put("isRed", 0);
				c.put("createTime", reply.getLongValue("createTime"));
				out.add(c);
			}
		} else {
			for (JSONObject c : Store.newest(Store.find("comment", x -> x.getLongValue("did") == id))) {
				out.add(commentItem(c));
			}
		}
		return out;
	}

	static JSONObject commentItem(JSONObject c) {
		JSONObject o = new JSONObject();
		o.put("id", c.getLongValue("id"));
		o.put("uid", c.getIntValue("uid"));
		o.put("puid", c.getIntValue("puid"));
		o.put("pid", c.getLongValue("did"));
		o.put("tuid", c.getIntValue("tuid"));
		o.put("dcid", c.getLongValue("did"));
		o.put("dcuid", c.getIntValue("puid"));
		o.put("content", c.getString("content"));
		o.put("isRed", 0);
		o.put("createTime", c.getLongValue("createTime"));
		return o;
	}

	static String channelName(long channelId) {
		JSONObject c = BrowseApi.channel(channelId);
		return c == null ? "" : c.getString("channelName");
	}

	/** A dynamic as the app's Dynamic model reads it, seen by viewer; adds the uids it names. */
	static JSONObject view(JSONObject d, int viewer, Set<Integer> uids) {
		long id = d.getLongValue("id");
		JSONObject o = new JSONObject();
		o.put("id", id);
		o.put("did", id);
		o.put("uid", d.getIntValue("uid"));
		o.put("ftype", d.getString("ftype"));
		o.put("content", d.getJSONObject("content"));
		o.put("title", d.getJSONObject("content").getString("title"));
		o.put("channelId", d.getLongValue("channelId"));
		o.put("channelName", channelName(d.getLongValue("channelId")));
		o.put("labels", d.getJSONArray("labels"));
		o.put("atUids", d.getJSONArray("atUids"));
		o.put("webUrl", d.getString("webUrl"));
		o.put("status", d.getIntValue("status"));
		o.put("perms", d.getIntValue("perms"));
		// the detail screens read vaild = true as a post that is gone (they show the reload view)
		o.put("vaild", false);
		o.put("suffix", "");
		o.put("smallSuffix", "");
		o.put("updateTime", d.getLongValue("updateTime"));
		o.put("ver", id);
		if (d.getIntValue("level") == 2) {
			JSONObject post = dyn(d.getLongValue("parent"));
			o.put("fid", d.getLongValue("parent"));
			o.put("duid", post == null ? 0 : post.getIntValue("uid"));
			uids.add(o.getIntValue("duid"));
		} else {
			// lists open a post by its fid: the painting's id, else the post's own
			o.put("fid", d.getLongValue("pid") != 0 ? d.getLongValue("pid") : id);
		}
		List<Integer> likeUids = likeUids(id);
		o.put("likes", likeUids.size());
		o.put("likeIn", likeUids.contains(viewer) ? 1 : 0);
		o.put("likeUids", likeUids.subList(0, Math.min(10, likeUids.size())));
		List<JSONObject> comments = commentItems(d);
		o.put("comments", comments.size());
		o.put("commentList", comments.subList(0, Math.min(3, comments.size())));
		o.put("collectIn", viewer != 0 && Store.first("collect",
				c -> c.getLongValue("did") == id && c.getIntValue("uid") == viewer) != null ? 1 : 0);
		uids.add(d.getIntValue("uid"));
		uids.addAll(o.getJSONArray("likeUids").toJavaList(Integer.class));
		for (JSONObject c : comments.subList(0, Math.min(3, comments.size()))) {
			uids.add(c.getIntValue("uid"));
			uids.add(c.getIntValue("tuid"));
		}
		for (Object at : d.getJSONArray("atUids")) {
			uids.add((Integer) at);
		}
		return o;
	}

	/** [{k: channelId, v: channel name}] for the channels of the rows. */
	static JSONArray tags(List<JSONObject> rows) {
		JSONArray a = new JSONArray();
		Set<Long> seen = new java.util.HashSet<Long>();
		for (JSONObject d : rows) {
			long c = d.getLongValue("channelId");
			if (c != 0 && seen.add(c) && BrowseApi.channel(c) != null) {
				JSONObject t = new JSONObject();
				t.put("k", c);
				t.put("v", channelName(c));
				a.add(t);
			}
		}
		return a;
	}

	/** DynamicFeed {rows, users, tags, total} of rows already chosen. */
	static JSONObject feed(List<JSONObject> rows, int total, int viewer) {
		Set<Integer> uids = Api.uids();
		List<JSONObject> views = new ArrayList<JSONObject>();
		for (JSONObject d : rows) {
			views.add(d.containsKey("albumName") ? BrowseApi.albumView(d) : view(d, viewer, uids));
		}
		JSONObject o = Api.rows(views, total, uids, viewer);
		o.put("tags", tags(rows));
		return o;
	}

	/** Newest first, paged by the ver (= id) of the last row the app shows. */
	static JSONObject newestFeed(List<JSONObject> all, Req r) {
		return feed(Api.page(all, r, "ver"), all.size(), Api.viewer(r));
	}

	/** In the given order (e.g. by likes); ver = the position after the last row shown. */
	static JSONObject rankedFeed(List<JSONObject> ordered, Req r) {
		List<JSONObject> rows = Api.offsetPage(ordered, r);
		JSONObject o = feed(rows, ordered.size(), Api.viewer(r));
		int from = Math.max(0, r.integer("ver"));
		JSONArray views = o.getJSONArray("rows");
		for (int i = 0; i < views.size(); i++) {
			views.getJSONObject(i).put("ver", from + i + 1);
		}
		return o;
	}

	static List<JSONObject> byLikes(List<JSONObject> rows) {
		Collections.sort(rows, (a, b) -> {
			int la = likes(a.getLongValue("id"));
			int lb = likes(b.getLongValue("id"));
			return la != lb ? lb - la : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
		});
		return rows;
	}

	static List<JSONObject> posts(java.util.function.Predicate<JSONObject> p) {
		return Store.find("dyn", d -> d.getIntValue("level") == 1 && p.test(d));
	}

	/** A user's drawings ("painting") or picture and text posts ("imageText"). */
	static List<JSONObject> mine(int uid, String kind) {
		return posts(d -> d.getIntValue("uid") == uid && isPainting(d) == kind.equals("painting"));
	}

	static boolean isPainting(JSONObject d) {
		String t = d.getString("ftype");
		return t.equals("tracing") || t.equals("handDrawn");
	}

	static Object detail(Req r) {
		JSONObject d = mustDyn(r.varLong(0));
		Set<Integer> uids = Api.uids();
		int viewer = Api.viewer(r);
		JSONObject o = Api.ok();
		o.put("dynamic", view(d, viewer, uids));
		o.put("tags", tags(Collections.singletonList(d)));
		o.put("users", Api.users(uids, viewer));
		return o;
	}

	/** dynamic/l2/list/{did}: the replies of a post (CommentSummary); type=hot ranks by likes. */
	static Object replies(Req r) {
		String[] parts = r.var(0).split("/");
		long did = 0;
		for (String p : parts) {
			try {
				did = Long.parseLong(p);
			} catch (NumberFormatException e) {
				// the id is the numeric segment
			}
		}
		long post = did != 0 ? did : r.lng("did");
		List<JSONObject> all = Store.find("dyn", x -> x.getLongValue("parent") == post);
		if (r.str("type").equals("hot") || r.str("sort").equals("hot") || r.var(0).startsWith("hot")) {
			return rankedFeed(byLikes(all), r);
		}
		return newestFeed(all, r);
	}

	static Object postLabels(Req r) {
		JSONObject d = mustDyn(r.lng("did"));
		JSONObject o = Api.ok();
		JSONObject c = BrowseApi.channel(d.getLongValue("channelId"));
		o.put("channel", c == null ? null : BrowseApi.channelInfo(c));
		o.put("labels", d.getJSONArray("labels"));
		return o;
	}

	/** The posts of the people uid follows, and uid's own. */
	static Object friendFeed(Req r) {
		int uid = Api.auth(r);
		return newestFeed(posts(d -> d.getIntValue("uid") == uid || Api.follows(uid, d.getIntValue("uid"))), r);
	}

	static Object myFeed(Req r) {
		return newestFeed(mine((int) r.varLong(1), r.var(0)), r);
	}

	static Object collect(Req r) {
		int uid = Api.auth(r);
		long did = r.lng("pid");
		mustDyn(did);
		Store.removeWhere("collect", c -> c.getLongValue("did") == did && c.getIntValue("uid") == uid);
		if (!r.str("collectSrc").equals("0")) {
			JSONObject c = new JSONObject();
			c.put("uid", uid);
			c.put("did", did);
			Store.insert("collect", c);
		}
		return Api.ok();
	}

	/** A user's collected posts, newest collect first; ver = the collect's id. */
	static Object collects(Req r) {
		int tuid = r.integer("tuid");
		List<JSONObject> all = Api.page(Store.find("collect", c -> c.getIntValue("uid") == tuid), r, "ver");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : all) {
			JSONObject d = dyn(c.getLongValue("did"));
			if (d != null) {
				rows.add(d);
			}
		}
		int viewer = r.has("uid") ? Api.viewer(r) : tuid;
		JSONObject o = feed(rows, Store.count("collect", c -> c.getIntValue("uid") == tuid), viewer);
		JSONArray views = o.getJSONArray("rows");
		for (int i = 0; i < views.size(); i++) {
			views.getJSONObject(i).put("ver", all.get(i).getLongValue("id"));
		}
		return o;
	}

	/** like/v3/l1/... and like/v3/l2/...: pid is the dynamic; each call turns the like on or off. */
	static Object like(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mustDyn(r.lng("pid"));
		long id = d.getLongValue("id");
		JSONObject mine = Store.first("like", l -> l.getLongValue("target") == id && l.getIntValue("uid") == uid);
		if (mine != null) {
			Store.remove("like", mine.getLongValue("id"));
		} else {
			addLike(r, uid, d);
		}
		return Api.ok();
	}

	/** Stores uid's like of the dynamic d, at the request's location. */
	static void addLike(Req r, int uid, JSONObject d) {
		JSONObject l = new JSONObject();
		l.put("uid", uid);
		l.put("target", d.getLongValue("id"));
		l.put("owner", d.getIntValue("uid"));
		l.put("location", r.str("location"));
		Store.insert("like", l);
	}

	/** InteractionInfo of a dynamic for uid: likeIn, likes, likeUids, comments, commentList, users. */
	static Object likeSummary(Req r) {
		String rest = r.var(0);
		JSONObject d = mustDyn(Long.parseLong(rest.substring(rest.lastIndexOf('/') + 1)));
		Set<Integer> uids = Api.uids();
		int viewer = Api.viewer(r);
		JSONObject v = view(d, viewer, uids);
		JSONObject o = Api.ok();
		for (String k : new String[] { "likeIn", "likes", "likeUids", "comments", "commentList" }) {
			o.put(k, v.get(k));
		}
		o.put("users", Api.users(uids, viewer));
		return o;
	}

	/** The users who liked a dynamic (UserPage), newest first; ver = the like's id. */
	static Object likers(Req r) {
		String rest = r.var(0);
		long id = Long.parseLong(rest.substring(rest.lastIndexOf('/') + 1));
		List<JSONObject> all = Store.find("like", l -> l.getLongValue("target") == id);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject l : Api.page(all, r, "ver")) {
			JSONObject u = Api.userInfo(l.getIntValue("uid"), Api.viewer(r));
			u.put("ver", l.getLongValue("id"));
			rows.add(u);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		o.put("ver", rows.isEmpty() ? 0L : rows.get(rows.size() - 1).getLongValue("ver"));
		return o;
	}

	/** comment.CommentList {rows, total, records, users}; ver = id of the last comment shown. */
	static Object comments(Req r) {
		long did = r.varLong(0);
		List<JSONObject> all = Store.find("comment", c -> c.getLongValue("did") == did);
		Set<Integer> uids = Api.uids();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : Api.page(all, r, "ver")) {
			rows.add(commentItem(c));
			uids.add(c.getIntValue("uid"));
			uids.add(c.getIntValue("tuid"));
		}
		JSONObject o = Api.rows(rows, all.size(), uids, Api.viewer(r));
		o.put("records", all.size());
		return o;
	}

	static Object saveComment(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mustDyn(r.has("did") ? r.lng("did") : r.varLong(0));
		JSONObject o = Api.ok();
		o.put("id", addComment(r, uid, d).getLongValue("id"));
		return o;
	}

	/** Stores uid's comment (the request's content, to its tuid) under the dynamic d; an empty one is refused. */
	static JSONObject addComment(Req r, int uid, JSONObject d) {
		String content = r.str("content");
		if (content.isEmpty()) {
			throw Api.refuse("评论不能为空");
		}
		JSONObject c = new JSONObject();
		c.put("uid", uid);
		c.put("did", d.getLongValue("id"));
		c.put("puid", d.getIntValue("uid"));
		c.put("tuid", r.integer("tuid"));
		c.put("content", content);
		Store.insert("comment", c);
		return c;
	}

	/** The comment's author or the owner of what it is under may delete it. */
	static Object deleteComment(Req r) {
		int uid = Api.auth(r);
		JSONObject c = Store.get("comment", r.lng("id"));
		if (c == null) {
			throw Api.refuse("评论不存在");
		}
		if (c.getIntValue("uid") != uid && c.getIntValue("puid") != uid) {
			throw Api.refuse("只能删除自己的评论");
		}
		Store.remove("comment", c.getLongValue("id"));
		return Api.ok();
	}

	// ---- published paintings ----

	/**
	 * Publishes a drawing already uploaded to storage (url): a painting and its "tracing" post
	 * share one id (pid = did). A pid the user published before is updated instead.
	 */
	static Object publishPainting(Req r) {
		int uid = Api.auth(r);
		JSONObject user = Api.mustUser(uid);
		if (!r.has("url")) {
			throw Api.refuse("画作未上传");
		}
		JSONObject p = r.lng("pid") != 0 ? Store.get("painting", r.lng("pid")) : null;
		boolean isNew = p == null || p.getIntValue("uid") != uid;
		JSONObject d;
		if (isNew) {
			d = newDyn(uid, 1, 0, "tracing", r);
			stored(d);
			p = new JSONObject();
			p.put("id", d.getLongValue("id"));
			p.put("uid", uid);
			p.put("createTime", d.getLongValue("createTime"));
			Store.table("painting").put(d.getLongValue("id"), p);
		} else {
			d = dyn(p.getLongValue("id"));
			if (d == null) {
				d = newDyn(uid, 1, 0, "tracing", r);
				d.put("id", p.getLongValue("id"));
				d.put("createTime", System.currentTimeMillis());
				Store.table("dyn").put(p.getLongValue("id"), d);
				stored(d);
			}
			d.put("channelId", r.lng("channelId"));
			d.put("labels", labels(r));
			d.put("atUids", Api.csvInts(r.str("atUids")));
			d.put("updateTime", System.currentTimeMillis());
		}
		for (String k : new String[] { "type", "from", "vcode", "url" }) {
			p.put(k, r.str(k));
		}
		p.put("tempId", r.lng("tempId"));
		p.put("strokes", r.integer("strokes"));
		p.put("oneWord", r.str("oneWord"));
		d.put("pid", p.getLongValue("id"));
		JSONObject c = d.getJSONObject("content");
		c.put("word", r.str("oneWord"));
		c.put("url", r.str("url"));
		c.put("strokes", r.integer("strokes"));
		c.put("tracingType", r.str("type"));
		c.put("time", p.getLongValue("createTime"));
		if (isNew) {
			p.put("levelInfo", Levels.gain(user, Store.data.getJSONObject("exp").getIntValue("painting")));
		}
		JSONObject o = Api.ok();
		o.put("pid", p.getLongValue("id"));
		o.put("userLevel", isNew ? p.getJSONObject("levelInfo") : Levels.gain(user, 0));
		return o;
	}

	/** The experience a published painting brought (LevelInfo); for another pid, none. */
	static Object gainExp(Req r) {
		JSONObject user = Api.mustUser(r.integer("uid"));
		JSONObject p = Store.get("painting", r.lng("pid"));
		if (p != null && p.getIntValue("uid") == user.getIntValue("uid") && p.containsKey("levelInfo")) {
			return p.getJSONObject("levelInfo");
		}
		int exp = user.getIntValue("exp");
		JSONObject o = Api.ok();
		o.put("gainExp", 0);
		o.put("oldExp", exp);
		o.put("oldLevel", Levels.level(exp));
		o.put("oldNextExp", Levels.nextExp(exp));
		o.put("exp", exp);
		o.put("level", Levels.level(exp));
		o.put("nextExp", Levels.nextExp(exp));
		o.put("isFullLevel", Levels.isFull(exp));
		return o;
	}

	static Object deletePainting(Req r) {
		int uid = Api.auth(r);
		long pid = r.lng("pid");
		JSONObject p = Store.get("painting", pid);
		JSONObject d = dyn(pid);
		if (p == null && d == null) {
			throw Api.refuse("画作不存在");
		}
		if ((p != null && p.getIntValue("uid") != uid) || (d != null && d.getIntValue("uid") != uid)) {
			throw Api.refuse("只能删除自己的画作");
		}
		Store.remove("painting", pid);
		if (d != null) {
			removeDyn(d);
		}
		return total(uid);
	}

	/** A user's published paintings to pick from: rows[{id, url, ver}]. */
	static Object myPaintings(Req r) {
		int uid = (int) r.varLong(0);
		List<JSONObject> all = Store.find("painting", p -> p.getIntValue("uid") == uid);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : Api.page(all, r, "ver")) {
			JSONObject v = new JSONObject();
			v.put("id", p.getLongValue("id"));
			v.put("url", p.getString("url"));
			v.put("ver", p.getLongValue("id"));
			rows.add(v);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}
}
