/*
 * Captures the full generic type ApiResponse<Attachment>, so fastjson parses role-trait list
 * replies into Attachment rows.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.api.GroupData.Attachment;
import com.pipi.android.api.ApiResponse;

class CharacterViewTypeReference extends
		TypeReference<ApiResponse<Attachment>> {
	final CharacterViewResponseHandler owner;

	CharacterViewTypeReference(CharacterViewResponseHandler owner) {
		this.owner = owner;
	}
}
