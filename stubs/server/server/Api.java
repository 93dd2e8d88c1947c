/* Stand-in for the app's backend server: what the handlers share: the envelopes ({status, msg},
 * status 1 = success), the token check, paging by ver and the user rows (UserInfo2) every list
 * carries for the uids it names. */
package server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Api {

	public static final int PAGE = 20;

	/** A refused request: answered as {status, msg}. */
	public static class Refused extends RuntimeException {
		final int status;

		public Refused(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	/** An answer with its own HTTP status (the storage upload's errors). */
	public static class Http {
		final int code;
		final Object body;

		public Http(int code, Object body) {
			this.code = code;
			this.body = body;
		}
	}

	public static JSONObject ok() {
		JSONObject o = new JSONObject();
		o.put("status", 1);
		o.put("msg", "ok");
		// the older screens read code (0 = ok)
		o.put("code", 0);
		return o;
	}

	public static JSONObject fail(int status, String msg) {
		JSONObject o = new JSONObject();
		o.put("status", status);
		o.put("msg", msg);
		// the group-create and note screens show the reason from "message"
		o.put("message", msg);
		o.put("code", status == 0 ? -1 : status);
		return o;
	}

	public static Refused refuse(String msg) {
		return new Refused(0, msg);
	}

	/** Checks uid + atoken against the tokens handed out; returns the uid. */
	public static int auth(Req r) {
		int uid = r.integer("uid");
		String token = r.str("atoken");
		JSONObject s = Store.first("session", o -> o.getIntValue("uid") == uid && o.getString("atoken").equals(token));
		if (uid == 0 || token.isEmpty() || s == null) {
			throw new Refused(10000, "请重新登录");
		}
		r.me = uid;
		return uid;
	}

	/** The viewing user of a read (uid, unchecked; 0 when absent). */
	public static int viewer(Req r) {
		return r.integer("uid");
	}

	public static JSONObject user(int uid) {
		return Store.get("user", uid);
	}

	public static JSONObject mustUser(int uid) {
		JSONObject u = user(uid);
		if (u == null) {
			throw new Refused(1001, "用户不存在");
		}
		return u;
	}

	public static boolean follows(int uid, int tuid) {
		return Store.first("follow", f -> f.getIntValue("uid") == uid && f.getIntValue("tuid") == tuid) != null;
	}

	/** A user as the app's UserInfo2 reads it, seen by viewer (followsrc). */
	public static JSONObject userInfo(int uid, int viewer) {
		JSONObject u = user(uid);
		JSONObject o = new JSONObject();
		o.put("uid", uid);
		if (u == null) {
			return o;
		}
		o.put("nickname", u.getString("nickname"));
		o.put("name", u.getString("nickname"));
		o.put("portrait", u.getString("portrait"));
		o.put("sex", u.getIntValue("sex"));
		o.put("level", Levels.level(u.getIntValue("exp")));
		o.put("sentence", u.getString("sentence"));
		o.put("ident", u.getString("ident"));
		o.put("status", 1);
		o.put("ver", uid);
		o.put("followsrc", viewer != 0 && follows(viewer, uid) ? 1 : 0);
		return o;
	}

	public static JSONArray users(Collection<Integer> uids, int viewer) {
		JSONArray a = new JSONArray();
		for (int uid : new LinkedHashSet<Integer>(uids)) {
			if (uid != 0 && user(uid) != null) {
				a.add(userInfo(uid, viewer));
			}
		}
		return a;
	}

	/** Rows newest first, those older than the ver the app sent (none sent: from the top). */
	public static List<JSONObject> page(List<JSONObject> rows, Req r, String verKey) {
		Store.newest(rows);
		long ver = r.lng(verKey);
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows) {
			if (ver > 0 && o.getLongValue("id") >= ver) {
				continue;
			}
			out.add(o);
			if (out.size() == PAGE) {
				break;
			}
		}
		return out;
	}

	/** Rows in the given order, from the offset the app sent as ver. */
	public static <T> List<T> offsetPage(List<T> rows, Req r) {
		int from = Math.max(0, r.integer("ver"));
		return new ArrayList<T>(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size())));
	}

	/** {status:1, rows:[...], total, users:[...]}: the list shape most screens read. */
	public static JSONObject rows(List<?> rows, int total, Set<Integer> uids, int viewer) {
		JSONObject o = ok();
		o.put("rows", rows);
		o.put("total", total);
		o.put("users", users(uids, viewer));
		return o;
	}

	public static Set<Integer> uids() {
		return new LinkedHashSet<Integer>();
	}

	public static List<Integer> csvInts(String s) {
		List<Integer> out = new ArrayList<Integer>();
		for (String p : s.split(",")) {
			try {
				out.add(Integer.parseInt(p.trim()));
			} catch (NumberFormatException e) {
				// skips blanks
			}
		}
		return out;
	}

	/** Turns a path stored in the data ("/files/...") into a URL of this server. */
	public static String abs(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http")) {
			return path;
		}
		return Server.getBaseUrl() + (path.startsWith("/") ? "" : "/") + path;
	}

	/** Stores an uploaded file under files/<dir>/<id><ext> and returns its URL. */
	public static String saveFile(String dir, Req.Part p) {
		String name = p.fileName == null ? "" : p.fileName;
		int dot = name.lastIndexOf('.');
		String ext = dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg";
		String path = dir + "/" + Store.nextId() + ext;
		Store.putFile(path, p.data, typeOf(ext, p.contentType));
		return Server.getBaseUrl() + "/files/" + path;
	}

	static String typeOf(String name, String given) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".gif")) {
			return "image/gif";
		}
		return given == null || given.isEmpty() ? "application/octet-stream" : given;
	}
}
