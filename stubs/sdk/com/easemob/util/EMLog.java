/* Stand-in for the Easemob chat SDK: its logger, on android.util.Log while debug mode is on. */
package com.easemob.util;

import android.util.Log;

public class EMLog {
	/** Set by EMChat.setDebugMode. */
	public static boolean debugMode = true;

	public static void d(String tag, String msg) {
		if (debugMode) {
			Log.d(tag, msg);
		}
	}
}
