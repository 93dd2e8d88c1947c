/*
 * Answers a pull on MyPaintActivity's grid, which has a single refresh direction, by calling the
 * activity's initScreenSize.
 */
package com.evnelia.huapipi.activity;

import android.widget.GridView;

import com.evnelia.huapipi.pull.OnRefreshListener;
import com.evnelia.huapipi.pull.PullToRefreshBase;

class MyPaintRefreshListener
  implements OnRefreshListener<GridView>
{
  final MyPaintActivity activity;
  
  MyPaintRefreshListener(MyPaintActivity paramMyPaintActivity)
  {
    this.activity = paramMyPaintActivity;
  }
  
  @Override
  public void onRefresh(PullToRefreshBase<GridView> paramPullToRefreshBase)
  {
    this.activity.initScreenSize();
  }
}
