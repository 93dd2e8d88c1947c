/*
 * Receives the delete response for DeleteConfirmListener3 and reaches WebActivity through that
 * listener. The reply is parsed into a TotalCount held on the activity as dataManager, and the
 * handler gets 9 on success or 10 when the request fails or the result reports failure.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeleteResultCallback extends JsonResponseHandler {
  final DeleteConfirmListener3 parent;
  
  DeleteResultCallback(DeleteConfirmListener3 paramDeleteConfirmListener3) {
    this.parent = paramDeleteConfirmListener3;
  }
  
  public void onFailure(Throwable paramThrowable, String paramString) {
    super.onFailure(paramThrowable, paramString);
    this.parent.activity.handler.sendEmptyMessage(10);
  }
  
  public void onSuccess(int paramInt, String paramString) {
    this.parent.activity.dataManager = ApiReportUtils.parseObject(paramString, TotalCount.class, "http://ims.sketchpad.example/user/paintings/del");
    if (this.parent.activity.dataManager.isSuccess()) {
      this.parent.activity.handler.sendEmptyMessage(9);
      return;
    } 
    this.parent.activity.handler.sendEmptyMessage(10);
  }
}
