/* Stand-in for the app's backend server: user levels from experience, by the thresholds in
 * data.json ("levels": the experience each level starts at). */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class Levels {

	public static int level(int exp) {
		JSONArray t = Store.list("levels");
		int level = 1;
		for (int i = 0; i < t.size(); i++) {
			if (exp >= t.getIntValue(i)) {
				level = i + 1;
			}
		}
		return level;
	}

	/** Experience needed for the next level; at the top, the top threshold. */
	public static int nextExp(int exp) {
		JSONArray t = Store.list("levels");
		for (int i = 0; i < t.size(); i++) {
			if (exp < t.getIntValue(i)) {
				return t.getIntValue(i);
			}
		}
		return t.isEmpty() ? 0 : t.getIntValue(t.size() - 1);
	}

	public static int isFull(int exp) {
		JSONArray t = Store.list("levels");
		return !t.isEmpty() && exp >= t.getIntValue(t.size() - 1) ? 1 : 0;
	}

	/** Adds experience to a user and answers the LevelInfo the app shows (old and new). */
	public static JSONObject gain(JSONObject user, int gain) {
		int old = user.getIntValue("exp");
		int now = old + gain;
		user.put("exp", now);
		JSONObject o = Api.ok();
		o.put("gainExp", gain);
		o.put("oldExp", old);
		o.put("oldLevel", level(old));
		o.put("oldNextExp", nextExp(old));
		o.put("exp", now);
		o.put("level", level(now));
		o.put("nextExp", nextExp(now));
		o.put("isFullLevel", isFull(now));
		return o;
	}
}
