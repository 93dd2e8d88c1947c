/*
 * Handles pull gestures on the activity's list: with a network connection it reloads through the
 * activity's initScreenSize, clearing items first on pull-down; without one it sends message 29 to
 * the activity's handler.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class UserHotRefreshListener implements OnRefreshListener2<ListView> {
  final UserinfoHotActivity activity;
  
  UserHotRefreshListener(UserinfoHotActivity paramUserinfoHotActivity) {
    this.activity = paramUserinfoHotActivity;
  }
  
  public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    if (AppUtil.isNetWork(this.activity)) {
      this.activity.items.clear();
      // The adapter may not exist yet, so the emptied list is redrawn only when it does.
      if (this.activity.listAdapter != null) this.activity.listAdapter.notifyDataSetChanged();
      this.activity.initScreenSize();
      return;
    } 
    this.activity.handler.sendEmptyMessage(29);
  }
  
  public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
    if (AppUtil.isNetWork(this.activity)) {
      // Unlike pull-down, existing items stay in place here.
      this.activity.initScreenSize();
      return;
    } 
    this.activity.handler.sendEmptyMessage(29);
  }
}
