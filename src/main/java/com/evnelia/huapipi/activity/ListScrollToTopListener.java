/*
 * Click listener that jumps the fans list back to its top, only when fans are loaded.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.ListView;

class ListScrollToTopListener implements View.OnClickListener {
  final MessFansActivity activity;

  ListScrollToTopListener(MessFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Selection 1 is the first row, matching the one-place offset FansItemClickListener removes
    // from positions.
    if (activity.hasFansData())
      ((ListView) activity.listView.getRefreshableView()).setSelection(1);
  }
}
