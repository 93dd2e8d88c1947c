/*
 * Updates PiGroupMyListActivity on the main thread for the result codes its list loading posts: 28
 * when a page was added, 8 when a later page came back empty, and 29 when a load failed. Every
 * message first closes any loading dialog and ends a running pull-to-refresh, so the spinner stops
 * whatever the outcome. The empty-state layout replaces the list only while groupList is empty;
 * otherwise the list stays and a toast reports the case.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * GroupMyListHandler - PiGroupMyListActivity 内部 Handler
 *
 */
class GroupMyListHandler extends Handler {
    final PiGroupMyListActivity activity;

    GroupMyListHandler(PiGroupMyListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        switch (msg.what) {
            case 8: // 后续无内容
                if (CollectionUtils.isEmpty(this.activity.groupList)) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so an empty list is swapped
                    // for the add-group prompt.
                    this.activity.addGroupLayout.setVisibility(0);
                    this.activity.addGroupImage.setImageResource(R.drawable.img_add_group);
                    this.activity.listView.setVisibility(8);
                } else {
                    ToastHelper.showCenterToast("哇咔咔，木有更多了", this.activity);
                }
                break;
            case 28: // 我的组合列表加载成功
                this.activity.addGroupLayout.setVisibility(8);
                this.activity.listView.setVisibility(0);
                // The adapter is created on the first successful load and bound to the same
                // groupList, so later pages only need notifyDataSetChanged.
                if (this.activity.adapter == null) {
                    this.activity.adapter = new GroupMyListAdapter(this.activity, this.activity, this.activity.groupList, R.layout.group_list_item);
                    this.activity.listView.setAdapter(this.activity.adapter);
                }
                this.activity.adapter.notifyDataSetChanged();
                break;
            case 29: // 加载失败
                if (CollectionUtils.isEmpty(this.activity.groupList)) {
                    this.activity.addGroupLayout.setVisibility(0);
                    // With no groups loaded, the same empty layout shows the no-network picture
                    // instead of the add-group one.
                    this.activity.addGroupImage.setImageResource(R.drawable.no_network);
                    this.activity.listView.setVisibility(8);
                } else {
                    ToastHelper.nowifiToast(this.activity);
                }
                break;
            default:
                break;
        }
    }
}
