/*
 * Clears LoginActivity.isFirst on any focus change of the view it listens to, so keyboard resizes
 * start being handled.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class UsernameFocusListener implements View.OnFocusChangeListener {
  final LoginActivity activity;

  UsernameFocusListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    activity.isFirst = false;
  }
}
