/*
 * Runnable that closes the static LoadingDialog only when one is showing, so running it with no
 * dialog open does nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.util.LoadingDialog;

class DismissLoadingRunnable implements Runnable {
  final LoginActivity activity;

  DismissLoadingRunnable(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (LoadingDialog.isShowing()) {
      LoadingDialog.dismiss();
    }
  }
}
