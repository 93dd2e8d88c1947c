/*
 * Opens OpusActivity for the tapped fan, passing that row's uid as the tuid extra.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FansItemClickListener implements AdapterView.OnItemClickListener {
  final MessFansActivity activity;

  FansItemClickListener(MessFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    activity.intent = new Intent();
    activity.intent.setClass(activity, OpusActivity.class);
    // position is reduced by one, so a tap at position 1 reads rows index 0.
    activity.intent.putExtra("tuid", activity.fansModel.getRows().get(position - 1).getUid());
    activity.startActivity(activity.intent);
  }
}
