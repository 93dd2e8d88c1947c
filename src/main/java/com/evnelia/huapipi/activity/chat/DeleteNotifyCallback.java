/*
 * Response handler for deleting one notice at a known list position. A network failure shows the
 * no-network toast. Any response is parsed as an ApiResult and handed, together with the position,
 * to RemoveNotifyItemTask on the UI thread, which either removes the row or shows a toast.
 */
package com.evnelia.huapipi.activity.chat;

import org.apache.http.Header;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class DeleteNotifyCallback extends JsonResponseHandler{
    final HxInviteNotifyActivity activity;

    private final int position;

    DeleteNotifyCallback(HxInviteNotifyActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(Throwable error, String content){
        super.onFailure(error, content);
        ToastHelper.nowifiToast(activity.toast, activity);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content){
        super.onSuccess(statusCode, headers, content);
        // The group delete URL is passed to the parser along with the body, and the parsed success
        // flag is checked later on the UI thread rather than here.
        final ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.groupDelUrl);

        // The list and adapter are changed only on the UI thread, so the result is posted there
        // instead of being applied on the callback thread.
        activity.runOnUiThread(new RemoveNotifyItemTask(this,result,position));
    }
}
