/*
 * Captures the full generic type ApiResponse<RoleInfo>, so fastjson parses role-list replies into
 * RoleInfo rows.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.RoleInfo;
import com.pipi.android.api.ApiResponse;

class CharacterAllTypeReference extends
		TypeReference<ApiResponse<RoleInfo>> {
	final CharacterAllResponseHandler owner;

	CharacterAllTypeReference(CharacterAllResponseHandler owner) {
		this.owner = owner;
	}
}
