/* Stand-in for the app's backend server: devices, SMS codes, registration, login, tokens, chat
 * credentials, profiles, follows and user lists. */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AccountApi {

	private static final Random random = new Random();

	static void routes(Router r) {
		r.any("device/regist.do", AccountApi::registerDevice);
		r.any("smscode", AccountApi::smsCode);
		r.any("userinfo/regist.do", AccountApi::register);
		r.any("userinfo/login.do", AccountApi::login);
		r.any("passport/userinfo/mdfpwd", AccountApi::resetPassword);
		r.any("passport/userinfo/updatepwd", AccountApi::setPipiNo);
		r.any("passport/userinfo/checkpwd", AccountApi::checkPassword);
		r.any("passport/userinfo/atoken/update.do", AccountApi::refreshToken);
		r.any("easemob/userinfo", AccountApi::chatCredentials);
		r.any("easemob/user/property", AccountApi::chatUsers);
		r.any("userinfo/basic.do", AccountApi::profile);
		r.any("passport/userinfo/update.do", AccountApi::updateProfile);
		r.any("passport/userinfo/updatePortrait.do", AccountApi::updatePortrait);
		r.any("userinfo/v2/updateBackground.do", AccountApi::updateBackground);
		r.any("userinfo/search", AccountApi::search);
		r.any("userinfo/v2/append.do", AccountApi::stats);
		r.any("userinfo/append.do", AccountApi::stats);
		r.any("userinfo/rcmd", AccountApi::recommended);
		r.any("follow/*", AccountApi::follow);
		r.any("user/fans", AccountApi::fans);
		r.any("user/follows", AccountApi::followList);
		r.any("friend/list", AccountApi::friends);
		r.any("userinfo/*", AccountApi::ranking);
	}

	static Object registerDevice(Req r) {
		String code = r.str("code");
		JSONObject d = Store.first("device", o -> o.getString("code").equals(code));
		if (d == null) {
			d = new JSONObject();
			d.put("code", code);
			d.put("model", r.str("model"));
			d.put("channel", r.str("channel"));
			Store.insert("device", d);
		}
		JSONObject o = Api.ok();
		o.put("deviceId", String.valueOf(d.getLongValue("id")));
		return o;
	}

	/** There is no SMS here: the code is printed to the log and kept for the mobile. */
	static Object smsCode(Req r) {
		String mobile = r.str("mobile");
		if (mobile.isEmpty()) {
			throw Api.refuse("手机号不能为空");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		Store.removeWhere("sms", o -> o.getString("mobile").equals(mobile));
		JSONObject s = new JSONObject();
		s.put("mobile", mobile);
		s.put("code", code);
		s.put("type", r.str("type"));
		Store.insert("sms", s);
		System.out.println("server: SMS code for " + mobile + " (" + r.str("type") + "): " + code);
		return Api.ok();
	}

	static boolean smsMatches(String mobile, String code) {
		return !code.isEmpty()
				&& Store.first("sms", o -> o.getString("mobile").equals(mobile) && o.getString("code").equals(code)) != null;
	}

	static JSONObject byAccount(String account) {
		return Store.first("user", u -> account.equals(u.getString("mobile")) || account.equals(u.getString("pipino"))
				|| account.equals(u.getString("openid")));
	}

	/** The account the login or registration names (the client's key is username or account). */
	static String account(Req r) {
		for (String k : new String[] { "username", "account", "mobile", "openid" }) {
			if (r.has(k)) {
				return r.str(k);
			}
		}
		return "";
	}

	/** from=MOBILE registers a phone with an SMS code; QQ/WEIBO register the third-party id. */
	static Object register(Req r) {
		String from = r.has("from") ? r.str("from") : "MOBILE";
		String account = account(r);
		if (account.isEmpty()) {
			throw new Api.Refused(11, "注册失败");
		}
		if (byAccount(account) != null) {
			throw new Api.Refused(11, "该账号已注册");
		}
		JSONObject u = new JSONObject();
		if (from.equals("MOBILE")) {
			if (!smsMatches(account, r.str("mcode"))) {
				throw new Api.Refused(1101, "手机验证码错误");
			}
			Store.removeWhere("sms", o -> o.getString("mobile").equals(account));
			u.put("mobile", account);
			u.put("password", r.str("password"));
		} else {
			u.put("openid", account);
			u.put("password", r.str("password"));
		}
		u.put("from", from);
		Store.insert("user", u);
		int uid = u.getIntValue("id");
		u.put("uid", uid);
		u.put("nickname", r.has("nickname") ? r.str("nickname") : Store.data.getString("defaultNickname") + uid);
		u.put("sex", 0);
		u.put("sentence", "");
		u.put("exp", 0);
		u.put("portrait", r.files.containsKey("portraitFile") ? Api.saveFile("portrait", r.files.get("portraitFile")) : "");
		u.put("background", "");
		u.put("easeUsername", String.valueOf(uid));
		u.put("easePassword", Long.toHexString(random.nextLong()));
		return session(u, r.str("deviceId"), "注册成功");
	}

	/** Hands out a token for the user: {status:1, msg, uid, atoken}. */
	static JSONObject session(JSONObject u, String deviceId, String msg) {
		int uid = u.getIntValue("uid");
		JSONObject s = new JSONObject();
		s.put("uid", uid);
		s.put("deviceId", deviceId);
		s.put("atoken", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		Store.insert("session", s);
		JSONObject o = Api.ok();
		o.put("msg", msg);
		o.put("uid", uid);
		o.put("atoken", s.getString("atoken"));
		return o;
	}

	/** 1001 unknown user, 1012 wrong password, 1101 wrong SMS code (login by code). */
	static Object login(Req r) {
		String account = account(r);
		JSONObject u = byAccount(account);
		if (u == null) {
			throw new Api.Refused(1001, "用户不存在");
		}
		String password = r.str("password");
		if (password.isEmpty() && r.has("mcode")) {
			if (!smsMatches(account, r.str("mcode"))) {
				throw new Api.Refused(1101, "手机验证码错误");
			}
			Store.removeWhere("sms", o -> o.getString("mobile").equals(account));
		} else if (!password.equals(u.getString("password"))) {
			throw new Api.Refused(1012, "用户密码错误");
		}
		return session(u, r.str("deviceId"), "登录成功");
	}

	static Object resetPassword(Req r) {
		String mobile = r.str("mobile");
		JSONObject u = Store.first("user", o -> mobile.equals(o.getString("mobile")));
		if (u == null) {
			throw new Api.Refused(1001, "用户不存在");
		}
		if (!smsMatches(mobile, r.str("mcode"))) {
			throw new Api.Refused(1101, "手机验证码错误");
		}
		Store.removeWhere("sms", o -> o.getString("mobile").equals(mobile));
		u.put("password", r.str("password"));
		return session(u, r.str("deviceId"), "密码已修改");
	}

	static Object setPipiNo(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		String no = r.str("pipino");
		// an empty pipino with one already set changes the password only
		if (!no.isEmpty() || u.getString("pipino") == null) {
			if (u.getString("pipino") != null) {
				throw Api.refuse("皮皮号已设置，不能再改");
			}
			if (no.isEmpty() || byAccount(no) != null) {
				throw Api.refuse("该皮皮号已被使用");
			}
			u.put("pipino", no);
		}
		if (r.has("password")) {
			u.put("password", r.str("password"));
		}
		return Api.ok();
	}

	/** Status 1 when the user has a password of their own, else 0. */
	static Object checkPassword(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		if (u.getString("password") == null || u.getString("password").isEmpty()) {
			throw Api.refuse("未设置密码");
		}
		return Api.ok();
	}

	static Object refreshToken(Req r) {
		Api.auth(r);
		JSONObject o = Api.ok();
		o.put("uid", r.me);
		o.put("atoken", r.str("atoken"));
		return o;
	}

	static Object chatCredentials(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		JSONObject user = new JSONObject();
		user.put("username", u.getString("easeUsername"));
		user.put("password", u.getString("easePassword"));
		JSONObject o = Api.ok();
		o.put("user", user);
		return o;
	}

	/** Chat user names to users: {rows:[{uid (the chat name), nickname, portrait}]}. */
	static Object chatUsers(Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (String name : r.str("usernames").split(",")) {
			String n = name.trim();
			JSONObject u = Store.first("user", o -> n.equals(o.getString("easeUsername")));
			if (u != null) {
				JSONObject h = new JSONObject();
				h.put("uid", n);
				h.put("username", n);
				h.put("nickname", u.getString("nickname"));
				h.put("portrait", u.getString("portrait"));
				rows.add(h);
			}
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", rows.size());
		return o;
	}

	static Object profile(Req r) {
		JSONObject u = Api.mustUser(r.has("tuid") ? r.integer("tuid") : r.integer("uid"));
		int exp = u.getIntValue("exp");
		JSONObject o = Api.ok();
		o.put("uid", u.getIntValue("uid"));
		o.put("nickname", u.getString("nickname"));
		o.put("portrait", u.getString("portrait"));
		o.put("background", u.getString("background"));
		o.put("sentence", u.getString("sentence"));
		o.put("sex", u.getIntValue("sex"));
		o.put("ident", u.getString("ident"));
		o.put("pipino", u.getString("pipino"));
		o.put("level", Levels.level(exp));
		o.put("exp", exp);
		o.put("nextExp", Levels.nextExp(exp));
		o.put("isFullLevel", Levels.isFull(exp));
		o.put("suffix", "");
		return o;
	}

	static Object updateProfile(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		if (r.params.containsKey("nickname")) {
			if (r.str("nickname").isEmpty()) {
				throw Api.refuse("昵称不能为空");
			}
			u.put("nickname", r.str("nickname"));
		}
		if (r.has("sex")) {
			u.put("sex", r.integer("sex"));
		}
		if (r.params.containsKey("sentence")) {
			u.put("sentence", r.str("sentence"));
		}
		if (r.has("portraitUrl")) {
			u.put("portrait", r.str("portraitUrl"));
		}
		return Api.ok();
	}

	static Object updatePortrait(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		Req.Part p = r.files.get("portraitFile");
		if (p == null) {
			throw Api.refuse("没有头像文件");
		}
		u.put("portrait", Api.saveFile("portrait", p));
		JSONObject o = Api.ok();
		o.put("url", u.getString("portrait"));
		o.put("portrait", u.getString("portrait"));
		return o;
	}

	static Object updateBackground(Req r) {
		JSONObject u = Api.mustUser(Api.auth(r));
		u.put("background", r.str("url"));
		return Api.ok();
	}

	/** By nickname; ver = how many rows the app already shows. */
	static Object search(Req r) {
		String name = r.str("nickname");
		List<JSONObject> found = Store.find("user", u -> !name.isEmpty() && u.getString("nickname").contains(name));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : Api.offsetPage(found, r)) {
			rows.add(Api.userInfo(u.getIntValue("uid"), Api.viewer(r)));
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("ver", r.integer("ver") + rows.size());
		return o;
	}

	/** Counts for a user's page (UserStats), seen by uid. */
	static Object stats(Req r) {
		int tuid = r.integer("tuid");
		Api.mustUser(tuid);
		int viewer = Api.viewer(r);
		JSONObject o = Api.ok();
		o.put("paintings", FeedApi.mine(tuid, "painting").size());
		o.put("dynamics", FeedApi.mine(tuid, "imageText").size());
		o.put("huapics", Store.count("dyn", d -> d.getIntValue("uid") == tuid && d.getIntValue("level") == 1
				&& "pic".equals(d.getString("ftype"))));
		o.put("likes", Store.count("like", l -> l.getIntValue("owner") == tuid));
		o.put("collects", Store.count("collect", c -> c.getIntValue("uid") == tuid));
		o.put("follows", Store.count("follow", f -> f.getIntValue("uid") == tuid));
		o.put("fans", Store.count("follow", f -> f.getIntValue("tuid") == tuid));
		o.put("followIn", viewer != 0 && Api.follows(viewer, tuid) ? 1 : 0);
		JSONArray groups = new JSONArray();
		for (JSONObject m : Store.find("ppmember", m -> m.getIntValue("uid") == tuid && m.getIntValue("level") > 0)) {
			JSONObject g = GroupApi.group(m.getIntValue("groupno"));
			if (g != null) {
				JSONObject b = new JSONObject();
				b.put("groupno", g.getIntValue("groupno"));
				b.put("id", g.getString("groupId"));
				b.put("name", g.getString("name"));
				b.put("logoUrl", g.getString("logoUrl"));
				groups.add(b);
			}
		}
		o.put("ppgroups", groups.size());
		o.put("ppgroupList", groups);
		return o;
	}

	/** Users ranked by the likes their works got; the viewer and those it follows left out. */
	static Object recommended(Req r) {
		int viewer = Api.viewer(r);
		List<JSONObject> all = Store.find("user", u -> u.getIntValue("uid") != viewer && !Api.follows(viewer, u.getIntValue("uid")));
		return userPage(byLikes(all), r);
	}

	/** userinfo/{from}: a ranking of users; "new..." lists the newest, the others rank by likes got. */
	static Object ranking(Req r) {
		List<JSONObject> all = Store.find("user", u -> true);
		if (r.var(0).toLowerCase().contains("new")) {
			return userPage(Store.newest(all), r);
		}
		return userPage(byLikes(all), r);
	}

	static List<JSONObject> byLikes(List<JSONObject> users) {
		Collections.sort(users, (a, b) -> {
			int la = Store.count("like", l -> l.getIntValue("owner") == a.getIntValue("uid"));
			int lb = Store.count("like", l -> l.getIntValue("owner") == b.getIntValue("uid"));
			return la != lb ? lb - la : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
		});
		return users;
	}

	/** UserPage {rows[UserInfo2], total, ver = offset of the next page}. */
	static JSONObject userPage(List<JSONObject> ordered, Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject u : Api.offsetPage(ordered, r)) {
			rows.add(Api.userInfo(u.getIntValue("uid"), Api.viewer(r)));
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", ordered.size());
		o.put("ver", (long) (r.integer("ver") + rows.size()));
		return o;
	}

	static Object follow(Req r) {
		int uid = Api.auth(r);
		int tuid = (int) r.varLong(0);
		Api.mustUser(tuid);
		if (tuid == uid) {
			throw Api.refuse("不能关注自己");
		}
		boolean on = !r.has("followSrc") || r.integer("followSrc") == 1;
		Store.removeWhere("follow", f -> f.getIntValue("uid") == uid && f.getIntValue("tuid") == tuid);
		if (on) {
			JSONObject f = new JSONObject();
			f.put("uid", uid);
			f.put("tuid", tuid);
			Store.insert("follow", f);
		}
		return Api.ok();
	}

	static Object fans(Req r) {
		int tuid = r.integer("tuid");
		return followRows(Store.find("follow", f -> f.getIntValue("tuid") == tuid), "uid", r);
	}

	static Object followList(Req r) {
		int tuid = r.integer("tuid");
		return followRows(Store.find("follow", f -> f.getIntValue("uid") == tuid), "tuid", r);
	}

	/** FeedList {rows[FeedRef{id, uid, ver, createTime}], users, total}; ver = id of the last row. */
	static JSONObject followRows(List<JSONObject> all, String who, Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		java.util.Set<Integer> uids = Api.uids();
		for (JSONObject f : Api.page(all, r, "ver")) {
			JSONObject ref = new JSONObject();
			ref.put("id", f.getLongValue("id"));
			ref.put("uid", f.getIntValue(who));
			ref.put("ver", f.getLongValue("id"));
			ref.put("createTime", f.getLongValue("createTime"));
			rows.add(ref);
			uids.add(f.getIntValue(who));
		}
		int viewer = r.has("uid") ? Api.viewer(r) : r.integer("tuid");
		return Api.rows(rows, all.size(), uids, viewer);
	}

	/** Friends of the role-play screens: users who follow each other. */
	static Object friends(Req r) {
		int uid = Api.viewer(r);
		List<JSONObject> mutual = Store.find("follow", f -> f.getIntValue("uid") == uid && Api.follows(f.getIntValue("tuid"), uid));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : Api.page(mutual, r, "ver")) {
			JSONObject u = Api.userInfo(f.getIntValue("tuid"), uid);
			u.put("ver", f.getLongValue("id"));
			rows.add(u);
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		o.put("total", mutual.size());
		o.put("ver", rows.isEmpty() ? 0L : rows.get(rows.size() - 1).getLongValue("ver"));
		return o;
	}
}
