package com.evnelia.huapipi.activity.draft;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.paint.PaintSync;

/**
 * Checks the cloud version of the draft at position. The draft is flagged as new only when the
 * cloud copy is newer than its local backup time.
 */
class BackUpVerCheckCallback extends JsonResponseHandler {
    private final DraftBackUpActivity activity;
    private final int position;

    BackUpVerCheckCallback(DraftBackUpActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        PaintSync cloud = ApiReportUtils.parseObject(response, PaintSync.class,
                "http://api.sketchapp.example/yun/paintings/verCheck");
        // A failed request or an older cloud version leaves the flag unchanged. Message 8 only
        // refreshes the list.
        // A draft never backed up has no backUpTime (null), and no cloud copy to be newer.
        Long backUpTime = activity.drafts.get(position).getBackUpTime();
        if (cloud.isSuccess() && backUpTime != null && cloud.getVer() > backUpTime) {
            activity.drafts.get(position).setNew(true);
            activity.handler.sendEmptyMessage(8);
        }
    }
}
