/*
 * Parses one page of the my-groups list for PiGroupMyListActivity, merges it into groupList and
 * posts a result code to the activity handler. lastVer is the paging cursor the request was made
 * with: 0 means a fresh load and any other value means a following page.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

/**
 * GroupPaintingsCallback - PiGroupMyListActivity 内部 Handler
 *
 */
class GroupPaintingsCallback extends JsonResponseHandler {
    final PiGroupMyListActivity activity;
    private final long lastVer;

    GroupPaintingsCallback(PiGroupMyListActivity activity, long lastVer) {
        super();
        this.activity = activity;
        this.lastVer = lastVer;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        ApiResponse pageList = ApiReportUtils.parseObject(
                response, new PaintingsPageTypeReference(this), "http://api.doodle.example/paintings/list/");
        // A page counts as loaded only when the result is successful and has rows; a successful
        // but empty page takes the else branch.
        if (pageList.isSuccess() && CollectionUtils.isNotEmpty(pageList.getRows())) {
            // A fresh load clears the old groups only after a non-empty page arrives, so a failed
            // refresh keeps the current list on screen.
            if (lastVer == 0) {
                this.activity.groupList.clear();
            }
            this.activity.groupList.addAll(pageList.getRows());
            this.activity.handler.sendEmptyMessage(28);
        } else {
            // An empty or failed later page reports 8, meaning no more data. An empty or failed
            // first page reports 29, so the empty layout appears.
            this.activity.handler.sendEmptyMessage(lastVer != 0 ? 8 : 29);
        }
    }
}
