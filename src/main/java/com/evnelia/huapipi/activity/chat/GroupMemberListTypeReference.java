package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.api.GroupData.MemberInfo;
import com.pipi.android.api.ApiResponse;

/**
 * Carries the full generic type ApiResponse<MemberInfo> to fastjson, which erasure would otherwise
 * lose.
 */
class GroupMemberListTypeReference extends TypeReference<ApiResponse<MemberInfo>> {
    final GroupMemberListCallback owner;

    GroupMemberListTypeReference(GroupMemberListCallback groupMemberListCallback) {
        this.owner = groupMemberListCallback;
    }
}
