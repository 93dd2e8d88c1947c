/*
 * Receives the group search HTTP response. A failure posts code 4 straight to the handler. A
 * success parses the body into the activity's searchResult and hands the found-or-empty decision
 * to GroupSearchDisplayTask.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.GroupResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class GroupSearchRequestCallback extends JsonResponseHandler {

    final GroupSearchActivity activity;

    GroupSearchRequestCallback(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e, String s) {
        super.onFailure(e, s);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(int i, String s) {
        // The result must be stored before the task is queued, because the task and the handler
        // read it from the activity rather than from an argument.
        this.activity.searchResult = ApiReportUtils.parseObject(s, GroupResult.class, ApiUrls.groupSearchUrl);
        activity.runOnUiThread(new GroupSearchDisplayTask(this));
    }
}
