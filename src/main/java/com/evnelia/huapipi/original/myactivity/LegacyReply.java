/*
 * Reads the numeric code from a JSON reply envelope, so every handler here tests success the same
 * way; ok is true only for code 0.
 */
package com.evnelia.huapipi.original.myactivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The envelope of the older screens' answers: code 0 is success, 10000 asks the user to log in
 * again; the payload sits beside it.
 */
final class LegacyReply {
	static final int OK = 0;
	static final int LOGIN_AGAIN = 10000;

	private LegacyReply() {
	}

	/** The answer's code, or -1 for an answer that is not a JSON object. */
	static int code(String response) {
		try {
			JSONObject o = JSON.parseObject(response);
			// A JSON object without a code key also gives -1. That value matches neither OK nor
			// LOGIN_AGAIN, so such an answer is never ok.
			if (o != null && o.containsKey("code")) {
				return o.getIntValue("code");
			}
		} catch (RuntimeException e) {
			// not JSON: no code
		}
		return -1;
	}

	static boolean ok(String response) {
		return code(response) == OK;
	}
}
