/* Stand-in for the app's backend server: cloud drafts (version check, layer upload, backup,
 * list, detail) and the storage uploads: the UpYun form post to /<bucket>/ (policy, signature,
 * file) that the app's storage keys from /initial sign. */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DraftApi {

	static void routes(Router r) {
		r.any("yun/paintings/verCheck", DraftApi::verCheck);
		r.any("yun/paintings/upcheck", DraftApi::verCheck);
		r.any("yun/painting/upload", DraftApi::uploadLayer);
		r.any("yun/paintings/uploadFile", DraftApi::uploadLayer);
		r.any("yun/painting/backup", DraftApi::backup);
		r.any("yun/paintings/list", DraftApi::list);
		r.any("yun/paintings/detail", DraftApi::detail);
		r.add("POST", "*", DraftApi::upyun);
	}

	static JSONObject mine(Req r, int uid) {
		JSONObject d = Store.get("draft", r.lng("ypid"));
		return d != null && d.getIntValue("uid") == uid ? d : null;
	}

	/** PaintSync {ver}: the cloud copy's version (0: none). */
	static Object verCheck(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mine(r, uid);
		JSONObject o = Api.ok();
		o.put("ver", d == null ? 0L : d.getLongValue("ver"));
		return o;
	}

	static Object uploadLayer(Req r) {
		Api.auth(r);
		Req.Part p = r.files.containsKey("imageFile") ? r.files.get("imageFile") : r.files.get("file");
		if (p == null || p.data.length == 0) {
			throw Api.refuse("没有文件");
		}
		JSONObject o = Api.ok();
		o.put("url", Api.saveFile("yun", p));
		return o;
	}

	/** Stores or replaces a draft with its layers (content: [{url, strokes, type, rank}]). */
	static Object backup(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mine(r, uid);
		if (d == null) {
			d = new JSONObject();
			d.put("uid", uid);
			Store.insert("draft", d);
			d.put("ypid", d.getLongValue("id"));
		}
		for (String k : new String[] { "tempUrl", "type", "from", "vcode", "url" }) {
			d.put(k, r.str(k));
		}
		d.put("pid", r.lng("pid"));
		d.put("tempId", r.lng("tempId"));
		d.put("strokes", r.integer("strokes"));
		d.put("canvasVer", r.integer("canvasVer"));
		d.put("mCreateTime", r.lng("mCreateTime"));
		d.put("mUpdateTime", r.lng("mUpdateTime"));
		JSONArray files = new JSONArray();
		if (r.has("content")) {
			for (Object o : JSON.parseArray(r.str("content"))) {
				JSONObject in = (JSONObject) o;
				JSONObject f = new JSONObject();
				f.put("ypid", d.getLongValue("ypid"));
				f.put("rank", in.getIntValue("rank"));
				f.put("type", in.getString("type"));
				f.put("url", in.getString("url"));
				f.put("strokes", in.getIntValue("strokes"));
				files.add(f);
			}
		}
		d.put("files", files);
		long now = Math.max(System.currentTimeMillis(), d.getLongValue("ver") + 1);
		d.put("ver", now);
		d.put("updateTime", now);
		JSONObject o = Api.ok();
		o.put("ypid", d.getLongValue("ypid"));
		o.put("ver", now);
		o.put("updateTime", now);
		return o;
	}

	/** The user's cloud drafts, newest backup first; ver = the ver of the last row shown. */
	static Object list(Req r) {
		int uid = Api.auth(r);
		List<JSONObject> all = Store.find("draft", d -> d.getIntValue("uid") == uid);
		all.sort((a, b) -> Long.compare(b.getLongValue("ver"), a.getLongValue("ver")));
		long ver = r.lng("ver");
		JSONArray rows = new JSONArray();
		for (JSONObject d : all) {
			if (ver > 0 && d.getLongValue("ver") >= ver) {
				continue;
			}
			JSONObject o = new JSONObject();
			o.put("ypid", d.getLongValue("ypid"));
			o.put("url", d.getString("url"));
			o.put("strokes", d.getIntValue("strokes"));
			o.put("status", 1);
			o.put("ver", d.getLongValue("ver"));
			o.put("mUpdateTime", d.getLongValue("mUpdateTime"));
			rows.add(o);
			if (rows.size() == Api.PAGE) {
				break;
			}
		}
		JSONObject o = Api.ok();
		o.put("rows", rows);
		return o;
	}

	static Object detail(Req r) {
		int uid = Api.auth(r);
		JSONObject d = mine(r, uid);
		if (d == null) {
			throw Api.refuse("云端草稿不存在");
		}
		JSONObject paint = new JSONObject();
		for (String k : new String[] { "ypid", "pid", "uid", "type", "from", "vcode", "url", "tempUrl", "tempId", "strokes",
				"mCreateTime", "mUpdateTime", "ver" }) {
			paint.put(k, d.get(k));
		}
		JSONObject o = Api.ok();
		o.put("paint", paint);
		o.put("file", d.getJSONArray("files"));
		return o;
	}

	// ---- UpYun form upload ----

	static String md5(String s) throws Exception {
		byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : h) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	static JSONObject space(String name) {
		for (Object o : Store.list("storage")) {
			if (((JSONObject) o).getString("space").equals(name)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	static Api.Http upyunError(int code, String message) {
		JSONObject o = new JSONObject();
		o.put("code", code);
		o.put("message", message);
		return new Api.Http(code, o);
	}

	/**
	 * POST /<bucket>/ with policy (base64 JSON: bucket, save-key, expiration...), signature =
	 * md5(policy + "&" + the bucket's key) and file. The file is kept under the save-key and
	 * served from the bucket's domain; the answer carries the path as url.
	 */
	static Object upyun(Req r) throws Exception {
		JSONObject space = space(r.var(0));
		if (space == null || !r.has("policy")) {
			return null;
		}
		String policy = r.str("policy");
		if (!md5(policy + "&" + space.getString("key")).equalsIgnoreCase(r.str("signature"))) {
			return upyunError(401, "Not accept, signature error");
		}
		JSONObject p;
		try {
			p = JSON.parseObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
		} catch (Exception e) {
			return upyunError(400, "Not accept, policy error");
		}
		// Only the policy's bucket is compared here. The policy's expiration is never read, unlike
		// UpYun's form API, which refuses a policy whose expiration time has passed.
		if (p == null || !space.getString("space").equals(p.getString("bucket"))) {
			return upyunError(401, "Not accept, bucket error");
		}
		Req.Part f = r.files.get("file");
		if (f == null || f.data.length == 0) {
			return upyunError(400, "Not accept, no file");
		}
		String key = p.getString("save-key");
		if (key == null || key.isEmpty()) {
			return upyunError(400, "Not accept, no save-key");
		}
		String path = key.startsWith("/") ? key.substring(1) : key;
		Store.putFile(space.getString("space") + "/" + path, f.data, Api.typeOf(path, f.contentType));
		JSONObject o = new JSONObject();
		o.put("code", 200);
		o.put("message", "ok");
		o.put("url", key);
		o.put("time", System.currentTimeMillis() / 1000);
		return o;
	}
}
