/*
 * Passes the full generic type ApiResponse<RoleInfo> to fastjson, so each row of the parsed
 * response is built as a RoleInfo.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.RoleInfo;

class MembersTypeReference extends
		TypeReference<com.pipi.android.api.ApiResponse<RoleInfo>> {

	MembersTypeReference(MembersResponseHandler membersresponsehandler) {
		outer = membersresponsehandler;
	}

	final MembersResponseHandler outer;
}
