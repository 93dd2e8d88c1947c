/* Stand-in for the TalkingData analytics SDK (TCAgent): no analytics service is reachable, so every call does nothing. */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
