/*
 * Parses a member-list page and sorts the members of BasicGroupMemberActivity by level into
 * memberItems and pendingItems. A header is added to memberIds for each non-empty list.
 * groupedMembers is rebuilt from both lists, and then code 28 is sent. When the groupId given at
 * construction is 0, earlier pages are cleared first; any other value appends to what is loaded.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class MemberListResponseHandler extends JsonResponseHandler {

    private final long groupId;

    MemberListResponseHandler(final BasicGroupMemberActivity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    final BasicGroupMemberActivity activity;

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        ApiResponse<UserInfo2> result = ApiReportUtils.parseObject(content, new MemberListTypeReference(this), "http://api.artboard.example/paintings/list/");
        if (result.isSuccess() && CollectionUtils.isNotEmpty(result.getRows())) {
            // groupedMembers is cleared on every page and refilled from the accumulated lists.
            activity.groupedMembers.clear();
            if (groupId == 0L) {
                activity.memberItems.clear();
                activity.pendingItems.clear();
                activity.memberIds.clear();
            }
            for (UserInfo2 user : result.getRows()) {
                // Level 3 goes to pendingItems, shown under "组员". Every other level goes to
                // memberItems, shown under "组长及管理员".
                if (user.getLevel() == 3) {
                    activity.pendingItems.add(user);
                } else {
                    activity.memberItems.add(user);
                }
            }
            // The contains checks keep a header from being added twice when later pages append to
            // lists that already have one.
            if (CollectionUtils.isNotEmpty(activity.memberItems) && !activity.memberIds.contains("组长及管理员")) {
                activity.memberIds.add("组长及管理员");
            }
            if (CollectionUtils.isNotEmpty(activity.pendingItems) && !activity.memberIds.contains("组员")) {
                activity.memberIds.add("组员");
            }
            // memberItems is always added first, and pendingItems is added only when it has rows.
            activity.groupedMembers.add(activity.memberItems);
            if(CollectionUtils.isNotEmpty(activity.pendingItems)) {
                activity.groupedMembers.add(activity.pendingItems);
            }
            activity.handler.sendEmptyMessage(28);
        } else {
            // A failed or empty first page (groupId 0) sends 29, which shows the no-network
            // screen. A later page sends 31, which shows a toast.
            activity.handler.sendEmptyMessage(groupId == 0L ? 29 : 31);
        }
    }

}
