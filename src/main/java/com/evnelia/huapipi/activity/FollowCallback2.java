/*
 * Handles the result of a follow or unfollow request for OpusActivity. Action 1 means unfollow and
 * any other value means follow, as the flag update and the toast texts show. On a successful
 * result it updates the follow flag in userInfo and requests the appended info again. In every
 * other case it posts a toast runnable to the UI thread.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * FollowCallback2 - OpusActivity 内部 Handler
 *
 */
class FollowCallback2 extends JsonResponseHandler {
    final OpusActivity activity;
    private final int action;

    FollowCallback2(OpusActivity activity, int action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.runOnUiThread(new FollowErrorToastRunnable(this, action));
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        ApiResult apiResult = ApiReportUtils.parseObject(
                response, ApiResult.class, "http://api.doodle.example/follow/");
        if (apiResult.isSuccess()) {
            // contactSource is changed only when the server reports success.
            this.activity.contactSource = "1";
            if (action == 1) {
                // After a successful unfollow the follow flag becomes 0; any other action sets it
                // to 1.
                this.activity.userInfo.setFollowIn(0);
            } else {
                this.activity.userInfo.setFollowIn(1);
            }
            // The appended user info is fetched again after the change.
            this.activity.getAppend();
        } else {
            this.activity.runOnUiThread(new FollowResultToastRunnable(this, action));
        }
    }
}
