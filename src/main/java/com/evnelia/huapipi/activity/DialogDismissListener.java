/*
 * Dialog button action for VersionCheckActivity that closes the dialog with dismiss, so no cancel
 * listener runs and nothing else happens.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
  final VersionCheckActivity activity;
  
  DialogDismissListener(VersionCheckActivity paramVersionCheckActivity) {
    this.activity = paramVersionCheckActivity;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
  }
}
