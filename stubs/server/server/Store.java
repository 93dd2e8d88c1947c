/* Stand-in for the app's backend server: everything it keeps, in memory. Rows are JSON objects
 * in named tables; one counter hands out every id, so ids also order rows in time (ver). The
 * fixed data (themes, channels, modules, version...) is read from data.json at start. */
package server;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Store {

	/** The fixed data no user makes. */
	public static JSONObject data = new JSONObject();

	private static long seq = 1000;
	private static final Map<String, LinkedHashMap<Long, JSONObject>> tables = new HashMap<String, LinkedHashMap<Long, JSONObject>>();

	/** Stored files by path under /files/, and their content types. */
	private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static final Map<String, String> fileTypes = new HashMap<String, String>();

	static synchronized void reset() {
		tables.clear();
		files.clear();
		fileTypes.clear();
		// seq runs on: the chat stand-in's accounts live for the whole process, keyed by uid
	}

	public static synchronized long nextId() {
		return ++seq;
	}

	public static synchronized LinkedHashMap<Long, JSONObject> table(String name) {
		LinkedHashMap<Long, JSONObject> t = tables.get(name);
		if (t == null) {
			t = new LinkedHashMap<Long, JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** Stores a row under a new id (kept in "id") and the current time ("createTime"). */
	public static synchronized JSONObject insert(String table, JSONObject row) {
		long id = nextId();
		row.put("id", id);
		row.put("createTime", System.currentTimeMillis());
		table(table).put(id, row);
		return row;
	}

	public static synchronized JSONObject get(String table, long id) {
		return table(table).get(id);
	}

	public static synchronized JSONObject remove(String table, long id) {
		return table(table).remove(id);
	}

	public static synchronized List<JSONObject> find(String table, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : table(table).values()) {
			if (p.test(o)) {
				out.add(o);
			}
		}
		return out;
	}

	public static synchronized JSONObject first(String table, Predicate<JSONObject> p) {
		for (JSONObject o : table(table).values()) {
			if (p.test(o)) {
				return o;
			}
		}
		return null;
	}

	public static int count(String table, Predicate<JSONObject> p) {
		return find(table, p).size();
	}

	public static synchronized void removeWhere(String table, Predicate<JSONObject> p) {
		table(table).values().removeIf(p);
	}

	/** Newest first. */
	public static List<JSONObject> newest(List<JSONObject> rows) {
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("id"), a.getLongValue("id"));
			}
		});
		return rows;
	}

	public static synchronized void putFile(String path, byte[] bytes, String type) {
		files.put(path, bytes);
		fileTypes.put(path, type);
	}

	public static synchronized byte[] file(String path) {
		return files.get(path);
	}

	public static synchronized String fileType(String path) {
		return fileTypes.get(path);
	}

	/**
	 * Reads data.json: from the given file, else the class path (server/data.json), else from
	 * stubs/server/server/data.json under the working directory.
	 */
	static void loadData(String file) throws Exception {
		String text = null;
		if (file != null) {
			text = new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
		} else {
			InputStream in = Store.class.getResourceAsStream("/server/data.json");
			if (in != null) {
				text = new String(Req.readAll(in), StandardCharsets.UTF_8);
				in.close();
			} else {
				File f = new File("stubs/server/server/data.json");
				text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			}
		}
		// "{base}" in the data stands for this server's address.
		data = JSON.parseObject(text.replace("{base}", Server.getBaseUrl()));
		// The images and downloads the data names are served like uploads.
		JSONObject shipped = data.getJSONObject("files");
		if (shipped != null) {
			for (String path : shipped.keySet()) {
				JSONObject f = shipped.getJSONObject(path);
				byte[] bytes = f.containsKey("base64") ? java.util.Base64.getDecoder().decode(f.getString("base64"))
						: f.getString("text").getBytes(StandardCharsets.UTF_8);
				putFile(path, bytes, f.getString("type"));
			}
		}
	}

	public static JSONArray list(String key) {
		JSONArray a = data.getJSONArray(key);
		return a == null ? new JSONArray() : a;
	}
}
