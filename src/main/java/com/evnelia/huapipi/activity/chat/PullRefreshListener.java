/*
 * Pull handlers for the notice list. In both directions the list reloads through initScreenSize
 * when the network is up, and message 40 is sent to the handler when it is not. Pulling down also
 * empties notifyItems and refreshes the adapter first, so the reload starts from an empty list
 * instead of appending to the old rows.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.ListView;

import com.evnelia.huapipi.pull.PullToRefreshBase;
import com.evnelia.huapipi.pull.OnRefreshListener2;
import com.evnelia.huapipi.util.AppUtil;

class PullRefreshListener implements OnRefreshListener2<ListView>{
    final HxInviteNotifyActivity activity;

    PullRefreshListener(HxInviteNotifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){
        if (AppUtil.isNetWork(activity)){
            activity.notifyItems.clear();
            // The adapter may not exist yet at the first pull, so it is notified only when
            // present.
            if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
            activity.initScreenSize();
        }else{
            activity.handler.sendEmptyMessage(40);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
        if (AppUtil.isNetWork(activity)){
            activity.initScreenSize();
        }else{
            activity.handler.sendEmptyMessage(40);
        }
    }
}
