/*
 * Main-thread handler that updates the like list screen for the network callbacks and the refresh
 * listener. Each case ends any active pull-to-refresh. Message 3 shows the list with the like
 * count, 4 handles a failure, 8 handles an empty page, and 0 only ends the refresh.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.UserCardAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeHandler extends Handler {

    final LikeActivity likeActivity;

    LikeHandler(LikeActivity likeActivity) {
        this.likeActivity = likeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 0:
                if (likeActivity.refreshListView.isRefreshing() == true) {
                    likeActivity.refreshListView.onRefreshComplete();
                }
                break;

            case 3:
                likeActivity.refreshListView.setVisibility(View.VISIBLE);
                likeActivity.topLayout.setVisibility(View.GONE);
                if (likeActivity.refreshListView.isRefreshing() == true) {
                    likeActivity.refreshListView.onRefreshComplete();
                }
                likeActivity.titleView.setText(likeActivity.likeCount + "人赞过");
                // The adapter is created once over the shared likeList. Later pages appended to
                // that list then appear through notifyDataSetChanged without rebinding.
                if (likeActivity.adapter == null) {
                    likeActivity.adapter = new UserCardAdapter(likeActivity, likeActivity.likeList, R.layout.item_like_grid);
                    likeActivity.refreshListView.setAdapter(likeActivity.adapter);
                }
                likeActivity.adapter.notifyDataSetChanged();
                break;

            case 4:
                if (likeActivity.refreshListView.isRefreshing() == true) {
                    likeActivity.refreshListView.onRefreshComplete();
                }
                // If rows are already shown, a failure only shows a no-network toast. If there are
                // none, the list is hidden and the empty-state layout with its icon is shown
                // instead.
                if (CollectionUtils.isNotEmpty(likeActivity.likeList)) {
                    ToastHelper.nowifiToast(likeActivity.toast, likeActivity);
                } else {
                    likeActivity.refreshListView.setVisibility(View.GONE);
                    likeActivity.topLayout.setVisibility(View.VISIBLE);
                    likeActivity.iconView.setImageResource(R.drawable.icon_paobing);
                }
                break;

            case 8:
                if (likeActivity.refreshListView.isRefreshing() == true) {
                    likeActivity.refreshListView.onRefreshComplete();
                }
                // The no-more toast appears only when rows are already listed, so an empty first
                // page shows nothing.
                if (CollectionUtils.isNotEmpty(likeActivity.likeList)) {
                    ToastHelper.showBasicToast("哇咔咔，木有更多了", likeActivity.toast, likeActivity);
                }
                break;
            default:
                break;
        }
    }
}
