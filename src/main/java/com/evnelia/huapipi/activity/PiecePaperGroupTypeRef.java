/*
 * Carries the ApiResponse<JoinRequest> type through fastjson's TypeReference so list replies parse
 * into JoinRequest rows; owner is only stored.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.JoinRequest;
import com.pipi.android.api.ApiResponse;

class PiecePaperGroupTypeRef extends TypeReference<ApiResponse<JoinRequest>>{
	final PiecePaperGroupLoadCallback owner;
	PiecePaperGroupTypeRef(PiecePaperGroupLoadCallback piecePaperAddActivity) {
		owner = piecePaperAddActivity;
	}
}
