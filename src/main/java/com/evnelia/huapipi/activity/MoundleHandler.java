/*
 * Applies the outcome of a MoundleActivity feed load on the UI thread, choosing the view state by
 * message code. Each message first ends any running pull-to-refresh. Codes 3 and 11 show the list
 * and set pageIndex to 1. Codes 4 and 8 show the retry layout with a network or empty image only
 * when items is empty; otherwise they just show a toast.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ActivityAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class MoundleHandler
  extends Handler
{
  final MoundleActivity activity;
  
  MoundleHandler(MoundleActivity paramMoundleActivity)
  {
    super();
    this.activity = paramMoundleActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    if (this.activity.listView.isRefreshing()) {
      this.activity.listView.onRefreshComplete();
    }
    switch (paramMessage.what)
    {
    case 3:
    {
      this.activity.listView.setVisibility(0);
      this.activity.retryLayout.setVisibility(8);
      // id of the first item whose status is 0, or 0 if there is none
      long l = 0L;
      // Example: statuses 1, 0, 0 with ids 10, 11, 12 give 11.
      for (int i = 0; i < this.activity.items.size(); i++)
      {
        if (((Dynamic)this.activity.items.get(i)).getStatus() == 0)
        {
          l = ((Dynamic)this.activity.items.get(i)).getId();
          break;
        }
      }
      // The adapter is built only once, so the id found above reaches it only on that first build;
      // later messages just refresh it over the same items list.
      if (this.activity.adapter == null)
      {
        this.activity.adapter = new ActivityAdapter(this.activity, this.activity.items, l);
        this.activity.listView.setAdapter(this.activity.adapter);
      }
      this.activity.adapter.notifyDataSetChanged();
      this.activity.pageIndex = 1;
      break;
    }
    case 4:
      if (CollectionUtils.isEmpty(this.activity.items))
      {
        this.activity.listView.setVisibility(8);
        this.activity.retryLayout.setVisibility(0);
        this.activity.retryImage.setImageResource(R.drawable.wifi);
        this.activity.pageIndex = 2;
        break;
      }
      ToastHelper.nowifiToast(this.activity.toast, this.activity);
      break;
    case 8:
      if (CollectionUtils.isEmpty(this.activity.items))
      {
        this.activity.retryLayout.setVisibility(0);
        this.activity.retryImage.setImageResource(R.drawable.no_comment);
        this.activity.listView.setVisibility(8);
        this.activity.pageIndex = 0;
        break;
      }
      ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
      break;
    case 11:
      this.activity.listView.setVisibility(0);
      this.activity.retryLayout.setVisibility(8);
      // Case 11 calls the adapter directly, so case 3 must have created it first.
      this.activity.adapter.setList(this.activity.items);
      this.activity.adapter.notifyDataSetChanged();
      this.activity.pageIndex = 1;
      break;
    default:
      break;
    }
  }
}
