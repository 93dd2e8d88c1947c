/*
 * Turns the response to the friendAskUrl request into a message for ChatGoodFriendActivity's
 * handler. It sends 28 when the parsed ApiResult reports success. It sends 29 both on a network
 * failure and on a rejected reply, so the handler cannot tell those two apart.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class GoodFriendCallback extends JsonResponseHandler {
    final ChatGoodFriendActivity activity;

    GoodFriendCallback(ChatGoodFriendActivity chatGoodFriendActivity) {
        this.activity = chatGoodFriendActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        if (ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.friendAskUrl).isSuccess()) {
            this.activity.handler.sendEmptyMessage(28);
        } else {
            this.activity.handler.sendEmptyMessage(29);
        }
    }
}
