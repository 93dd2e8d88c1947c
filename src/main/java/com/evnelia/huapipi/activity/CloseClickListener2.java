/*
 * Click listener that closes MessFansActivity by calling finish, whatever view was clicked.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
  final MessFansActivity activity;

  CloseClickListener2(MessFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
