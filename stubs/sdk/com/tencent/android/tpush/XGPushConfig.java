/* Stand-in for the Tencent XG push SDK's XGPushConfig: there is no SDK log to switch, so enableDebug does nothing. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static void enableDebug(Context context, boolean debug) {
	}
}
