/*
 * Reloads the first page when the empty view is tapped after a failed load, disabling further taps
 * until the handler re-enables them.
 */
package com.evnelia.huapipi.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
  final DynamicBasicFragment	fragment;

  RetryClickListener(DynamicBasicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.retryState == 1) {
      fragment.retryState = 0;
      // Start another request

      fragment.emptyLayout.setClickable(false);
      fragment.initPaintsData();
    }
  }

}
