/*
 * Keeps the generic type ApiResponse<GroupSummary> for fastjson parsing in
 * GroupListResponseHandler. The owner reference is only stored.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.group.GroupSummary;
import com.pipi.android.api.ApiResponse;

class GroupListTypeReference extends TypeReference<ApiResponse<GroupSummary>> {
    final GroupListResponseHandler owner;

    GroupListTypeReference(final GroupListResponseHandler owner) {
        this.owner = owner;
    }
}
