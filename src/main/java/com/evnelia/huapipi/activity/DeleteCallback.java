/*
 * Receives the result of a delete request started by DeleteConfirmListener and reports it to the
 * friend activity's handler. It sends message 9 when the server reports success and message 10
 * when either the request or the server result fails.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeleteCallback extends JsonResponseHandler {
    final DeleteConfirmListener owner;

    DeleteCallback(DeleteConfirmListener confirmListener) {
        owner = confirmListener;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        owner.activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onSuccess(int status, String response) {
        // The parsed TotalCount is kept on the activity because FriendHandler's message 9 reads
        // its total to decide whether to reload the feed.
        owner.activity.detailAdapter = ApiReportUtils.parseObject(
                response, TotalCount.class, "http://ims.sketchpad.example/user/paintings/del");
        if (owner.activity.detailAdapter.isSuccess()) {
            owner.activity.handler.sendEmptyMessage(9);
        } else {
            owner.activity.handler.sendEmptyMessage(10);
        }
    }
}
