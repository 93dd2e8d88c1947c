/*
 * Keeps the generic type ApiResponse<UserInfo2> for fastjson parsing in MemberListResponseHandler.
 * The owner reference is only stored.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.pipi.android.api.ApiResponse;

class MemberListTypeReference extends TypeReference<ApiResponse<UserInfo2>> {
    final MemberListResponseHandler owner;

    MemberListTypeReference(final MemberListResponseHandler owner) {
        this.owner = owner;
    }
}
