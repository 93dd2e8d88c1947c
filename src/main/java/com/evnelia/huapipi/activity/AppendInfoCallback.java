/*
 * Handles the response to the appended user-info request for OpusActivity. A failed call, or a
 * parsed result that is not successful, posts message 29 to the activity handler. A successful
 * result is kept in activity.userInfo and posts 28.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.UserStats;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * AppendInfoCallback - OpusActivity 内部 Handler
 *
 */
class AppendInfoCallback extends JsonResponseHandler {
    final OpusActivity activity;

    AppendInfoCallback(OpusActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        // userInfo is overwritten before the success check, so an unsuccessful result still
        // replaces the stats the activity held before.
        this.activity.userInfo = ApiReportUtils.parseObject(
                response, UserStats.class,
                "http://api.doodle.example/userinfo/v2/append.do");
        if (this.activity.userInfo.isSuccess()) {
            this.activity.handler.sendEmptyMessage(28);
        } else {
            this.activity.handler.sendEmptyMessage(29);
        }
    }
}
