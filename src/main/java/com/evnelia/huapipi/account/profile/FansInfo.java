/*
 * A plain holder for one long, ver, reachable only through its getter and setter; a new instance
 * holds 0.
 */
package com.evnelia.huapipi.account.profile;

/**
 * The data part of a fans page: ver, which marks the fans as read up to that page.
 */
public class FansInfo {
	private long ver;

	public long getVer() {
		return ver;
	}

	public void setVer(long ver) {
		this.ver = ver;
	}
}
