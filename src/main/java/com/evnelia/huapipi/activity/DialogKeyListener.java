/*
 * Key listener for a VersionCheckActivity dialog. Returning true marks a key as handled, so every
 * other key, including back, keeps its default behavior.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {
  final VersionCheckActivity activity;
  
  DialogKeyListener(VersionCheckActivity paramVersionCheckActivity) {
    this.activity = paramVersionCheckActivity;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent) {
    // Consume only the search key
    return paramInt == 84;
  }
}
