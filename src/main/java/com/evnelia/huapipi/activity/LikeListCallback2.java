/*
 * Parses a page of the big like list into the like screen's shared state and reports the outcome
 * to its handler. It sends 3 when rows were added, 8 when the page was empty, and 4 on a failure
 * or an unsuccessful result.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeListCallback2 extends JsonResponseHandler {

    final LikeActivity likeActivity;

    LikeListCallback2(LikeActivity likeActivity) {
        this.likeActivity = likeActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        likeActivity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        UserPage userPage = ApiReportUtils.parseObject(content, UserPage.class, "http://api.sketchpad.example/like/v3/bigList/");
        if (userPage.isSuccess()) {
            // The total comes from the first successful reply only, while likeCount is still zero;
            // later pages leave it unchanged.
            if (likeActivity.likeCount == 0) {
                likeActivity.likeCount = userPage.getTotal();
            }
            if (CollectionUtils.isNotEmpty(userPage.getRows())) {
                // The version is updated only when rows arrive, so an empty page keeps the
                // previous value.
                likeActivity.version = userPage.getVer();
                likeActivity.likeList.addAll(userPage.getRows());
                likeActivity.handler.sendEmptyMessage(3);
            } else {
                likeActivity.handler.sendEmptyMessage(8);
            }
        } else {
            likeActivity.handler.sendEmptyMessage(4);
        }
    }
}
