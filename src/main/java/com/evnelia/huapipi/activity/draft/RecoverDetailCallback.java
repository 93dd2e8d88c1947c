/*
 * Handles the reply to a restore's painting-detail request. The parsed detail is always stored on
 * the activity. If the reply succeeds and lists at least one file, the restore task starts; any
 * other outcome sends 29 to the handler.
 */
package com.evnelia.huapipi.activity.draft;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.paint.PaintDetail;

class RecoverDetailCallback extends JsonResponseHandler {
    private final DraftRecoverActivity activity;

    RecoverDetailCallback(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(29);
    }

    @Override public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        activity.paintingDetail = ApiReportUtils.parseObject(response, PaintDetail.class,
                "http://api.sketchapp.example/yun/paintings/detail");
        // The reply's message is kept in lastVer so message 29 can show the server's text instead
        // of the no-network toast.
        activity.lastVer = activity.paintingDetail.getMsg();
        if (activity.paintingDetail.isSuccess()) {
            if (CollectionUtils.isNotEmpty(activity.paintingDetail.getFile())) {
                activity.startRestoreTask();
            } else {
                activity.handler.sendEmptyMessage(29);
            }
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
