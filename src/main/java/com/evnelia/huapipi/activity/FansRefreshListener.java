/*
 * On pull-to-refresh, asks MessFansActivity for more fans only while fewer rows are loaded than
 * fansModel's total. Otherwise it sends 0 so FansHandler just ends the refresh. For example, 20 of
 * 45 loaded fetches more, while 45 of 45 stops.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class FansRefreshListener implements OnRefreshListener<ListView> {
  final MessFansActivity activity;

  FansRefreshListener(MessFansActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    if (null != activity.fans && activity.fans.size() > 0) {
      if (activity.fans.size() < activity.fansModel.getTotal()) {
        activity.getMoreFans();
      } else {
        activity.handler.sendEmptyMessage(0);
      }
    } else {
      activity.handler.sendEmptyMessage(0);
    }
  }
}
