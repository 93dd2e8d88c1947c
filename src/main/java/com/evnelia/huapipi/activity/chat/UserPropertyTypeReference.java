/*
 * A fastjson TypeReference subclass that keeps ApiResponse<HxUser> available at runtime despite
 * erasure, so UserPropertyCallback can parse typed replies.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.pipi.android.api.ApiResponse;

class UserPropertyTypeReference extends TypeReference<ApiResponse<HxUser>> {
	final UserPropertyCallback owner;

	UserPropertyTypeReference(UserPropertyCallback owner) {
		this.owner = owner;
	}
}
