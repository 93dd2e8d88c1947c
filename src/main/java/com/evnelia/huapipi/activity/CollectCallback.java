/*
 * Handles the server reply to a collect request made from WebActivity. The reply text is parsed
 * into a FeedList stored on the activity as pipiApi, and the activity's uiHandler gets 28 when the
 * parsed result reports success, or 29 when the request fails or the result does not.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class CollectCallback extends JsonResponseHandler {
  final WebActivity activity;
  
  CollectCallback(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void onFailure(Throwable paramThrowable, String paramString) {
    super.onFailure(paramThrowable, paramString);
    this.activity.uiHandler.sendEmptyMessage(29);
  }
  
  public void onSuccess(int paramInt, String paramString) {
    super.onSuccess(paramInt, paramString);
    this.activity.pipiApi = ApiReportUtils.parseObject(paramString, FeedList.class, "http://api.sketchpad.example/collect");
    if (this.activity.pipiApi.isSuccess()) {
      this.activity.uiHandler.sendEmptyMessage(28);
      return;
    } 
    this.activity.uiHandler.sendEmptyMessage(29);
  }
}
