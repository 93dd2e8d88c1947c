/*
 * ApiResult subclass carrying a list of UserInfo2 rows and a ver.
 */
package com.evnelia.huapipi.model;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.pipi.android.api.ApiResult;

import java.util.List;

public class SyncResult extends ApiResult {
	private List<UserInfo2> rows;
	/**
	 * ver is an int here, unlike the long ver fields on GroupInfo and GroupMember.
	 */
	private int ver;

	public List<UserInfo2> getRows() {
		return rows;
	}

	public int getVer() {
		return ver;
	}

	public void setRows(List<UserInfo2> rows) {
		this.rows = rows;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

}
