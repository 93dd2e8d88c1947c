/*
 * Handles one page of the list request for UserinfoHotActivity. The reply is parsed into a
 * ListResponse stored as hotInfo; its rows are appended to the activity's items and its user map
 * is merged into loadedPages. The handler then gets 3 when rows arrived, 8 when the result
 * succeeded without rows, and 4 on request failure or an unsuccessful result.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.ListResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class UserHotCallback extends JsonResponseHandler {
  final UserinfoHotActivity activity;
  
  UserHotCallback(UserinfoHotActivity paramUserinfoHotActivity) {
    this.activity = paramUserinfoHotActivity;
  }
  
  public void onFailure(Throwable paramThrowable, String paramString) {
    super.onFailure(paramThrowable, paramString);
    this.activity.handler.sendEmptyMessage(4);
  }
  
  public void onSuccess(int paramInt, String paramString) {
    this.activity.hotInfo = ApiReportUtils.parseObject(paramString, ListResponse.class, this.activity.url);
    if (this.activity.hotInfo.isSuccess()) {
      if (CollectionUtils.isNotEmpty(this.activity.hotInfo.getRows())) {
        // Rows are appended rather than replacing items, so a pull-down refresh has to clear items
        // first.
        this.activity.items.addAll(this.activity.hotInfo.getRows());
        // putAll overwrites an existing entry that has the same key.
        this.activity.loadedPages.putAll(this.activity.hotInfo.getUserMap());
        this.activity.handler.sendEmptyMessage(3);
        return;
      } 
      this.activity.handler.sendEmptyMessage(8);
      return;
    } 
    this.activity.handler.sendEmptyMessage(4);
  }
}
