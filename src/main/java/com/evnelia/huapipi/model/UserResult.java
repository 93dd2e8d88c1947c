/*
 * ApiResult subclass wrapping one GroupMember in user, which is null until setUser is called.
 */
package com.evnelia.huapipi.model;

import com.pipi.android.api.ApiResult;

public class UserResult extends ApiResult {
	private GroupMember user;

	public GroupMember getUser() {
		return user;
	}

	public void setUser(GroupMember user) {
		this.user = user;
	}

}
