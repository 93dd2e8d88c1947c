/*
 * Handles both pull directions on the all-groups list: it resets two AppState flags and calls the
 * activity's initScreenSize to request groups. Pull-down first empties groupList and notifies the
 * adapter, so the new reply replaces the rows. Pull-up keeps them, and new rows are appended.
 * Without a network, code 40 is posted to the activity's handler instead.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.ListView;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class HXAllGroupRefreshListener
  implements OnRefreshListener2<ListView>
{
  final HXAllGroupActivity activity;

  HXAllGroupRefreshListener(HXAllGroupActivity activity)
  {
    this.activity = activity;
  }
  
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (AppUtil.isNetWork(this.activity))
    {
      AppState.isSplashShown = false;
      AppState.isUpdateChecked = false;
      this.activity.groupList.clear();
      if (this.activity.groupAdapter != null) this.activity.groupAdapter.notifyDataSetChanged();
      this.activity.initScreenSize();
    }
    else
    {
      this.activity.handler.sendEmptyMessage(40);
    }
  }
  
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
  {
    if (AppUtil.isNetWork(this.activity))
    {
      AppState.isSplashShown = false;
      AppState.isUpdateChecked = false;
      this.activity.initScreenSize();
    }
    else
    {
      this.activity.handler.sendEmptyMessage(40);
    }
  }
}
