/* Stand-in for the app's backend server: start-up answers (/initial with the storage keys,
 * version check), the home square, discover page, channels and their follows, albums, rankings
 * and galleries. Their fixed parts come from data.json; the works in them are the stored ones. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class BrowseApi {

	static void routes(Router r) {
		r.any("initial", BrowseApi::initial);
		r.any("verCheck/*", BrowseApi::version);
		r.any("ver/*", BrowseApi::version);
		r.any("setting/info", BrowseApi::settingBanner);
		r.any("thirdparty/apps", BrowseApi::apps);
		r.any("activity/list", BrowseApi::activities);
		r.any("temp/tracing/list", BrowseApi::templates);
		r.any("report/v3/*/*/*", BrowseApi::report);
		r.any("home/plaza", BrowseApi::plaza);
		r.any("find/v2", BrowseApi::find);
		r.any("tag/rich/list", BrowseApi::channelEntries);
		r.any("channel/my/list", BrowseApi::myChannels);
		r.any("channel/descr/*", BrowseApi::channelDetail);
		r.any("channel/follow", BrowseApi::followChannel);
		r.any("channel/simple/list", BrowseApi::labelSuggestions);
		r.any("channel/v2/list", BrowseApi::channelsOfType);
		r.any("show/v2/*/*", BrowseApi::listAt);
		r.any("recommend/v2/detail/*", BrowseApi::album);
		r.any("recommend/detail/*", BrowseApi::album);
	}

	/** Answers the paths data.json names: its lists of works, then its web pages; else null. */
	static Object fallback(Req r, String path) {
		for (String p = path; !p.isEmpty(); p = p.contains("/") ? p.substring(0, p.lastIndexOf('/')) : "") {
			if (Store.data.getJSONObject("lists").containsKey(p)) {
				return listAt(r, p);
			}
			if (Store.data.getJSONObject("pages").containsKey(p)) {
				return Store.data.getJSONObject("pages").getString(p);
			}
		}
		return null;
	}

	// ---- start-up ----

	static Object initial(Req r) {
		JSONObject o = Api.ok();
		o.put("keys", Store.list("storage"));
		o.put("time", System.currentTimeMillis());
		o.put("groupImg", Store.data.getBooleanValue("groupImg"));
		return o;
	}

	static Object version(Req r) {
		JSONObject o = Api.ok();
		o.putAll(Store.data.getJSONObject("version"));
		return o;
	}

	static Object settingBanner(Req r) {
		JSONObject o = Api.ok();
		o.putAll(Store.data.getJSONObject("settingBanner"));
		return o;
	}

	static Object apps(Req r) {
		List<Object> all = new ArrayList<Object>(Store.list("apps"));
		JSONObject o = Api.ok();
		o.put("rows", Api.offsetPage(all, r));
		o.put("users", new JSONArray());
		return o;
	}

	static Object activities(Req r) {
		JSONObject o = Api.ok();
		o.putAll(Store.data.getJSONObject("activities"));
		return o;
	}

	/** Tracing templates by page (1 when absent). */
	static Object templates(Req r) {
		JSONArray all = Store.list("tracingTemplates");
		int page = Math.max(1, r.integer("page"));
		int from = Math.min((page - 1) * Api.PAGE, all.size());
		JSONObject o = Api.ok();
		o.put("rows", all.subList(from, Math.min(from + Api.PAGE, all.size())));
		o.put("records", all.size());
		o.put("total", all.size());
		o.put("page", page);
		return o;
	}

	static Object report(Req r) {
		JSONObject rep = new JSONObject();
		rep.put("uid", r.integer("uid"));
		rep.put("module", r.var(0));
		rep.put("targetId", r.var(1));
		rep.put("reason", r.var(2));
		rep.put("rid", r.str("rid"));
		rep.put("url", r.str("url"));
		Store.insert("report", rep);
		return Api.ok();
	}

	// ---- channels ----

	static JSONObject channel(long id) {
		for (Object o : Store.list("channels")) {
			JSONObject c = (JSONObject) o;
			if (c.getLongValue("id") == id) {
				return c;
			}
		}
		return null;
	}

	static int channelFans(long id) {
		return Store.count("chfollow", f -> f.getLongValue("channelId") == id);
	}

	static boolean followsChannel(int uid, long id) {
		return Store.first("chfollow", f -> f.getIntValue("uid") == uid && f.getLongValue("channelId") == id) != null;
	}

	static JSONObject channelInfo(JSONObject c) {
		JSONObject o = new JSONObject();
		o.put("id", c.getLongValue("id"));
		o.put("channelName", c.getString("channelName"));
		o.put("fans", channelFans(c.getLongValue("id")));
		o.put("type", c.getString("type"));
		o.put("url", c.getString("url"));
		return o;
	}

	/** Channels as FeedEntry rows with their newest works (tag/rich/list); type=rcmd: the recommended. */
	static Object channelEntries(Req r) {
		boolean rcmd = r.str("type").equals("rcmd");
		int viewer = Api.viewer(r);
		List<Object> chosen = new ArrayList<Object>();
		for (Object o : Store.list("channels")) {
			if (!rcmd || ((JSONObject) o).getBooleanValue("rcmd")) {
				chosen.add(o);
			}
		}
		Set<Integer> uids = Api.uids();
		List<JSONObject> rows = new ArrayList<JSONObject>();
		int from = Math.max(0, r.integer("ver"));
		List<Object> page = Api.offsetPage(chosen, r);
		for (int i = 0; i < page.size(); i++) {
			JSONObject c = (JSONObject) page.get(i);
			long id = c.getLongValue("id");
			JSONObject e = new JSONObject();
			e.put("id", id);
			e.put("channelName", c.getString("channelName"));
			e.put("name", c.getString("channelName"));
			e.put("url", c.getString("url"));
			e.put("fans", channelFans(id));
			e.put("follow", followsChannel(viewer, id) ? 1 : 0);
			e.put("status", c.getIntValue("status"));
			e.put("isGroup", 0);
			e.put("ver", from + i + 1);
			JSONArray items = new JSONArray();
			for (JSONObject d : first(newest(works(w -> w.getLongValue("channelId") == id)), 4)) {
				items.add(item(d));
				uids.add(d.getIntValue("uid"));
			}
			e.put("dynamicList", items);
			rows.add(e);
		}
		JSONObject o = Api.rows(rows, chosen.size(), uids, viewer);
		JSONArray follows = new JSONArray();
		for (JSONObject f : Store.find("chfollow", f -> f.getIntValue("uid") == viewer)) {
			follows.add(f.getIntValue("channelId"));
		}
		o.put("follows", follows);
		o.put("tags", new JSONArray());
		return o;
	}

	static Object myChannels(Req r) {
		int uid = Api.viewer(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : Store.newest(Store.find("chfollow", f -> f.getIntValue("uid") == uid))) {
			JSONObject c = channel(f.getLongValue("channelId"));
			if (c != null) {
				rows.add(channelInfo(c));
			}
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", rows.size());
		return o;
	}

	static JSONObject mustChannel(long id) {
		JSONObject c = channel(id);
		if (c == null) {
			throw Api.refuse("频道不存在");
		}
		return c;
	}

	static Object channelDetail(Req r) {
		JSONObject c = mustChannel(r.varLong(0));
		long id = c.getLongValue("id");
		JSONObject ch = new JSONObject();
		ch.put("id", id);
		ch.put("channelName", c.getString("channelName"));
		ch.put("descr", c.getString("descr"));
		ch.put("fans", channelFans(id));
		ch.put("follow", followsChannel(Api.viewer(r), id) ? 1 : 0);
		ch.put("bannerList", c.getJSONArray("bannerList"));
		ch.put("cols", c.getJSONArray("cols"));
		JSONObject o = Api.ok();
		o.put("channel", ch);
		return o;
	}

	static Object followChannel(Req r) {
		int uid = Api.auth(r);
		long id = mustChannel(r.lng("channelId")).getLongValue("id");
		Store.removeWhere("chfollow", f -> f.getIntValue("uid") == uid && f.getLongValue("channelId") == id);
		if (!r.str("followSrc").equals("0")) {
			JSONObject f = new JSONObject();
			f.put("uid", uid);
			f.put("channelId", id);
			Store.insert("chfollow", f);
		}
		return Api.ok();
	}

	static Object labelSuggestions(Req r) {
		JSONArray labels = Store.data.getJSONObject("labelSuggestions").getJSONArray(r.str("type"));
		JSONObject o = Api.ok();
		o.put("rows", labels == null ? new JSONArray() : labels);
		return o;
	}

	/** Channels that take posts of the given type (talk, pic...). */
	static Object channelsOfType(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : Store.list("channels")) {
			JSONObject c = (JSONObject) o;
			JSONArray types = c.getJSONArray("postTypes");
			if (!r.has("type") || (types != null && types.contains(r.str("type")))) {
				rows.add(channelInfo(c));
			}
		}
		JSONObject o = Api.ok();
		o.put("over", 1);
		o.put("rows", rows);
		return o;
	}

	// ---- lists of works ----

	static List<JSONObject> works(java.util.function.Predicate<JSONObject> p) {
		return FeedApi.posts(p);
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		return Store.newest(rows);
	}

	static List<JSONObject> first(List<JSONObject> rows, int n) {
		return rows.subList(0, Math.min(n, rows.size()));
	}

	/** The work rows (and album rows) a list path stands for, in its order. */
	static List<JSONObject> query(String path) {
		String[] s = path.split("/");
		if (path.startsWith("show/v2/") && s.length == 4) {
			long channelId = Long.parseLong(s[3]);
			String tab = s[2];
			List<JSONObject> rows = works(d -> d.getLongValue("channelId") == channelId);
			if (tab.equals("hot")) {
				FeedApi.byLikes(rows);
			} else {
				newest(rows);
				if (!tab.equals("latest")) {
					int min = Store.data.getIntValue("recommendMinLikes");
					rows.removeIf(d -> FeedApi.likes(d.getLongValue("id")) < min);
				}
			}
			for (Object a : Store.list("albums")) {
				if (((JSONObject) a).getLongValue("channelId") == channelId) {
					rows.add((JSONObject) a);
				}
			}
			return rows;
		}
		JSONObject spec = Store.data.getJSONObject("lists").getJSONObject(path);
		JSONArray ftypes = spec.getJSONArray("ftypes");
		long channelId = spec.getLongValue("channelId");
		String from = spec.getString("from");
		int min = spec.getIntValue("minLikes");
		List<JSONObject> rows = works(d -> (ftypes == null || ftypes.contains(d.getString("ftype")))
				&& (channelId == 0 || d.getLongValue("channelId") == channelId)
				&& (from == null || fromOf(d).equals(from))
				&& FeedApi.likes(d.getLongValue("id")) >= min);
		return "likes".equals(spec.getString("order")) ? FeedApi.byLikes(rows) : newest(rows);
	}

	static String fromOf(JSONObject d) {
		JSONObject p = Store.get("painting", d.getLongValue("id"));
		return p == null ? "" : p.getString("from");
	}

	static boolean ranked(String path) {
		if (path.startsWith("show/v2/")) {
			return path.split("/")[2].equals("hot");
		}
		return "likes".equals(Store.data.getJSONObject("lists").getJSONObject(path).getString("order"));
	}

	static Object listAt(Req r) {
		return listAt(r, "show/v2/" + r.var(0) + "/" + r.var(1));
	}

	/** A list in the shape its screen reads: DynamicFeed, FeedEntry rows or creators. */
	static Object listAt(Req r, String path) {
		JSONObject spec = Store.data.getJSONObject("lists").getJSONObject(path);
		String shape = spec == null ? "dynamic" : spec.getString("shape");
		if ("creators".equals(shape)) {
			return creators(r, spec);
		}
		List<JSONObject> rows = query(path);
		JSONObject o = ranked(path) ? FeedApi.rankedFeed(rows, r) : FeedApi.newestFeed(rows, r);
		if ("entry".equals(shape)) {
			JSONArray entries = new JSONArray();
			for (Object v : o.getJSONArray("rows")) {
				entries.add(entry((JSONObject) v));
			}
			o.put("rows", entries);
		}
		if (path.startsWith("show/v2/")) {
			JSONObject c = channel(Long.parseLong(path.split("/")[3]));
			o.put("bannerList", c == null ? new JSONArray() : c.getJSONArray("bannerList"));
		}
		return o;
	}

	/** A work as a FeedEntry (hot lists) from its Dynamic view. */
	static JSONObject entry(JSONObject v) {
		JSONObject e = new JSONObject();
		for (String k : new String[] { "id", "uid", "fid", "ftype", "webUrl", "content", "likeIn", "likes", "perms",
				"channelName", "status", "suffix", "updateTime", "ver" }) {
			e.put(k, v.get(k));
		}
		e.put("url", v.getJSONObject("content") == null ? null : v.getJSONObject("content").getString("url"));
		e.put("isGroup", 0);
		return e;
	}

	/** A work as a module entry (FeedItem / DynamicItem). */
	static JSONObject item(JSONObject d) {
		JSONObject v = d.containsKey("albumName") ? albumView(d) : d;
		JSONObject i = new JSONObject();
		i.put("id", v.getLongValue("id"));
		i.put("did", v.getLongValue("id"));
		i.put("fid", v.getLongValue("pid"));
		i.put("uid", v.getIntValue("uid"));
		i.put("ftype", v.getString("ftype"));
		i.put("webUrl", v.getString("webUrl"));
		i.put("content", v.getJSONObject("content"));
		i.put("url", v.getJSONObject("content").getString("url"));
		return i;
	}

	/** Users ranked by the likes their works of the list's kinds got, each with newest works. */
	static Object creators(Req r, JSONObject spec) {
		JSONArray ftypes = spec.getJSONArray("ftypes");
		List<JSONObject> users = creatorsOf(ftypes);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		Set<Integer> uids = Api.uids();
		int from = Math.max(0, r.integer("ver"));
		List<JSONObject> page = Api.offsetPage(users, r);
		for (int i = 0; i < page.size(); i++) {
			int uid = page.get(i).getIntValue("uid");
			JSONObject m = new JSONObject();
			m.put("id", uid);
			m.put("uid", uid);
			m.put("type", "user");
			JSONArray datas = new JSONArray();
			for (JSONObject d : first(newest(works(w -> w.getIntValue("uid") == uid && ftypes.contains(w.getString("ftype")))), 3)) {
				datas.add(item(d));
			}
			m.put("datas", datas);
			m.put("ver", from + i + 1);
			rows.add(m);
			uids.add(uid);
		}
		return Api.rows(rows, users.size(), uids, Api.viewer(r));
	}

	static List<JSONObject> creatorsOf(JSONArray ftypes) {
		List<JSONObject> users = Store.find("user", u -> Store.first("dyn", d -> d.getIntValue("uid") == u.getIntValue("uid")
				&& d.getIntValue("level") == 1 && ftypes.contains(d.getString("ftype"))) != null);
		java.util.Collections.sort(users, (a, b) -> likesOn(b, ftypes) - likesOn(a, ftypes));
		return users;
	}

	static int likesOn(JSONObject user, JSONArray ftypes) {
		int uid = user.getIntValue("uid");
		return Store.count("like", l -> {
			JSONObject d = FeedApi.dyn(l.getLongValue("target"));
			return l.getIntValue("owner") == uid && d != null && ftypes.contains(d.getString("ftype"));
		});
	}

	// ---- albums ----

	static JSONObject albumData(long id) {
		for (Object o : Store.list("albums")) {
			if (((JSONObject) o).getLongValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static List<JSONObject> albumWorks(JSONObject a) {
		String label = a.getString("label");
		return newest(works(d -> d.getJSONArray("labels").contains(label)));
	}

	/** An album of data.json as a Dynamic row (ftype album): its name, count and first picture. */
	static JSONObject albumView(JSONObject a) {
		List<JSONObject> works = albumWorks(a);
		JSONObject c = new JSONObject();
		c.put("albumName", a.getString("albumName"));
		c.put("subhead", a.getString("subhead"));
		c.put("word", a.getString("descr"));
		c.put("title", a.getString("albumName"));
		c.put("albumPnum", works.size());
		String cover = a.getString("cover");
		for (JSONObject w : works) {
			String url = w.getJSONObject("content").getString("url");
			if (url != null && !url.isEmpty()) {
				cover = url.split(",")[0];
				break;
			}
		}
		c.put("url", cover);
		JSONObject o = new JSONObject();
		o.put("id", a.getLongValue("id"));
		o.put("did", a.getLongValue("id"));
		o.put("fid", a.getLongValue("id"));
		o.put("ftype", "album");
		o.put("content", c);
		o.put("title", a.getString("albumName"));
		o.put("channelId", a.getLongValue("channelId"));
		o.put("status", 1);
		o.put("vaild", true);
		o.put("suffix", "");
		o.put("smallSuffix", "");
		o.put("ver", a.getLongValue("id"));
		o.put("likes", 0);
		o.put("likeUids", new JSONArray());
		o.put("commentList", new JSONArray());
		return o;
	}

	/** recommend/v2/detail/{albumId}: the works carrying the album's label. */
	static Object album(Req r) {
		JSONObject a = albumData(r.varLong(0));
		if (a == null) {
			throw Api.refuse("专辑不存在");
		}
		List<JSONObject> all = albumWorks(a);
		JSONObject o = FeedApi.newestFeed(all, r);
		o.put("total", all.size());
		return o;
	}

	// ---- home square and discover ----

	static Object plaza(Req r) {
		int viewer = Api.viewer(r);
		Set<Integer> uids = Api.uids();
		JSONArray modules = new JSONArray();
		for (Object o : Store.list("plazaModules")) {
			JSONObject m = ((JSONObject) o).clone();
			JSONArray datas = new JSONArray();
			for (JSONObject d : first(query(m.getString("list")), 6)) {
				datas.add(item(d));
				uids.add(d.getIntValue("uid"));
			}
			m.remove("list");
			m.put("datas", datas);
			modules.add(m);
		}
		JSONArray tags = new JSONArray();
		for (Object o : Store.list("channels")) {
			JSONObject c = (JSONObject) o;
			if (c.getBooleanValue("plazaTag")) {
				JSONObject t = new JSONObject();
				t.put("id", c.getLongValue("id"));
				t.put("name", c.getString("channelName"));
				t.put("img", c.getString("url"));
				tags.add(t);
			}
		}
		JSONObject out = Api.ok();
		out.put("bannerList", Store.data.getJSONObject("banners").getJSONArray("plaza"));
		out.put("moduleList", modules);
		out.put("tagList", tags);
		out.put("users", Api.users(uids, viewer));
		return out;
	}

	static Object find(Req r) {
		int viewer = Api.viewer(r);
		JSONObject find = Store.data.getJSONObject("find");
		JSONArray modules = new JSONArray();
		for (Object o : find.getJSONArray("modules")) {
			JSONObject m = ((JSONObject) o).clone();
			JSONArray datas = new JSONArray();
			if ("ppgroup".equals(m.getString("type"))) {
				for (JSONObject g : first(GroupApi.hotGroups(), 4)) {
					JSONObject u = new JSONObject();
					u.put("groupno", g.getIntValue("groupno"));
					u.put("name", g.getString("name"));
					u.put("nickname", g.getString("name"));
					u.put("logoUrl", g.getString("logoUrl"));
					u.put("memberCount", GroupApi.memberCount(g.getIntValue("groupno")));
					datas.add(u);
				}
			} else {
				JSONObject spec = Store.data.getJSONObject("lists").getJSONObject(m.getString("list"));
				for (JSONObject u : first(creatorsOf(spec.getJSONArray("ftypes")), 4)) {
					datas.add(Api.userInfo(u.getIntValue("uid"), viewer));
				}
			}
			m.remove("list");
			m.put("datas", datas);
			modules.add(m);
		}
		JSONObject out = Api.ok();
		out.put("moduleList", modules);
		out.put("hotModule", find.getJSONObject("hotModule"));
		out.put("buttonList", find.getJSONArray("buttons"));
		out.put("users", new JSONArray());
		return out;
	}
}
