/*
 * Handles one page of notices. A successful reply with rows appends them to activity.notifyItems
 * and sends message 3, a successful empty page sends 8, and a failed request or an unsuccessful
 * reply sends 4. Rows are appended rather than replaced, which is why a pull-down refresh clears
 * the list before loading.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class NotifyListCallback extends JsonResponseHandler{
    final HxInviteNotifyActivity activity;

    NotifyListCallback(HxInviteNotifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content){
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(4);
    }

    @Override
    public void onSuccess(String content){
        super.onSuccess(content);
        // The type reference keeps the Announcement row type through parsing, and the theme list
        // URL is passed along with the body.
        ApiResponse<Announcement> response = ApiReportUtils.parseObject(content, new NotifyListTypeReference(this), ApiUrls.themeListUrl);
        if (response.isSuccess()){
            if (CollectionUtils.isNotEmpty(response.getRows())){
                activity.notifyItems.addAll(response.getRows());
                activity.handler.sendEmptyMessage(3);
            }else{
                activity.handler.sendEmptyMessage(8);
            }
        }else{
            activity.handler.sendEmptyMessage(4);
        }
    }
}
