/*
 * Handles the reply to a request that changes the followsrc value of one user in
 * IntersetActivity's likeList. On success it updates that entry and sends message 13, which makes
 * the handler push likeList into the adapter. A failed request or an unsuccessful reply sends 14.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class FollowCallback extends JsonResponseHandler {
    final IntersetActivity activity;
    /**
     * When followFlag is 1, setFollowsrc stores 1; any other value stores 0.
     */
    private final int followFlag;
    /**
     * position indexes likeList, so the list must still hold that entry when the reply arrives.
     */
    private final int position;

    FollowCallback(IntersetActivity activity, int i, int i2) {
    	this.activity = activity;
        this.followFlag = i;
        this.position = i2;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(14);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class, "http://api.sketchboard.example/follow/");
        if (result.isSuccess()) {
            if (this.followFlag == 1) {
                ((UserInfo2) activity.likeList.get(this.position)).setFollowsrc(1);
            } else {
                ((UserInfo2) activity.likeList.get(this.position)).setFollowsrc(0);
            }
            activity.handler.sendEmptyMessage(13);
            return;
        }
        activity.handler.sendEmptyMessage(14);
    }
}
