/*
 * Converts pixel sizes to sp by dividing by the display's scaledDensity, so 48 px at a
 * scaledDensity of 3.0 is 16 sp.
 */
package com.evnelia.huapipi.util;

import android.content.Context;

public class DisplayUtil {

	/**
	 * Pixels to scaled pixels (sp) at the device's font scale.
	 */
	public static float px2sp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

}
