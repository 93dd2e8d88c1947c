/*
 * On pull-to-refresh, loads more likes through getMessLike when likeList has items. When the list
 * is empty it sends 0, which MessTabHandler handles only by ending the refresh.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class MessTabRefreshListener implements OnRefreshListener<ListView> {
  final MessTabActivity activity;

  MessTabRefreshListener(MessTabActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView) {
    if (CollectionUtils.isEmpty(activity.likeList)) {
      activity.handler.sendEmptyMessage(0);
    } else {
      activity.getMessLike();
    }
  }
}
