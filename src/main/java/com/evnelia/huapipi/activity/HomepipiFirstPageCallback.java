/*
 * Handles the first page of the home feed. Parsed rows are appended to the activity's shared items
 * list. The outcome is reported to HomepipiHandler as code 3 when rows were added, 8 when there
 * were none, and 4 when the request or the server failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class HomepipiFirstPageCallback extends JsonResponseHandler {

    final HomepipiActivity activity;

    HomepipiFirstPageCallback(HomepipiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e, String s) {
        super.onFailure(e, s);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int i, String response) {
        // The activity's own url is passed with the body, so parse reports are tagged with
        // whichever feed address that activity loaded.
        DynamicFeed dynamicFeed = ApiReportUtils.parseObject(response, DynamicFeed.class,
                                                             activity.url);

        if (dynamicFeed.isSuccess()) {
            if (CollectionUtils.isNotEmpty(dynamicFeed.getRows())) {
                // Rows are appended, not replaced; a pull-down refresh clears items before this
                // request, so the first page starts from empty.
                activity.items.addAll(dynamicFeed.getRows());
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }

    }
}
