/*
 * Handles delete results for WebActivity on the UI thread. Message 9, sent after a successful
 * delete, closes the loading dialog and reloads the page with comment=1 added to baseParams, or
 * shows the no-network view when offline. Message 10 closes the dialog and toasts that the delete
 * failed.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.http.util.EncodingUtils;

class WebActivityHandler extends Handler {
  final WebActivity activity;
  
  WebActivityHandler(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      default:
        return;
      case 9:
        if (LoadingDialog.isShowing())
          LoadingDialog.dismiss(); 
        if (AppUtil.isNetWork(this.activity)) {
          // The body is baseParams joined to comment=1 with an ampersand, e.g. "uid=7" becomes
          // "uid=7&comment=1".
          this.activity.webView.postUrl(this.activity.webUrl, EncodingUtils.getBytes(String.valueOf(this.activity.baseParams) + "&" + "comment=1", "base64"));
          return;
        } 
        this.activity.webView.setVisibility(View.GONE);
        this.activity.noNetworkLayout.setVisibility(View.VISIBLE);
        this.activity.noNetworkIcon.setImageResource(R.drawable.wifi);
        return;
      case 10:
        if (LoadingDialog.isShowing())
          LoadingDialog.dismiss(); 
        ToastHelper.showBasicToast("删除作品失败", this.activity.toast, this.activity);
        return;
    } 
  }
}
