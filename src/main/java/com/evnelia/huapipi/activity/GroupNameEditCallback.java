/*
 * Response handler for the group name edit request from EditBasicGroupNameActivity. It parses the
 * result as an ApiResult and posts both outcomes with runOnUiThread, because the runnables touch
 * the loading dialog, toasts and finish().
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class GroupNameEditCallback extends JsonResponseHandler {
    final EditBasicGroupNameActivity activity;

    GroupNameEditCallback(EditBasicGroupNameActivity editActivity) {
        activity = editActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.runOnUiThread(new GroupNameNoNetworkRunnable(this));
    }

    @Override
    public void onSuccess(int status, String response) {
        super.onSuccess(status, response);
        ApiResult apiResult = ApiReportUtils.parseObject(response, ApiResult.class, ApiUrls.groupApiHost);
        activity.runOnUiThread(new GroupNameResultRunnable(this, apiResult));
    }
}
