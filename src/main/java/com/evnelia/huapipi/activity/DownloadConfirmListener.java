/*
 * Confirm action of the update dialog. It closes the dialog, shows the download progress dialog
 * and only then calls startDownload with the stored APK URL.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
  final VersionCheckActivity activity;
  
  private final String apkUrl;
  
  DownloadConfirmListener(VersionCheckActivity paramVersionCheckActivity, String paramString) {
    this.activity = paramVersionCheckActivity;
    this.apkUrl = paramString;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    paramDialogInterface.dismiss();
    this.activity.downapkDialogShow();
    this.activity.startDownload(this.apkUrl);
  }
}
