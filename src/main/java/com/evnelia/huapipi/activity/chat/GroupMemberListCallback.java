/*
 * Parses a member-list page into YucGroupMemberActivity.response and appends its rows to members,
 * then signals the handler. It sends 3 when rows arrived and 8 when a successful page was empty.
 * It sends 4 on a network failure or an unsuccessful reply.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class GroupMemberListCallback extends JsonResponseHandler {
    final YucGroupMemberActivity activity;

    GroupMemberListCallback(YucGroupMemberActivity YucGroupMemberActivity) {
        this.activity = YucGroupMemberActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int statusCode, String role) {
        super.onSuccess(statusCode, role);
        // The TypeReference subclass keeps the generic type ApiResponse<GroupMember>, so the rows
        // parse as GroupMember objects.
        this.activity.response = ApiReportUtils.parseObject(role, new GroupMemberListTypeReference(this), ApiUrls.talkcGroupUserListUrl);
        if (this.activity.response.isSuccess()) {
            if (CollectionUtils.isNotEmpty(this.activity.response.getRows())) {
                // Rows are appended and never replaced, so each further page grows the list and
                // the adapter shows the cumulative result.
                this.activity.members.addAll(this.activity.response.getRows());
                this.activity.handler.sendEmptyMessage(3);
                return;
            }
            this.activity.handler.sendEmptyMessage(8);
            return;
        }
        this.activity.handler.sendEmptyMessage(4);
    }
}
