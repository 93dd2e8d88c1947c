/*
 * Handles one page of the cloud paintings list. New rows are appended to cloudItems and 3
 * refreshes the grid, an empty page sends 8, and a failed request or rejected reply sends 4.
 */
package com.evnelia.huapipi.activity.draft;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.paint.PaintList;

class RecoverListCallback extends JsonResponseHandler {
    private final DraftRecoverActivity activity;

    RecoverListCallback(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);
    }

    @Override public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        PaintList paintList = ApiReportUtils.parseObject(response, PaintList.class,
                "http://api.sketchapp.example/yun/paintings/list");
        if (paintList.isSuccess()) {
            if (CollectionUtils.isNotEmpty(paintList.getRows())) {
                // Rows are appended rather than replaced, so each page loaded by scrolling grows
                // the same list the adapter was built with.
                activity.cloudItems.addAll(paintList.getRows());
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
