/* Stand-in for the app's backend server: role-play (talkc) groups built on a theme: themes,
 * traits and scripts (from data.json), groups and their roles, members and their roles,
 * invitations of friends, and notes between members (scrips) with their daily quota. The chat
 * group itself is made by the app in the chat service; its id is the groupId here. */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class TalkApi {

	static void routes(Router r) {
		r.any("theme/list", req -> dataRows("themes", req));
		r.any("role/trait/list", req -> dataRows("traits", req));
		r.any("script/list", req -> dataRows("scripts", req));
		r.any("group/create/check", TalkApi::createCheck);
		r.any("group/create", TalkApi::create);
		r.any("group/join", TalkApi::join);
		r.any("group/update", TalkApi::update);
		r.any("group/user/update", TalkApi::memberUpdate);
		r.any("group/user/create", TalkApi::memberCreate);
		r.any("group/user/role/update", TalkApi::roleChange);
		r.any("group/roleList", TalkApi::roleList);
		r.any("group/user/info", TalkApi::memberInfo);
		r.any("v2/group/user/list", TalkApi::members);
		r.any("group/search", TalkApi::search);
		r.any("group/quit", TalkApi::quit);
		r.any("group/disband", TalkApi::disband);
		r.any("group/list", TalkApi::openGroups);
		r.any("friend/ask", TalkApi::inviteFriends);
		r.any("scrip/list", TalkApi::scripList);
		r.any("scrip/save", TalkApi::scripSave);
		r.any("scrip/del", TalkApi::scripDelete);
		r.any("scrip/update/agree", TalkApi::scripAgree);
		r.any("scrip/used/*", TalkApi::scripQuota);
		r.any("share/dynamic", TalkApi::scripQuota);
	}

	/** Rows of data.json (themes, traits, scripts); ver = the position after the last row shown. */
	static Object dataRows(String key, Req r) {
		List<Object> all = new ArrayList<Object>(Store.list(key));
		int from = Math.max(0, r.integer("ver"));
		JSONArray rows = new JSONArray();
		List<Object> page = Api.offsetPage(all, r);
		for (int i = 0; i < page.size(); i++) {
			JSONObject o = ((JSONObject) page.get(i)).clone();
			o.remove("roles");
			o.put("ver", from + i + 1);
			rows.add(o);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	static JSONObject theme(long id) {
		for (Object o : Store.list("themes")) {
			if (((JSONObject) o).getLongValue("id") == id) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static JSONObject groupById(String groupId) {
		return Store.first("talkgroup", g -> g.getString("groupId").equals(groupId));
	}

	static JSONObject mustGroup(Req r) {
		JSONObject g = groupById(r.str("groupId"));
		if (g == null) {
			throw Api.refuse("群不存在");
		}
		return g;
	}

	static String groupImage(JSONObject g) {
		JSONObject t = theme(g.getLongValue("themeId"));
		return t == null ? null : t.getString("url");
	}

	static List<JSONObject> membersOf(String groupId) {
		return Store.find("talkmember", m -> m.getString("groupId").equals(groupId));
	}

	static JSONObject member(String groupId, int uid) {
		return Store.first("talkmember", m -> m.getString("groupId").equals(groupId) && m.getIntValue("uid") == uid);
	}

	static int usedRole(String groupId, int roleId) {
		return Store.count("talkmember", m -> m.getString("groupId").equals(groupId) && m.getIntValue("roleId") == roleId);
	}

	static JSONObject role(JSONObject g, int roleId, String name) {
		for (Object o : g.getJSONArray("roles")) {
			JSONObject role = (JSONObject) o;
			if ((roleId != 0 && role.getIntValue("roleId") == roleId) || (roleId == 0 && role.getString("name").equals(name))) {
				return role;
			}
		}
		return null;
	}

	/** The group as the app's GroupInfo reads it (with the role list as a JSON string). */
	static JSONObject groupView(JSONObject g, int viewer) {
		JSONObject o = new JSONObject();
		for (String k : new String[] { "groupId", "groupno", "name", "open", "maxUser", "themeId", "scriptId", "script",
				"background" }) {
			o.put(k, g.get(k));
		}
		o.put("owner", g.getIntValue("owner") == viewer ? 1 : 0);
		JSONObject t = theme(g.getLongValue("themeId"));
		o.put("themeName", t == null ? "" : t.getString("name"));
		o.put("url", groupImage(g));
		o.put("roleList", JSON.toJSONString(g.getJSONArray("roles")));
		return o;
	}

	/** A member as GroupMember; a user not yet in the group has only uid, sex and portrait. */
	static JSONObject memberView(JSONObject g, int uid) {
		JSONObject m = member(g.getString("groupId"), uid);
		JSONObject u = Api.user(uid);
		JSONObject o = new JSONObject();
		o.put("uid", uid);
		o.put("groupId", g.getString("groupId"));
		o.put("owner", g.getIntValue("owner") == uid);
		o.put("sex", u == null ? 0 : u.getIntValue("sex"));
		if (m == null) {
			o.put("portrait", u == null ? "" : u.getString("portrait"));
			return o;
		}
		o.put("id", m.getLongValue("id"));
		for (String k : new String[] { "roleId", "role", "name", "trait", "sentence", "portrait", "sex" }) {
			o.put(k, m.get(k));
		}
		return o;
	}

	static JSONObject membership(JSONObject g, int uid) {
		JSONObject o = Api.ok();
		o.put("groupno", g.getIntValue("groupno"));
		o.put("group", groupView(g, uid));
		o.put("user", memberView(g, uid));
		return o;
	}

	static Object createCheck(Req r) {
		int uid = Api.auth(r);
		int owned = Store.count("talkgroup", g -> g.getIntValue("owner") == uid);
		if (owned >= Store.data.getJSONObject("talkc").getIntValue("maxOwnedGroups")) {
			throw Api.refuse("你创建的群已达上限");
		}
		return Api.ok();
	}

	/** A new group on the chat group the app made (groupId) with the roles it chose. */
	static Object create(Req r) {
		int uid = Api.auth(r);
		createCheck(r);
		if (!r.has("groupId") || groupById(r.str("groupId")) != null) {
			throw Api.refuse("群创建失败");
		}
		if (theme(r.lng("themeId")) == null) {
			throw Api.refuse("主题不存在");
		}
		JSONObject g = new JSONObject();
		g.put("groupId", r.str("groupId"));
		g.put("themeId", r.lng("themeId"));
		g.put("name", r.str("name"));
		g.put("open", r.integer("open"));
		g.put("maxUser", r.integer("maxUsers"));
		g.put("scriptId", r.integer("scriptId"));
		g.put("script", r.str("script"));
		g.put("background", "");
		g.put("owner", uid);
		JSONArray roles = new JSONArray();
		if (r.has("roleList")) {
			for (Object o : JSON.parseArray(r.str("roleList"))) {
				JSONObject in = (JSONObject) o;
				JSONObject role = new JSONObject();
				role.put("roleId", (int) Store.nextId());
				role.put("name", in.getString("name"));
				role.put("max", in.getIntValue("max"));
				role.put("traits", in.getJSONArray("traits") == null ? new JSONArray() : in.getJSONArray("traits"));
				roles.add(role);
			}
		}
		g.put("roles", roles);
		Store.insert("talkgroup", g);
		g.put("groupno", g.getLongValue("id"));
		return membership(g, uid);
	}

	/**
	 * Finds the group to enter: the given one, else an open group of the theme with room (not the
	 * one just left). Membership itself is made by group/user/create.
	 */
	static Object join(Req r) {
		int uid = Api.viewer(r);
		JSONObject g;
		if (r.has("groupId")) {
			g = mustGroup(r);
		} else {
			long themeId = r.lng("themeId");
			String left = r.str("befGroupId");
			g = null;
			for (JSONObject c : Store.find("talkgroup", x -> x.getLongValue("themeId") == themeId && x.getIntValue("open") == 1
					&& !x.getString("groupId").equals(left))) {
				if (member(c.getString("groupId"), uid) != null) {
					g = c;
					break;
				}
				if (g == null && membersOf(c.getString("groupId")).size() < c.getIntValue("maxUser")) {
					g = c;
				}
			}
			if (g == null) {
				throw Api.refuse("暂时没有可以加入的群");
			}
		}
		if (member(g.getString("groupId"), uid) == null && membersOf(g.getString("groupId")).size() >= g.getIntValue("maxUser")) {
			throw Api.refuse("群已满员");
		}
		return membership(g, uid);
	}

	/** Sets a member's role (by id or name), checking the role has room. */
	static void takeRole(JSONObject g, JSONObject m, int roleId, String roleName) {
		if (roleId == 0 && (roleName == null || roleName.isEmpty())) {
			return;
		}
		JSONObject role = role(g, roleId, roleName);
		if (role == null) {
			throw Api.refuse("身份不存在");
		}
		int id = role.getIntValue("roleId");
		if (m.getIntValue("roleId") != id && role.getIntValue("max") > 0 && usedRole(g.getString("groupId"), id) >= role.getIntValue("max")) {
			throw Api.refuse("该身份人数已满");
		}
		m.put("roleId", id);
		m.put("role", role.getString("name"));
	}

	static void memberFields(JSONObject m, Req r, String nameKey) {
		if (r.params.containsKey(nameKey)) {
			m.put("name", r.str(nameKey));
		}
		for (String k : new String[] { "sentence", "portrait", "trait" }) {
			if (r.params.containsKey(k)) {
				m.put(k, r.str(k));
			}
		}
	}

	/** The owner edits the group and their own member card. */
	static Object update(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		if (g.getIntValue("owner") != uid) {
			throw Api.refuse("只有群主可以修改");
		}
		if (r.has("name")) {
			g.put("name", r.str("name"));
		}
		if (r.has("open")) {
			g.put("open", r.integer("open"));
		}
		if (r.has("maxUsers")) {
			g.put("maxUser", Math.max(r.integer("maxUsers"), membersOf(g.getString("groupId")).size()));
		}
		if (r.params.containsKey("script")) {
			g.put("script", r.str("script"));
			g.put("scriptId", r.integer("scriptId"));
		}
		if (r.params.containsKey("background")) {
			g.put("background", r.str("background"));
		}
		JSONObject m = member(g.getString("groupId"), uid);
		if (m != null) {
			memberFields(m, r, "username");
			takeRole(g, m, r.integer("roleId"), r.str("role"));
		}
		return Api.ok();
	}

	static Object memberUpdate(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		JSONObject m = member(g.getString("groupId"), uid);
		if (m == null) {
			throw Api.refuse("你不在该群");
		}
		memberFields(m, r, "name");
		takeRole(g, m, r.integer("roleId"), r.str("role"));
		return Api.ok();
	}

	/** Enters the group with a role (given by name) and a card. */
	static Object memberCreate(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		String groupId = g.getString("groupId");
		JSONObject m = member(groupId, uid);
		if (m == null) {
			if (membersOf(groupId).size() >= g.getIntValue("maxUser")) {
				throw Api.refuse("群已满员");
			}
			m = new JSONObject();
			m.put("groupId", groupId);
			m.put("uid", uid);
			m.put("sex", Api.mustUser(uid).getIntValue("sex"));
			takeRole(g, m, 0, r.str("role"));
			Store.insert("talkmember", m);
		} else {
			takeRole(g, m, 0, r.str("role"));
		}
		memberFields(m, r, "name");
		return Api.ok();
	}

	static Object roleChange(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		JSONObject m = member(g.getString("groupId"), uid);
		if (m == null) {
			throw Api.refuse("你不在该群");
		}
		takeRole(g, m, r.integer("roleId"), r.str("role"));
		if (r.params.containsKey("trait")) {
			m.put("trait", r.str("trait"));
		}
		return Api.ok();
	}

	static Object roleList(Req r) {
		JSONObject g = mustGroup(r);
		JSONArray rows = new JSONArray();
		for (Object o : g.getJSONArray("roles")) {
			JSONObject role = ((JSONObject) o).clone();
			role.put("userd", usedRole(g.getString("groupId"), role.getIntValue("roleId")));
			rows.add(role);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", rows.size());
		return o;
	}

	static Object memberInfo(Req r) {
		JSONObject g = mustGroup(r);
		int tuid = r.integer("tuid");
		if (member(g.getString("groupId"), tuid) == null) {
			throw Api.refuse("该用户不在群里");
		}
		JSONObject o = Api.ok();
		o.put("user", memberView(g, tuid));
		return o;
	}

	/** MemberInfo rows {uid, name, portrait, role, sex, ver}; ver = the member row's id. */
	static Object members(Req r) {
		JSONObject g = mustGroup(r);
		List<JSONObject> all = membersOf(g.getString("groupId"));
		JSONArray rows = new JSONArray();
		for (JSONObject m : Api.page(all, r, "ver")) {
			JSONObject o = new JSONObject();
			o.put("uid", m.getIntValue("uid"));
			o.put("name", m.getString("name"));
			o.put("portrait", m.getString("portrait"));
			o.put("role", m.getString("role"));
			o.put("sex", m.getIntValue("sex"));
			o.put("ver", m.getLongValue("id"));
			rows.add(o);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	static Object search(Req r) {
		int no = r.integer("groupno");
		JSONObject g = Store.first("talkgroup", x -> x.getIntValue("groupno") == no);
		if (g == null) {
			throw Api.refuse("没有找到该群");
		}
		JSONObject o = Api.ok();
		o.put("group", groupView(g, Api.viewer(r)));
		return o;
	}

	/** Leaves the group (tuid = uid) or, as its owner, removes tuid. */
	static Object quit(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		int tuid = r.has("tuid") ? r.integer("tuid") : uid;
		if (tuid != uid && g.getIntValue("owner") != uid) {
			throw Api.refuse("只有群主可以请人离开");
		}
		JSONObject m = member(g.getString("groupId"), tuid);
		if (m != null) {
			Store.remove("talkmember", m.getLongValue("id"));
		}
		if (tuid != uid) {
			JSONObject c = new JSONObject();
			c.put("groupId", g.getString("groupId"));
			c.put("groupno", g.getIntValue("groupno"));
			c.put("uid", uid);
			MessageApi.notice(tuid, "talkc", g.getString("name"), "你已被请出群 " + g.getString("name"), groupImage(g), c);
		}
		return Api.ok();
	}

	static Object disband(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		if (g.getIntValue("owner") != uid) {
			throw Api.refuse("只有群主可以解散");
		}
		for (JSONObject m : membersOf(g.getString("groupId"))) {
			if (m.getIntValue("uid") != uid) {
				JSONObject c = new JSONObject();
				c.put("groupId", g.getString("groupId"));
				c.put("groupno", g.getIntValue("groupno"));
				c.put("uid", uid);
				MessageApi.notice(m.getIntValue("uid"), "talkc", g.getString("name"), "群 " + g.getString("name") + " 已解散",
						groupImage(g), c);
			}
		}
		Store.removeWhere("talkmember", m -> m.getString("groupId").equals(g.getString("groupId")));
		Store.remove("talkgroup", g.getLongValue("id"));
		return Api.ok();
	}

	/** Open role-play groups, newest first (a channel's chat-group list). */
	static Object openGroups(Req r) {
		List<JSONObject> all = Store.find("talkgroup", g -> g.getIntValue("open") == 1);
		JSONArray rows = new JSONArray();
		for (JSONObject g : Api.offsetPage(Store.newest(all), r)) {
			rows.add(groupView(g, Api.viewer(r)));
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	/** Sends each friend (tuids) a notice inviting them into the group. */
	static Object inviteFriends(Req r) {
		int uid = Api.viewer(r);
		JSONObject g = mustGroup(r);
		JSONObject m = member(g.getString("groupId"), uid);
		if (m == null) {
			throw Api.refuse("你不在该群");
		}
		JSONObject t = theme(g.getLongValue("themeId"));
		for (int tuid : Api.csvInts(r.str("tuids"))) {
			if (Api.user(tuid) == null) {
				continue;
			}
			JSONObject c = new JSONObject();
			c.put("groupId", g.getString("groupId"));
			c.put("groupno", g.getIntValue("groupno"));
			c.put("uid", uid);
			c.put("status", 1);
			c.put("username", m.getString("name"));
			c.put("role", m.getString("role"));
			c.put("themename", t == null ? "" : t.getString("name"));
			MessageApi.notice(tuid, "talkc", g.getString("name"), Api.user(uid).getString("nickname") + " 邀请你加入群 "
					+ g.getString("name"), groupImage(g), c);
		}
		return Api.ok();
	}

	// ---- notes between members ----

	static List<JSONObject> scripsTo(int uid) {
		return Store.find("scrip", s -> s.getIntValue("tuid") == uid);
	}

	static Object scripList(Req r) {
		int uid = Api.viewer(r);
		List<JSONObject> all = scripsTo(uid);
		JSONArray rows = new JSONArray();
		for (JSONObject s : Api.page(all, r, "ver")) {
			JSONObject o = s.clone();
			o.remove("tuid");
			o.put("ver", s.getLongValue("id"));
			rows.add(o);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	static int sentToday(int uid) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		long start = c.getTimeInMillis();
		return Store.count("scrip", s -> s.getIntValue("fuid") == uid && s.getLongValue("createTime") >= start);
	}

	static int quota() {
		return Store.data.getJSONObject("talkc").getIntValue("scripsPerDay");
	}

	static Object scripSave(Req r) {
		int uid = Api.auth(r);
		int tuid = r.integer("tuid");
		Api.mustUser(tuid);
		if (r.str("content").isEmpty()) {
			throw Api.refuse("内容不能为空");
		}
		if (sentToday(uid) >= quota()) {
			throw Api.refuse("今天的小纸条已用完");
		}
		JSONObject s = new JSONObject();
		s.put("fuid", uid);
		s.put("tuid", tuid);
		for (String k : new String[] { "name", "role", "groupId", "groupName", "content", "portrait" }) {
			s.put(k, r.str(k));
		}
		s.put("sex", r.integer("sex"));
		s.put("handleStatus", 0);
		s.put("acceptType", 0);
		Store.insert("scrip", s);
		return Api.ok();
	}

	static JSONObject mustScripTo(Req r, int uid) {
		JSONObject s = Store.get("scrip", r.lng("id"));
		if (s == null || s.getIntValue("tuid") != uid) {
			throw Api.refuse("纸条不存在");
		}
		return s;
	}

	static Object scripDelete(Req r) {
		int uid = Api.auth(r);
		Store.remove("scrip", mustScripTo(r, uid).getLongValue("id"));
		return Api.ok();
	}

	static Object scripAgree(Req r) {
		int uid = Api.auth(r);
		JSONObject s = mustScripTo(r, uid);
		s.put("handleStatus", 1);
		s.put("acceptType", 1);
		return Api.ok();
	}

	/** UsageInfo: the notes a user may send a day and those sent today. */
	static Object scripQuota(Req r) {
		int uid = r.has("uid") ? r.integer("uid") : (int) r.varLong(0);
		JSONObject o = Api.ok();
		o.put("total", quota());
		o.put("used", sentToday(uid));
		return o;
	}
}
