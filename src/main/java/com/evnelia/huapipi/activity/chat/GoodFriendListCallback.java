/*
 * Handles one page of the friend-list response for the friend-picker activity. It appends the rows
 * to activity.likeUsers and signals the activity's handler. A network failure or an unsuccessful
 * reply sends message 4, a page with rows sends 3, and an empty page sends 8.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class GoodFriendListCallback extends JsonResponseHandler {

    final ChatGoodFriendActivity activity;

    GoodFriendListCallback(ChatGoodFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);

    }

    @Override
    public void onSuccess(int i, String content) {
        UserPage userPage = ApiReportUtils.parseObject(content, UserPage.class, ApiUrls.friendListUrl);
        if (userPage.isSuccess()) {
            // listIndex is filled from the server's total only while it is still 0, so the first
            // successful page sets it and later pages leave it alone. If the total itself is 0,
            // listIndex stays 0 and is set again by the next page.
            if (activity.listIndex == 0) {
                activity.listIndex = userPage.getTotal();
            }
            if (CollectionUtils.isNotEmpty(userPage.getRows())) {
                // The friend version is updated only when the page actually carried rows.
                activity.friendVersion = userPage.getVer();
                activity.likeUsers.addAll(userPage.getRows());
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
