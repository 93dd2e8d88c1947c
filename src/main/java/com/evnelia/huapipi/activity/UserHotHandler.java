/*
 * Applies list results to UserinfoHotActivity's views on the UI thread, switching between the list
 * and the refresh placeholder. Message 3 builds the OpusListAdapter on first use and refreshes it,
 * and 11 only refreshes. Message 4 handles a network failure and 8 an empty page. Each case also
 * sets pageCount.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.OpusListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class UserHotHandler extends Handler {
  final UserinfoHotActivity activity;
  
  UserHotHandler(UserinfoHotActivity paramUserinfoHotActivity) {
    this.activity = paramUserinfoHotActivity;
  }
  
  public void handleMessage(Message paramMessage) {
    // Runs for every message, including ones with no case below, so the refresh indicator always
    // stops.
    if (this.activity.listView.isRefreshing())
      this.activity.listView.onRefreshComplete(); 
    switch (paramMessage.what) {
      case 3:
        // Visibility values 0 and 8 are VISIBLE and GONE.
        this.activity.listView.setVisibility(0);
        this.activity.refreshLayout.setVisibility(8);
        // The adapter is built once over the activity's shared lists, so later pages only need
        // notifyDataSetChanged to show rows that UserHotCallback appended.
        if (this.activity.listAdapter == null) {
          this.activity.listAdapter = new OpusListAdapter(this.activity, this.activity.items, this.activity.loadedPages);
          this.activity.listView.setAdapter(this.activity.listAdapter);
        } 
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.pageCount = 1;
        return;
      case 11:
        this.activity.listView.setVisibility(0);
        this.activity.refreshLayout.setVisibility(8);
        // Relies on the adapter having been created by an earlier 3 message.
        this.activity.listAdapter.notifyDataSetChanged();
        this.activity.pageCount = 1;
        return;
      case 4:
        // With nothing loaded yet, the full-screen placeholder shows the wifi icon. With items
        // already shown, only a toast appears and the list stays visible.
        if (CollectionUtils.isEmpty(this.activity.items)) {
          this.activity.listView.setVisibility(8);
          this.activity.refreshLayout.setVisibility(0);
          this.activity.refreshIcon.setImageResource(R.drawable.wifi);
          this.activity.pageCount = 2;
          return;
        } 
        ToastHelper.nowifiToast(this.activity.toast, this.activity);
        return;
      case 8:
        // An empty first page shows the no-comment placeholder; an empty later page only toasts
        // that there is no more.
        if (CollectionUtils.isEmpty(this.activity.items)) {
          this.activity.refreshLayout.setVisibility(0);
          this.activity.refreshIcon.setImageResource(R.drawable.no_comment);
          this.activity.listView.setVisibility(8);
          this.activity.pageCount = 0;
          return;
        } 
        ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
        return;
    } 
  }
}
