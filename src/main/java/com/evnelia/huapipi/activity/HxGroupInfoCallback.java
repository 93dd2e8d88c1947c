/*
 * Asks the server whether the user may create a group. The parsed result is kept in the activity's
 * apiClient. The handler gets code 28 to open the create screen on success, or 29 to show the
 * server message after a refusal or a failed request.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class HxGroupInfoCallback extends JsonResponseHandler {

    final HxGroupThemeActivity activity;

    HxGroupInfoCallback(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String s) {
        super.onFailure(throwable, s);
        activity.handler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(int i, String s) {
        super.onSuccess(i, s);
        // apiClient is set before the message is sent, because the handler's code 29 reads its
        // message field.
        activity.apiClient = ApiReportUtils.parseObject(s, ApiResult.class,
                                                        ApiUrls.groupCreateCheckUrl);
        if (activity.apiClient.isSuccess()) {

            activity.handler.sendEmptyMessage(28);
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
