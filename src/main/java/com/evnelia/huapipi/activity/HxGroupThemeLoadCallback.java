/*
 * Loads the group theme list and appends the parsed rows to the activity's shared themes list.
 * HxGroupThemeHandler is told 3 when rows arrived, 8 when the page was empty, and 4 when the
 * server reported failure or the request failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.api.GroupData.Attachment;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class HxGroupThemeLoadCallback extends JsonResponseHandler {

    final HxGroupThemeActivity activity;

    HxGroupThemeLoadCallback(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        // The TypeReference subclass keeps the full ApiResponse<Attachment> type available at run
        // time, so fastjson fills rows with Attachment objects rather than plain JSON maps.
        ApiResponse<Attachment> apiResponse = ApiReportUtils.parseObject(s,
                                                                         new HxGroupThemeTypeToken(this),
                                                                         ApiUrls.themeListUrl);
        if (apiResponse.isSuccess()) {
            if (CollectionUtils.isNotEmpty(apiResponse.getRows())) {
                // Rows are added after what is already there; a pull-down clears themes first so
                // the grid starts over.
                activity.themes.addAll(apiResponse.getRows());
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }

    }
}
