/*
 * Clears LoginActivity.isFirst on any focus change of the view it is set on, so
 * KeyboardResizeListener starts handling resizes.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
  final LoginActivity activity;

  PasswordFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    activity.isFirst = false;
  }
}
