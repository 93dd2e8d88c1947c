/*
 * Stores the parsed dynamic detail on the activity and signals its handler: 3 when the result
 * succeeded and holds a dynamic, 26 on failure or when the dynamic is missing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ProDetailDynamicResponseHandler extends JsonResponseHandler {
    final ProDetailTwoActivity activity;


    ProDetailDynamicResponseHandler(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        activity.handler.sendEmptyMessage(26);
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        // The result is assigned before any check, so later readers such as the long-click
        // listener's owner test see it; a result without success status sends no message.
        activity.dynamicDetail = ApiReportUtils.parseObject(response, DynamicDetail.class, "http://api.sketchapp.example/dynamic/l1/detail/");
        if (activity.dynamicDetail.isSuccess())
            if (activity.dynamicDetail.getDynamic() != null)
                activity.handler.sendEmptyMessage(3);
            else
                activity.handler.sendEmptyMessage(26);
    }

}
