/*
 * ApiResult subclass wrapping one GroupInfo; getGroup returns null until setGroup has been called.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class GroupResult extends ApiResult {
	private GroupInfo group;

	public GroupInfo getGroup() {
		return group;
	}

	public void setGroup(GroupInfo group) {
		this.group = group;
	}

}
