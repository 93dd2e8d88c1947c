/* Stand-in for the app's backend server: interest groups (ppgroup): lists, info and its edit,
 * members and their levels (1 leader, 2 admin, 3 member), applications, invitations and their
 * notices; and the chat groups a user saved (contacts). The groups themselves come from
 * data.json; the first member of a group without a leader becomes its leader. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GroupApi {

	static final int LEADER = 1, ADMIN = 2, MEMBER = 3;

	static void routes(Router r) {
		r.any("ppgroup/list/*", GroupApi::list);
		r.any("ppgroup/info", GroupApi::info);
		r.any("ppgroup/userInfo", GroupApi::myNickname);
		r.any("ppgroup/userset", GroupApi::userSet);
		r.any("ppgroup/user/list", GroupApi::members);
		r.any("contacts/group/list", GroupApi::savedGroups);
		r.any("contacts/group/check/*", GroupApi::savedCheck);
		r.any("contacts/group/*/*", GroupApi::saveGroup);
	}

	/** Copies the groups of data.json into the store. */
	static void seed() {
		for (Object o : Store.list("ppgroups")) {
			JSONObject g = ((JSONObject) o).clone();
			g.put("createTime", System.currentTimeMillis());
			Store.table("ppgroup").put(g.getLongValue("groupno"), g);
		}
	}

	static JSONObject group(int groupno) {
		return Store.get("ppgroup", groupno);
	}

	static JSONObject mustGroup(Req r) {
		JSONObject g = null;
		if (r.has("groupno")) {
			g = group(r.integer("groupno"));
		} else if (r.has("groupId")) {
			String id = r.str("groupId");
			g = Store.first("ppgroup", x -> id.equals(x.getString("groupId")));
		}
		if (g == null) {
			throw Api.refuse("小组不存在");
		}
		return g;
	}

	static JSONObject membership(int groupno, int uid) {
		return Store.first("ppmember", m -> m.getIntValue("groupno") == groupno && m.getIntValue("uid") == uid);
	}

	static int levelOf(int groupno, int uid) {
		JSONObject m = membership(groupno, uid);
		return m == null ? 0 : m.getIntValue("level");
	}

	static List<JSONObject> membersOf(int groupno) {
		return Store.find("ppmember", m -> m.getIntValue("groupno") == groupno);
	}

	static int memberCount(int groupno) {
		return membersOf(groupno).size();
	}

	/** Recommended groups (status 2) first, then by member count. */
	static List<JSONObject> hotGroups() {
		List<JSONObject> all = Store.find("ppgroup", g -> true);
		Collections.sort(all, (a, b) -> {
			int sa = a.getIntValue("status") == 2 ? 1 : 0;
			int sb = b.getIntValue("status") == 2 ? 1 : 0;
			if (sa != sb) {
				return sb - sa;
			}
			return memberCount(b.getIntValue("groupno")) - memberCount(a.getIntValue("groupno"));
		});
		return all;
	}

	static JSONObject summary(JSONObject g, long ver) {
		JSONObject s = new JSONObject();
		int no = g.getIntValue("groupno");
		s.put("groupno", no);
		s.put("name", g.getString("name"));
		s.put("descr", g.getString("descr"));
		s.put("logoUrl", g.getString("logoUrl"));
		s.put("memberCount", memberCount(no));
		s.put("status", g.getIntValue("status"));
		s.put("attribute", g.getJSONArray("attribute"));
		s.put("ver", ver);
		return s;
	}

	/** ppgroup/list/{hot|my|search}; ver = the position after the last row shown. */
	static Object list(Req r) {
		String type = r.var(0);
		List<JSONObject> all;
		if (type.equals("my")) {
			int who = r.has("tuid") ? r.integer("tuid") : Api.viewer(r);
			all = new ArrayList<JSONObject>();
			for (JSONObject g : hotGroups()) {
				if (levelOf(g.getIntValue("groupno"), who) > 0) {
					all.add(g);
				}
			}
		} else if (type.equals("search")) {
			String q = r.str("search");
			all = new ArrayList<JSONObject>();
			for (JSONObject g : hotGroups()) {
				if (!q.isEmpty() && (g.getString("name").contains(q) || String.valueOf(g.getIntValue("groupno")).equals(q))) {
					all.add(g);
				}
			}
		} else {
			all = hotGroups();
		}
		int from = Math.max(0, r.integer("ver"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> page = Api.offsetPage(all, r);
		for (int i = 0; i < page.size(); i++) {
			rows.add(summary(page.get(i), from + i + 1));
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	/** GET: GroupApply {apply, group, groupUser}; POST with a token: the leader or an admin edits it. */
	static Object info(Req r) {
		JSONObject g = mustGroup(r);
		int no = g.getIntValue("groupno");
		if (r.method.equals("POST") && r.has("atoken")) {
			int uid = Api.auth(r);
			int level = levelOf(no, uid);
			if (level != LEADER && level != ADMIN) {
				throw Api.refuse("只有组长和管理员可以修改");
			}
			for (String k : new String[] { "name", "logoUrl", "descr", "notice" }) {
				if (r.params.containsKey(k)) {
					g.put(k, r.str(k));
				}
			}
			JSONObject o = Api.ok();
			o.put("msg", "修改成功");
			return o;
		}
		int viewer = Api.viewer(r);
		JSONObject info = new JSONObject();
		info.put("id", g.getString("groupId"));
		info.put("groupno", no);
		info.put("name", g.getString("name"));
		info.put("descr", g.getString("descr"));
		info.put("notice", g.getString("notice"));
		info.put("logoUrl", g.getString("logoUrl"));
		info.put("attribute", g.getJSONArray("attribute"));
		List<JSONObject> members = membersOf(no);
		info.put("memberCount", members.size());
		JSONArray portraits = new JSONArray();
		for (JSONObject m : members) {
			JSONObject u = Api.user(m.getIntValue("uid"));
			if (u != null) {
				portraits.add(u.getString("portrait"));
			}
		}
		info.put("memberData", portraits);
		JSONObject o = Api.ok();
		o.put("group", info);
		JSONObject m = membership(no, viewer);
		if (m != null) {
			JSONObject gu = new JSONObject();
			gu.put("level", m.getIntValue("level"));
			gu.put("nickname", m.getString("nickname"));
			gu.put("nicknameSet", m.getString("nickname") == null ? 0 : 1);
			gu.put("portrait", Api.user(viewer).getString("portrait"));
			o.put("groupUser", gu);
		}
		o.put("apply", Store.first("ppapply", a -> a.getIntValue("groupno") == no && a.getIntValue("uid") == viewer
				&& a.getString("kind").equals("apply")) != null ? 1 : 0);
		return o;
	}

	static Object myNickname(Req r) {
		int uid = Api.auth(r);
		JSONObject m = membership(mustGroup(r).getIntValue("groupno"), uid);
		if (m == null) {
			throw Api.refuse("你不在该小组");
		}
		m.put("nickname", r.str("nickname"));
		return Api.ok();
	}

	static void join(int groupno, int uid) {
		boolean leaderless = Store.first("ppmember", x -> x.getIntValue("groupno") == groupno && x.getIntValue("level") == LEADER) == null;
		JSONObject m = new JSONObject();
		m.put("groupno", groupno);
		m.put("uid", uid);
		m.put("level", leaderless ? LEADER : MEMBER);
		Store.insert("ppmember", m);
		Store.removeWhere("ppapply", a -> a.getIntValue("groupno") == groupno && a.getIntValue("uid") == uid);
	}

	static JSONObject noticeContent(JSONObject g, int uid, int status, int urlType) {
		JSONObject c = new JSONObject();
		c.put("groupno", g.getIntValue("groupno"));
		c.put("groupId", g.getString("groupId"));
		c.put("uid", uid);
		c.put("status", status);
		c.put("urlType", urlType);
		c.put("descr", g.getString("descr"));
		return c;
	}

	/** Sets the status of the pending notices to toUid about uid's request in the group. */
	static void settle(int toUid, int groupno, int uid, int status) {
		for (JSONObject n : Store.find("notice", x -> x.getIntValue("toUid") == toUid && "ppgroupapply".equals(x.getString("type")))) {
			JSONObject c = n.getJSONObject("content");
			if (c.getIntValue("groupno") == groupno && c.getIntValue("uid") == uid && c.getIntValue("status") == 1) {
				c.put("status", status);
			}
		}
	}

	/**
	 * type 1 apply, 2 invite (tuids), 3 agree / 4 refuse (an application to the group, or an
	 * invitation to me, from tuid), 5 remove a member, 6 leave, 7 / 8 make or unmake an admin.
	 */
	static Object userSet(Req r) {
		int uid = Api.auth(r);
		JSONObject g = mustGroup(r);
		int no = g.getIntValue("groupno");
		int type = r.integer("type");
		int tuid = r.integer("tuid");
		int myLevel = levelOf(no, uid);
		JSONObject me = Api.mustUser(uid);
		JSONObject o = Api.ok();
		switch (type) {
		case 1: {
			if (myLevel > 0) {
				throw Api.refuse("你已在该小组");
			}
			List<JSONObject> managers = Store.find("ppmember", x -> x.getIntValue("groupno") == no && x.getIntValue("level") <= ADMIN);
			if (managers.isEmpty()) {
				join(no, uid);
				o.put("msg", "已加入小组");
				break;
			}
			if (Store.first("ppapply", a -> a.getIntValue("groupno") == no && a.getIntValue("uid") == uid) == null) {
				JSONObject a = new JSONObject();
				a.put("groupno", no);
				a.put("uid", uid);
				a.put("kind", "apply");
				Store.insert("ppapply", a);
				for (JSONObject m : managers) {
					MessageApi.notice(m.getIntValue("uid"), "ppgroupapply", g.getString("name"),
							me.getString("nickname") + " 申请加入 " + g.getString("name"), me.getString("portrait"),
							noticeContent(g, uid, 1, 3));
				}
			}
			o.put("msg", "申请已发送");
			break;
		}
		case 2: {
			if (myLevel == 0) {
				throw Api.refuse("你不在该小组");
			}
			List<Integer> targets = r.has("tuids") ? Api.csvInts(r.str("tuids")) : Collections.singletonList(tuid);
			for (int t : targets) {
				if (Api.user(t) == null || levelOf(no, t) > 0) {
					continue;
				}
				JSONObject a = new JSONObject();
				a.put("groupno", no);
				a.put("uid", t);
				a.put("from", uid);
				a.put("kind", "invite");
				Store.insert("ppapply", a);
				MessageApi.notice(t, "ppgroupapply", g.getString("name"),
						me.getString("nickname") + " 邀请你加入 " + g.getString("name"), g.getString("logoUrl"),
						noticeContent(g, uid, 1, 3));
			}
			o.put("msg", "邀请已发送");
			break;
		}
		case 3:
		case 4: {
			boolean agree = type == 3;
			JSONObject application = Store.first("ppapply", a -> a.getIntValue("groupno") == no && a.getIntValue("uid") == tuid
					&& a.getString("kind").equals("apply"));
			JSONObject invitation = Store.first("ppapply", a -> a.getIntValue("groupno") == no && a.getIntValue("uid") == uid
					&& a.getString("kind").equals("invite") && a.getIntValue("from") == tuid);
			if (application != null && (myLevel == LEADER || myLevel == ADMIN)) {
				Store.remove("ppapply", application.getLongValue("id"));
				if (agree) {
					join(no, tuid);
				}
				for (JSONObject m : membersOf(no)) {
					settle(m.getIntValue("uid"), no, tuid, type);
				}
				MessageApi.notice(tuid, "ppgroupapply", g.getString("name"), g.getString("name"), g.getString("logoUrl"),
						noticeContent(g, uid, agree ? 9 : 10, 3));
			} else if (invitation != null) {
				Store.remove("ppapply", invitation.getLongValue("id"));
				if (agree && myLevel == 0) {
					join(no, uid);
				}
				settle(uid, no, tuid, type);
			} else {
				throw Api.refuse("该请求已处理");
			}
			o.put("noticeStatus", type);
			o.put("msg", agree ? "已同意" : "已拒绝");
			break;
		}
		case 5: {
			int level = levelOf(no, tuid);
			if (level == 0 || !(myLevel == LEADER || (myLevel == ADMIN && level == MEMBER))) {
				throw Api.refuse("没有权限");
			}
			Store.removeWhere("ppmember", m -> m.getIntValue("groupno") == no && m.getIntValue("uid") == tuid);
			break;
		}
		case 6:
			if (myLevel == 0) {
				throw Api.refuse("你不在该小组");
			}
			Store.removeWhere("ppmember", m -> m.getIntValue("groupno") == no && m.getIntValue("uid") == uid);
			break;
		case 7:
		case 8: {
			JSONObject m = membership(no, tuid);
			if (myLevel != LEADER || m == null || m.getIntValue("level") == LEADER) {
				throw Api.refuse("没有权限");
			}
			m.put("level", type == 7 ? ADMIN : MEMBER);
			break;
		}
		default:
			throw Api.refuse("未知操作");
		}
		return o;
	}

	/** Members as UserInfo2 whose level is the group level; leader and admins first. */
	static Object members(Req r) {
		JSONObject g = mustGroup(r);
		int no = g.getIntValue("groupno");
		String q = r.str("search");
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject m : membersOf(no)) {
			JSONObject u = Api.user(m.getIntValue("uid"));
			if (u != null && (q.isEmpty() || u.getString("nickname").contains(q)
					|| (m.getString("nickname") != null && m.getString("nickname").contains(q)))) {
				all.add(m);
			}
		}
		Collections.sort(all, (a, b) -> a.getIntValue("level") != b.getIntValue("level")
				? a.getIntValue("level") - b.getIntValue("level") : Long.compare(a.getLongValue("id"), b.getLongValue("id")));
		int from = Math.max(0, r.integer("ver"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<JSONObject> page = Api.offsetPage(all, r);
		for (int i = 0; i < page.size(); i++) {
			JSONObject m = page.get(i);
			JSONObject u = Api.userInfo(m.getIntValue("uid"), Api.viewer(r));
			u.put("level", m.getIntValue("level"));
			if (m.getString("nickname") != null) {
				u.put("nickname", m.getString("nickname"));
			}
			u.put("ver", from + i + 1);
			rows.add(u);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", all.size());
		return o;
	}

	// ---- saved chat groups ----

	static Object savedGroups(Req r) {
		int uid = Api.viewer(r);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject s : Api.page(Store.find("saved", x -> x.getIntValue("uid") == uid), r, "ver")) {
			JSONObject t = TalkApi.groupById(s.getString("groupId"));
			JSONObject o = new JSONObject();
			o.put("groupId", s.getString("groupId"));
			o.put("name", t != null ? t.getString("name") : s.getString("groupName"));
			o.put("url", t != null ? TalkApi.groupImage(t) : null);
			o.put("owner", t != null && t.getIntValue("owner") == uid ? 1 : 0);
			o.put("ver", s.getLongValue("id"));
			rows.add(o);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", rows.size());
		return o;
	}

	static JSONObject saved(int uid, String groupId) {
		return Store.first("saved", x -> x.getIntValue("uid") == uid && x.getString("groupId").equals(groupId));
	}

	static Object savedCheck(Req r) {
		int uid = Api.auth(r);
		JSONObject o = Api.ok();
		o.put("collected", saved(uid, r.str("groupId")) != null ? 1 : 0);
		return o;
	}

	/** contacts/group/{add|del}/{from}. */
	static Object saveGroup(Req r) {
		int uid = Api.auth(r);
		String groupId = r.str("groupId");
		if (groupId.isEmpty()) {
			throw Api.refuse("群不存在");
		}
		Store.removeWhere("saved", x -> x.getIntValue("uid") == uid && x.getString("groupId").equals(groupId));
		if (r.var(0).equals("add")) {
			JSONObject s = new JSONObject();
			s.put("uid", uid);
			s.put("groupId", groupId);
			s.put("groupName", r.str("groupName"));
			s.put("themeId", r.lng("themeId"));
			s.put("from", r.var(1));
			Store.insert("saved", s);
		}
		return Api.ok();
	}
}
