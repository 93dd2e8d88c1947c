/*
 * Subclassing TypeReference captures ApiResponse<GroupMember> at runtime, so fastjson can build
 * GroupMember rows for the member-list reply.
 */
package com.evnelia.huapipi.activity.chat;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.GroupMember;
import com.pipi.android.api.ApiResponse;

class GroupMemberListTypeReference extends TypeReference<ApiResponse<GroupMember>> {
    final GroupMemberListCallback owner;

    GroupMemberListTypeReference(GroupMemberListCallback groupMemberListCallback) {
        this.owner = groupMemberListCallback;
    }
}
