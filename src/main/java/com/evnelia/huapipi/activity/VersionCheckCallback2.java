/*
 * Handles the version-check response for VersionCheckActivity. The reply is parsed into a
 * VersionInfo stored on the activity. The handler then gets 28 when the result reports success, or
 * 29 when the request fails or the result does not. On 28, VersionCheckHandler compares the stored
 * version code.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.VersionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class VersionCheckCallback2 extends JsonResponseHandler {
  final VersionCheckActivity activity;
  
  VersionCheckCallback2(VersionCheckActivity paramVersionCheckActivity) {
    this.activity = paramVersionCheckActivity;
  }
  
  public void onFailure(Throwable paramThrowable, String paramString) {
    super.onFailure(paramThrowable, paramString);
    this.activity.handler.sendEmptyMessage(29);
  }
  
  public void onSuccess(int paramInt, String paramString) {
    super.onSuccess(paramInt, paramString);
    this.activity.versionInfo = ApiReportUtils.parseObject(paramString, VersionInfo.class, "http://www.sketchpad.example/ver/android");
    if (this.activity.versionInfo.isSuccess()) {
      this.activity.handler.sendEmptyMessage(28);
      return;
    } 
    this.activity.handler.sendEmptyMessage(29);
  }
}
