/*
 * Extends ApiResult with a single long ver, which reads as 0 until set.
 */
package com.evnelia.huapipi.paint;

import com.pipi.android.api.ApiResult;

public class PaintSync extends ApiResult {

	private long ver;

	public long getVer() {
		return ver;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}
	
}
