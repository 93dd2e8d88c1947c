/*
 * Drives both pull directions of MoundleActivity's list. With a network, pull-down empties items
 * and refreshes the adapter before calling initScreenSize, so the reply starts a fresh list;
 * pull-up calls it with items kept, so new rows are appended. Without a network either direction
 * sends code 29.
 */
package com.evnelia.huapipi.activity;

import android.widget.ListView;

import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.util.AppUtil;

class MoundleRefreshListener
  implements OnRefreshListener2<ListView>
{
  final MoundleActivity activity;
  
  MoundleRefreshListener(MoundleActivity paramMoundleActivity)
  {
    this.activity = paramMoundleActivity;
  }
  
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    if (AppUtil.isNetWork(this.activity))
    {
      this.activity.items.clear();
      if (this.activity.adapter != null) this.activity.adapter.notifyDataSetChanged();
      this.activity.initScreenSize();
    }
    else
    {
      this.activity.handler.sendEmptyMessage(29);
    }
  }
  
  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase)
  {
    if (AppUtil.isNetWork(this.activity)) {
      this.activity.initScreenSize();
    } else {
      this.activity.handler.sendEmptyMessage(29);
    }
  }
}
