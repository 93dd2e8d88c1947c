/*
 * Dialog button action for WebActivity that cancels the dialog, which, unlike dismiss, also
 * triggers any cancel listener.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
  final WebActivity activity;
  
  DialogCancelListener2(WebActivity paramWebActivity) {
    this.activity = paramWebActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.cancel();
  }
}
