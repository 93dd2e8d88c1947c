/*
 * Applies SetShowappActivity's load results: rows loaded (3), list refreshed (11), network error
 * (4) and empty reply (8).
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.AppListAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ShowappHandler extends Handler {
	final com.evnelia.huapipi.activity.SetShowappActivity activity;

	ShowappHandler(com.evnelia.huapipi.activity.SetShowappActivity setShowappActivity){
		this.activity = setShowappActivity;
	}

	 @Override
  public void handleMessage(Message msg) {
      // Every message first ends a running pull-to-refresh, so the spinner stops whatever the
      // outcome.
      if(activity.appList.isRefreshing()){
      	activity.appList.onRefreshComplete();
      }
      switch (msg.what) {
      case 11:
      	activity.appList.setVisibility(View.VISIBLE);
      	activity.refreshButton.setVisibility(View.GONE);
      	activity.loadState = 1;
      	activity.adapter.notifyDataSetChanged();
          break;
      case 3:
      	activity.appList.setVisibility(View.VISIBLE);
      	activity.refreshButton.setVisibility(View.GONE);
      	// The adapter is created once, on the first load, from apps and the reply's user map;
      	// later loads reuse it while apps grows.
      	if(activity.adapter==null){
      		activity.adapter = new AppListAdapter(activity, activity.apps, activity.appInfo.getUserMap());
      	}
      	activity.appList.setAdapter(activity.adapter);
      	activity.adapter.notifyDataSetChanged();
      	activity.loadState = 1;
      	break;
      case 4:
      	// The error screen and loadState 2 appear only when nothing is listed yet; with rows
      	// shown, a no-network toast suffices.
      	if (CollectionUtils.isEmpty(activity.apps)) {
      		activity.refreshButton.setVisibility(View.VISIBLE);
      		activity.errorIcon.setImageResource(R.drawable.nearby_icon_error);
      		activity.loadState = 2;
          } else {
          	ToastHelper.nowifiToast(activity.toast, activity);
          }
          break;
      case 8:
          // With no rows, the empty image replaces the list and loadState becomes 0; otherwise an
          // empty page only shows a no-more toast.
          if (CollectionUtils.isEmpty(activity.apps)) {
          	activity.refreshButton.setVisibility(View.VISIBLE);
          	activity.errorIcon.setImageResource(R.drawable.no_attention_image);
          	activity.appList.setVisibility(View.GONE);
          	activity.loadState = 0;
          } else {
          	ToastHelper.showBasicToast("哇咔咔，木有更多了",activity.toast, activity);
          }
          break;
      default:
          break;
      }
  }
}
