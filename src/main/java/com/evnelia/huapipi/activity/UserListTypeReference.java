/*
 * Keeps a reference to its AtUserFansCallback. The type argument in the extends clause is what the
 * parser reads.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.pipi.android.api.ApiResponse;

/**
 * Subclassing captures ApiResponse<UserInfo2>, so fastjson parses the rows as UserInfo2.
 */
class UserListTypeReference extends TypeReference<ApiResponse<UserInfo2>> {
	final AtUserFansCallback owner;

	UserListTypeReference(AtUserFansCallback owner) {
		this.owner = owner;
	}
}
