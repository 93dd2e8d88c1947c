/*
 * Cancels the confirmation dialog it is attached to when its button is pressed, so nothing is
 * deleted.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final DynamicBasicFragment	fragment;

  CancelDialogListener(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }

}
