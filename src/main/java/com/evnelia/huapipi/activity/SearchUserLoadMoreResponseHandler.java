/*
 * Appends the next page of search results to searchResult's rows, then sends message 7 so the list
 * refreshes. Failures and unsuccessful results send 8 instead.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.SyncResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class SearchUserLoadMoreResponseHandler extends JsonResponseHandler {
    final SearchUserActivity activity;


    SearchUserLoadMoreResponseHandler(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        activity.handler.sendEmptyMessage(8);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        activity.pendingResult = ApiReportUtils.parseObject(response, SyncResult.class, "http://user.sketchapp.example/userinfo/search");
        if (activity.pendingResult.isSuccess()) {
            // Rows are appended only when both lists exist; otherwise nothing is added, but
            // message 7 is still sent.
            if ((activity.searchResult.getRows() != null) && (activity.pendingResult.getRows() != null))
                if (activity.pendingResult.getRows().size() > 0) {
                    activity.searchResult.getRows().addAll(activity.pendingResult.getRows());
                } else {
                    // An empty page clears firstSearch, which stops SearchUserScrollListener from
                    // asking for more.
                    activity.firstSearch = false;
                    ToastHelper.showBasicToast("没有更多数据了", activity.toast, activity);
                }
            activity.handler.sendEmptyMessage(7);
        } else {
            activity.handler.sendEmptyMessage(8);
        }
    }

}
