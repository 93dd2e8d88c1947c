/*
 * Turns the numeric messages posted by the friend activity's callbacks and refresh listener into
 * UI changes. It first ends any running pull-to-refresh, then switches on msg.what to show the
 * feed, empty or no-network views, toasts and adapter refreshes. Codes used: 3 feed loaded, 4 no
 * network or failed load, 8 no more rows, 9 and 10 delete succeeded or failed, 11 and 28 redraw
 * after like or comment data, 12 like failed. Any other code only ends the refresh.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.FeedAdapter6;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class FriendHandler extends Handler {
    final FriendActivity activity;

    FriendHandler(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message ends the refresh spinner first, so a failed or empty load never leaves the
        // list stuck refreshing.
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        switch (msg.what) {
            case 3:
                activity.listView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setClickable(true);
                activity.refreshLayout.setVisibility(View.GONE);
                activity.listContainer.setVisibility(View.GONE);
                // The adapter is built on the first successful load and reused afterwards. It
                // shares feedList, itemMap and labelMap, so later changes appear after
                // notifyDataSetChanged.
                if (activity.adapter == null) {
                    activity.adapter = new FeedAdapter6(activity.feedList, activity.itemMap, activity.labelMap, activity, activity);
                    activity.listView.setAdapter(activity.adapter);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case 4:
                // With nothing loaded, the full no-network placeholder replaces the list; with
                // rows already shown, only a toast appears so the rows stay visible.
                if (CollectionUtils.isEmpty(activity.feedList)) {
                    activity.listView.setVisibility(View.GONE);
                    activity.listContainer.setVisibility(View.GONE);
                    activity.refreshLayout.setVisibility(View.VISIBLE);
                    activity.refreshView.setImageResource(R.drawable.refresh_nowifi);
                    activity.refreshLayout.setClickable(true);
                    break;
                }
                ToastHelper.nowifiToast(activity.toast, activity);
                break;
            case 8:
                // An empty feed shows the empty container; otherwise this was a later page and
                // only a toast reports that nothing more came.
                if (CollectionUtils.isEmpty(activity.feedList)) {
                    activity.listView.setVisibility(View.GONE);
                    activity.refreshLayout.setVisibility(View.GONE);
                    activity.listContainer.setVisibility(View.VISIBLE);
                    break;
                }
                ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
                break;
            case 9:
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                // deletePosition must name the deleted row when this message arrives.
                // detailAdapter is the TotalCount stored by DeleteCallback, and a total of 0
                // triggers a fresh load.
                activity.feedList.remove(activity.deletePosition);
                activity.adapter.notifyDataSetChanged();
                if (activity.detailAdapter.getTotal() == 0) {
                    activity.getFriendData();
                }
                break;
            case 10:
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                ToastHelper.showBasicToast("删除作品失败", activity.toast, activity);
                break;
            case 11:
                activity.adapter.notifyDataSetChanged();
                break;
            case 12:
                ToastHelper.showBasicToast("点赞失败", activity.toast, activity);
                break;
            case 28:
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
