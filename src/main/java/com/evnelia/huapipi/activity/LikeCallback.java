/*
 * Handles the response to a like request from either the friend or the latest activity; the
 * constructor used decides which one of activity and latestActivity is set. A successful like is
 * followed by a request for the item's small like list, which LikeListCallback answers for the
 * friend activity and LoadSmallListCallback for the latest one. Any failure posts message 12 to
 * the owning activity's handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class LikeCallback extends JsonResponseHandler {
    final FriendActivity activity;
    final LatestActivity latestActivity;
    /**
     * Holds the aid given to the constructor; it becomes the last path segment of the small like
     * list request.
     */
    private final long userId;
    private final int position;

    LikeCallback(FriendActivity activity, long aid, int position) {
        this.activity = activity;
        latestActivity = null;
        userId = aid;
        this.position = position;
    }

    LikeCallback(LatestActivity activity, long aid, int position) {
        this.activity = null;
        latestActivity = activity;
        userId = aid;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        (activity != null ? activity.handler : latestActivity.handler).sendEmptyMessage(12);
    }

    @Override
    public void onSuccess(int status, String response) {
        super.onSuccess(status, response);
        ApiResult apiResult = ApiReportUtils.parseObject(response, ApiResult.class, "http://api.sketchpad.example/like/v3/");
        if (apiResult.isSuccess()) {
            RequestParams params = new RequestParams();
            // The follow-up request carries only the current user id as uid.
            params.put("uid",new StringBuilder(String.valueOf(AppState.userId)).toString());
            AppState.uploadQueue.get("http://api.sketchpad.example/like/v3/smallList/l1/" + userId,
                    params, activity != null ? new LikeListCallback(this, position) : new LoadSmallListCallback(latestActivity, position));
        } else {
            (activity != null ? activity.handler : latestActivity.handler).sendEmptyMessage(12);
        }
    }
}
