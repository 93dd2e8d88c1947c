/*
 * Handles the first search response. A null or unsuccessful result sends 4, and a result with rows
 * sends 3 to build the list. An empty result clears any row list and shows a user-not-found toast
 * without sending a message.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.SyncResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class SearchUserResponseHandler extends JsonResponseHandler {
    final SearchUserActivity activity;


    SearchUserResponseHandler(SearchUserActivity activity) {
        this.activity = activity;
    }


    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        activity.handler.sendEmptyMessage(4);
    }

    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        activity.searchResult = ApiReportUtils.parseObject(response, SyncResult.class, "http://user.sketchapp.example/userinfo/search");
        // The null check keeps isSuccess from being called when parsing yields no object.
        if ((activity.searchResult == null) || !activity.searchResult.isSuccess()) {
            activity.handler.sendEmptyMessage(4);
            return;
        }
        if (activity.searchResult.getRows() != null && activity.searchResult.getRows().size() > 0) {
            activity.handler.sendEmptyMessage(3);
        } else {
            if (activity.searchResult.getRows() != null)
                activity.searchResult.getRows().clear();
            ToastHelper.showBasicToast("没有找到该用户", activity.toast, activity);
        }
    }

}
