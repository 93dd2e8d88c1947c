/*
 * Handles a further page of the home feed, reached by pulling up. Like the first-page callback, it
 * appends rows to the shared items list and uses 8 for no rows and 4 for failure. Success is
 * reported as code 11, which rebinds the existing adapter instead of creating one.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class HomepipiMorePageCallback extends JsonResponseHandler {

    final HomepipiActivity activity;

    HomepipiMorePageCallback(HomepipiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e, String s) {
        super.onFailure(e, s);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int i, String response) {

        // Parse reports here are tagged with the fixed recommend feed URL, not with the activity's
        // url.
        DynamicFeed dynamicFeed = ApiReportUtils.parseObject(response, DynamicFeed.class,
                                                             ApiUrls.recommendPipiUrl);

        if (dynamicFeed.isSuccess()) {
            if (CollectionUtils.isNotEmpty(dynamicFeed.getRows())) {
                activity.items.addAll(dynamicFeed.getRows());
                activity.handler.sendEmptyMessage(11);
            } else {
                // After a first page items is not empty, so code 8 here only produces the no-more
                // toast.
                activity.handler.sendEmptyMessage(8);
            }
        } else {
            activity.handler.sendEmptyMessage(4);
        }

    }
}
