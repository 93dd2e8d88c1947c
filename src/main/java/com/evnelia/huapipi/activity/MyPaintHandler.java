/*
 * Updates MyPaintActivity's grid on the UI thread according to the code sent by its list callback.
 * Every message first ends any running refresh. Code 3 shows the grid and refreshes the adapter.
 * Codes 4 and 8 show the empty layout with a network or no-content image when paints is empty;
 * otherwise they keep the grid and show a toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class MyPaintHandler
  extends Handler
{
  final MyPaintActivity activity;
  
  MyPaintHandler(MyPaintActivity paramMyPaintActivity)
  {
    super();
    this.activity = paramMyPaintActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (this.activity.gridView.isRefreshing()) {
      this.activity.gridView.onRefreshComplete();
    }
    switch (paramMessage.what)
    {
    case 3:
      this.activity.gridView.setVisibility(0);
      // The adapter is created once over the activity's paints list itself, so rows the callback
      // appends later appear after notifyDataSetChanged without a new adapter.
      if (this.activity.adapter == null)
      {
        this.activity.adapter = new MyPaintAdapter(this.activity, this.activity, this.activity.paints, 2130903131);
        this.activity.gridView.setAdapter(this.activity.adapter);
      }
      this.activity.adapter.notifyDataSetChanged();
      break;
    case 4:
      if (CollectionUtils.isEmpty(this.activity.paints))
      {
        this.activity.emptyLayout.setVisibility(0);
        this.activity.emptyImage.setImageResource(R.drawable.wifi);
        this.activity.gridView.setVisibility(8);
        break;
      }
      // With paintings already shown, the grid stays and only a toast reports the failure.
      this.activity.emptyLayout.setVisibility(8);
      this.activity.gridView.setVisibility(0);
      ToastHelper.nowifiToast(this.activity.toast, this.activity.getApplication());
      break;
    case 8:
      if (CollectionUtils.isEmpty(this.activity.paints))
      {
        this.activity.emptyLayout.setVisibility(0);
        this.activity.emptyImage.setImageResource(R.drawable.no_comment);
        this.activity.gridView.setVisibility(8);
        break;
      }
      this.activity.emptyLayout.setVisibility(8);
      this.activity.gridView.setVisibility(0);
      ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
      break;
    default:
      break;
    }
  }
}
