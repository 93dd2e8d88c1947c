/*
 * Handles the reply to a member-setting request and passes the outcome to the UI thread with
 * runOnUiThread. A failed request posts NetworkErrorRunnable2. A received reply is parsed as
 * ApiResult with ApiUrls.groupApiHost, and the result is posted in a SetAdminSuccessRunnable.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class SetAdminResponseHandler extends JsonResponseHandler {

    SetAdminResponseHandler(final BasicGroupMemberActivity activity) {
        this.activity = activity;
    }

    final BasicGroupMemberActivity activity;

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.runOnUiThread(new NetworkErrorRunnable2(this));
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        super.onSuccess(statusCode, content);
        final ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.groupApiHost);
        activity.runOnUiThread(new SetAdminSuccessRunnable(this, result));
    }
}
