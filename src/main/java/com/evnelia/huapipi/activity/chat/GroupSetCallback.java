/*
 * Handles the reply to the groupUpdateUrl request for GroupsSetActivity. A successful reply sends
 * 18 to its handler and a rejected reply sends 28. A network failure posts a no-wifi toast task
 * onto the UI thread.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

import org.apache.http.Header;

class GroupSetCallback extends JsonResponseHandler {
    final GroupsSetActivity activity;

    GroupSetCallback(GroupsSetActivity groupsSetActivity) {
        this.activity = groupsSetActivity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        this.activity.runOnUiThread(new NoWifiToastTask(this));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        if (ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.groupUpdateUrl).isSuccess()) {
            this.activity.handler.sendEmptyMessage(18);
        } else {
            this.activity.handler.sendEmptyMessage(28);
        }
    }
}
