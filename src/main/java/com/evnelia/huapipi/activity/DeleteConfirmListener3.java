/*
 * Dialog confirm action that deletes a painting. It builds request params holding the user id,
 * device id, token and painting id, shows a loading dialog and posts through AppState.uploadQueue,
 * and DeleteResultCallback reports the outcome back to WebActivity's handler.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class DeleteConfirmListener3 implements DialogInterface.OnClickListener {
  final WebActivity activity;
  
  private final long collectId;
  
  private final long paintingId;
  
  /**
   * The first long is the painting id sent as the did parameter; the second is appended to the
   * delete URL.
   */
  DeleteConfirmListener3(WebActivity paramWebActivity, long paramLong1, long paramLong2) {
    this.activity = paramWebActivity;
    this.paintingId = paramLong1;
    this.collectId = paramLong2;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    RequestParams requestParams = new RequestParams();
    requestParams.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
    requestParams.put("deviceId", AppState.deviceId);
    requestParams.put("atoken", AppState.userToken);
    // Sent as decimal text, e.g. a paintingId of 1507 becomes "1507".
    requestParams.put("did", new StringBuilder(String.valueOf(this.paintingId)).toString());
    // Checked first so that a loading dialog already on screen is not shown a second time.
    if (!LoadingDialog.isShowing())
      LoadingDialog.show(this.activity, "正在删除", false, false); 
    // collectId is appended straight onto dynamicDeleteUrl with no separator, e.g. 88 adds "88" to
    // its end.
    AppState.uploadQueue.post(new StringBuilder(String.valueOf(ApiUrls.dynamicDeleteUrl)).append(this.collectId).toString(), requestParams, new DeleteResultCallback(this));
  }
}
