/*
 * Updates the all-groups screen from the codes the group list callback sends, storing loadState as
 * 1 when loaded, 0 when empty and 2 on network failure. On code 3 it creates the adapter once,
 * remembers the first group the user does not own so the adapter can label it, and refreshes the
 * rows. Codes 8 and 4 show the reload layout only when nothing is loaded; otherwise they show a
 * toast and keep the rows.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class HXAllGroupHandler
  extends Handler
{
  final HXAllGroupActivity activity;

  HXAllGroupHandler(HXAllGroupActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message message)
  {
    // This runs before the switch, so any message, even a code with no case, ends a running
    // pull-to-refresh.
    if (this.activity.groupListView.isRefreshing()) {
      this.activity.groupListView.onRefreshComplete();
    }
    switch (message.what)
    {
    case 5: 
    case 6: 
    case 7: 
    case 9: 
    default: 
      return;
    case 3: 
      this.activity.loadState = 1;
      this.activity.groupListView.setVisibility(0);
      this.activity.reloadLayout.setVisibility(8);
      if (this.activity.groupAdapter == null)
      {
        this.activity.groupAdapter = new HXAllGroupAdapter(this.activity, this.activity, this.activity.groupList, 2130903248);
        this.activity.groupListView.setAdapter(this.activity.groupAdapter);
      }
      // Scans the list in order and stops at the first group with owner 0; if there is none,
      // lastGroupId keeps its earlier value.
      for (int i = 0;; i++) {
        if (i < this.activity.groupList.size())
        {
          if (((GroupInfo)this.activity.groupList.get(i)).getOwner() == 0)
          {
            this.activity.lastGroupId = ((GroupInfo)this.activity.groupList.get(i)).getGroupId();
            break;
          }
        }
        else {
          break;
        }
      }
      this.activity.groupAdapter.setList(this.activity.groupList);
      this.activity.groupAdapter.notifyDataSetChanged();
      return;
    case 8: 
      if (CollectionUtils.isEmpty(this.activity.groupList))
      {
        this.activity.groupListView.setVisibility(8);
        this.activity.reloadLayout.setVisibility(0);
        this.activity.bannerImage.setImageResource(R.drawable.no_comment);
        this.activity.loadState = 0;
      }
      else
      {
        ToastHelper.showBasicToast("哇咔咔，木有更多了", this.activity.toast, this.activity);
      }
      break;
      
    case 4: 
      if (CollectionUtils.isEmpty(this.activity.groupList))
      {
        this.activity.groupListView.setVisibility(8);
        this.activity.reloadLayout.setVisibility(0);
        this.activity.bannerImage.setImageResource(R.drawable.wifi);
        this.activity.loadState = 2;
      }
      else
      {
  	     ToastHelper.nowifiToast(this.activity.toast, this.activity);
      }
      break;
    }
  }
}
