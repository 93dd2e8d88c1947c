/*
 * Response handler for the group edit request from EditBasicGroupActivity. It parses the result as
 * an ApiResult and hands both outcomes to runnables posted with runOnUiThread, because those
 * runnables touch the loading dialog, toasts and finish().
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class GroupEditCallback extends JsonResponseHandler {
    final EditBasicGroupActivity activity;

    GroupEditCallback(EditBasicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.runOnUiThread(new GroupEditNoNetworkRunnable(this));
    }

    @Override
    public void onSuccess(int status, String response) {
        super.onSuccess(status, response);
        ApiResult apiResult = ApiReportUtils.parseObject(response, ApiResult.class, ApiUrls.groupApiHost);
        activity.runOnUiThread(new GroupEditResultRunnable(this, apiResult));
    }
}
