/* Stand-in for the app's backend server: the calls only the older screens make, answered from
 * the same stored posts, likes and comments (their envelope is {code: 0, ...}). */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;

public class LegacyApi {

	static void routes(Router r) {
		r.any("paintings/like/**", LegacyApi::like);
		r.any("comment/save/**", LegacyApi::saveComment);
		r.any("messagev2/unread/*", LegacyApi::messages);
		r.any("comment/big/*/*", LegacyApi::comments);
		r.any("comment/small/*/*", LegacyApi::commentSummary);
		r.any("paintings/likelist/small/*/*", LegacyApi::likeSummary);
		r.any("paintings/likelist/big/**", FeedApi::likers);
		r.any("paintings/detail/tracing/*", LegacyApi::paintingDetail);
		r.any("paintings/list/tracing/*", req -> FeedApi.newestFeed(FeedApi.mine((int) req.varLong(0), "painting"), req));
		r.any("dynamic/my/*", req -> FeedApi.newestFeed(FeedApi.mine((int) req.varLong(0), "imageText"), req));
		r.any("dynamic/detail/*/*", LegacyApi::dynamicDetail);
		r.any("channel/select/list", LegacyApi::channelChoices);
		r.any("channel/select", LegacyApi::chooseChannels);
		r.any("user/paintings/upload", LegacyApi::uploadPainting);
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
			FeedApi.addLike(r, uid, d);
		}
		return Api.ok();
	}

	/** comment/save/{type}/{pid}: a comment on the post itself. */
	static Object saveComment(Req r) {
		int uid = Api.auth(r);
		FeedApi.addComment(r, uid, FeedApi.mustDyn(lastNumber(r)));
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

	/** The comments on a post (did), newest first, paged by ver; suid is the commenter. */
	static JSONObject commentRows(long did, Req r) {
		List<JSONObject> all = Store.find("comment", c -> c.getLongValue("did") == did);
		Set<Integer> uids = Api.uids();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : Api.page(all, r, "ver")) {
			JSONObject item = FeedApi.commentItem(c);
			item.put("suid", c.getIntValue("uid"));
			rows.add(item);
			uids.add(c.getIntValue("uid"));
			uids.add(c.getIntValue("tuid"));
		}
		JSONObject o = Api.rows(rows, all.size(), uids, Api.viewer(r));
		o.put("records", all.size());
		return o;
	}

	/** comment/big/{type}/{did}: CommentList {rows, total, records, users}. */
	static Object comments(Req r) {
		return commentRows(r.varLong(1), r);
	}

	/** comment/small/{type}/{did}: the comment count and the three newest comments. */
	static Object commentSummary(Req r) {
		JSONObject d = FeedApi.mustDyn(r.varLong(1));
		long did = d.getLongValue("id");
		List<JSONObject> all = Store.newest(Store.find("comment", c -> c.getLongValue("did") == did));
		Set<Integer> uids = Api.uids();
		List<JSONObject> latest = new ArrayList<JSONObject>();
		for (JSONObject c : all.subList(0, Math.min(3, all.size()))) {
			latest.add(FeedApi.commentItem(c));
			uids.add(c.getIntValue("uid"));
		}
		JSONObject o = Api.ok();
		o.put("comments", all.size());
		o.put("commentList", latest);
		o.put("users", Api.users(uids, Api.viewer(r)));
		return o;
	}

	/** paintings/likelist/small/{type}/{uid}?pids=: the like count, the viewer's like and the newest likers of the post pids names. */
	static Object likeSummary(Req r) {
		List<Integer> pids = Api.csvInts(r.str("pids"));
		JSONObject d = FeedApi.mustDyn(pids.isEmpty() ? 0 : pids.get(0));
		long id = d.getLongValue("id");
		List<Integer> likers = FeedApi.likeUids(id);
		List<Integer> newest = likers.subList(0, Math.min(8, likers.size()));
		JSONObject o = Api.ok();
		o.put("likes", likers.size());
		o.put("likeIn", FeedApi.liked(id, Api.viewer(r)) ? 1 : 0);
		o.put("likeUids", newest);
		o.put("users", Api.users(newest, Api.viewer(r)));
		return o;
	}

	/**
	 * paintings/detail/tracing/{pid}: a published painting (uid, url, oneWord, likeIn, likes, the
	 * newest likeUids, props = its author) with its first page of comments (rows, total, users, the
	 * likers among them).
	 */
	static Object paintingDetail(Req r) {
		long pid = r.varLong(0);
		JSONObject d = FeedApi.mustDyn(pid);
		JSONObject p = Store.get("painting", pid);
		int viewer = Api.viewer(r);
		JSONObject o = commentRows(d.getLongValue("id"), r);
		o.put("id", d.getLongValue("id"));
		o.put("uid", d.getIntValue("uid"));
		o.put("url", p != null ? p.getString("url") : d.getJSONObject("content").getString("url"));
		o.put("oneWord", d.getJSONObject("content").getString("word"));
		List<Integer> likers = FeedApi.likeUids(d.getLongValue("id"));
		o.put("likes", likers.size());
		o.put("likeIn", likers.contains(viewer) ? 1 : 0);
		List<Integer> newest = likers.subList(0, Math.min(10, likers.size()));
		o.put("likeUids", newest);
		o.getJSONArray("users").addAll(Api.users(newest, viewer));
		o.put("props", Api.userInfo(d.getIntValue("uid"), viewer));
		return o;
	}

	/** dynamic/detail/{type}/{did}: the same answer as dynamic/l1/detail/{did}. */
	static Object dynamicDetail(Req r) {
		String did = r.var(1);
		r.vars = new ArrayList<String>();
		r.vars.add(did);
		return FeedApi.detail(r);
	}

	/** The channels to choose from at the first start: rows of ChannelInfo. */
	static Object channelChoices(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object c : Store.list("channels")) {
			rows.add(BrowseApi.channelInfo((JSONObject) c));
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", rows.size());
		return o;
	}

	/**
	 * channel/select: the channels chosen at the first start (dids liked, aids disliked, comma
	 * lists) are kept for the device; a known user follows the liked ones.
	 */
	static Object chooseChannels(Req r) {
		int uid = Api.viewer(r);
		String deviceId = r.str("deviceId");
		List<Integer> liked = Api.csvInts(r.str("dids"));
		if (liked.isEmpty() && Api.csvInts(r.str("aids")).isEmpty()) {
			throw Api.refuse("至少选择一个动漫主题");
		}
		Store.removeWhere("chselect", s -> s.getIntValue("uid") == uid && deviceId.equals(s.getString("deviceId")));
		JSONObject choice = new JSONObject();
		choice.put("uid", uid);
		choice.put("deviceId", deviceId);
		choice.put("dids", liked);
		choice.put("aids", Api.csvInts(r.str("aids")));
		Store.insert("chselect", choice);
		if (uid != 0 && Api.user(uid) != null) {
			for (int channelId : liked) {
				if (BrowseApi.channel(channelId) != null && !BrowseApi.followsChannel(uid, channelId)) {
					JSONObject f = new JSONObject();
					f.put("uid", uid);
					f.put("channelId", (long) channelId);
					Store.insert("chfollow", f);
				}
			}
		}
		return Api.ok();
	}

	/**
	 * user/paintings/upload: the older publish screen sends the drawing itself (imageFile); it
	 * is stored and published as user/v2/paintings/upload does with a stored url.
	 */
	static Object uploadPainting(Req r) throws Exception {
		Req.Part image = r.files.get("imageFile");
		if (image == null || image.data == null || image.data.length == 0) {
			throw Api.refuse("画作未上传");
		}
		Api.auth(r);
		r.params.put("url", Api.saveFile("paintings", image));
		JSONObject o = (JSONObject) FeedApi.publishPainting(r);
		o.put("data", o.get("userLevel"));
		return o;
	}
}
