/*
 * Handles the user-page reply for IntersetActivity. A successful page with rows replaces likeList
 * and sends 28, which binds the adapter. A request failure, an unsuccessful reply or a page
 * without rows sends 29 and leaves likeList unchanged.
 */
package com.evnelia.huapipi.activity;

import java.util.ArrayList;

import com.evnelia.huapipi.feed.model.page.UserPage;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class RecommendCallback extends JsonResponseHandler {
    final IntersetActivity activity;

    RecommendCallback(IntersetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        UserPage userPage = ApiReportUtils.parseObject(content, UserPage.class, "http://api.sketchboard.example/userinfo/rcmd");
        if (userPage.isSuccess() && CollectionUtils.isNotEmpty(userPage.getRows())) {
            // A new list is built instead of clearing the old one, so an adapter still holding the
            // old list keeps it until message 28 sets the new one.
            activity.likeList = new ArrayList();
            activity.likeList.addAll(userPage.getRows());
            activity.handler.sendEmptyMessage(28);
            return;
        }
        activity.handler.sendEmptyMessage(29);
    }
}
