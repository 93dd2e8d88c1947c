/*
 * Receives the basic user-info response for OpusActivity and parses it into a PlayerProfile stored
 * in activity.userDetail. It signals the activity handler with message 1 on success, or 2 on a
 * failed call or an unsuccessful result.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * BasicInfoCallback - OpusActivity 内部 Handler
 *
 */
class BasicInfoCallback extends JsonResponseHandler {
    final OpusActivity activity;

    BasicInfoCallback(OpusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // userDetail is replaced on every HTTP success, whatever the result says. LoadChatRunnable
        // later reads the chat partner's nickname from this field.
        this.activity.userDetail = ApiReportUtils.parseObject(
                response, PlayerProfile.class, "http://user.doodle.example/userinfo/basic.do");
        if (this.activity.userDetail.isSuccess()) {
            this.activity.handler.sendEmptyMessage(1);
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
