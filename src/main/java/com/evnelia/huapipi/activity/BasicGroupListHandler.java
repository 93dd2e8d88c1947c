/*
 * Turns message codes from the group-list requests into view changes on BasicGroupListActivity,
 * running on its Looper's thread. Every message first closes the loading dialog and ends any
 * pull-to-refresh in progress. Code 28 then rebuilds the grouped expandable list, 30 shows search
 * results and 31 reports an empty search. Codes 29 and 8 show an empty-state screen only when no
 * groups are loaded yet. Any other code gets only the shared cleanup.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ExpandableCategoryAdapter;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class BasicGroupListHandler extends Handler {

    BasicGroupListHandler(final BasicGroupListActivity activity) {
        this.activity = activity;
    }

    private final BasicGroupListActivity activity;

    @Override
    public void handleMessage(final Message message) {
        // This cleanup runs before the switch for every code, including codes that match no case,
        // so the spinner and the refresh indicator are stopped for each reply.
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.onRefreshComplete();
        }
        switch (message.what) {
            case 30:
                activity.searchList.setVisibility(View.VISIBLE);
                // The search adapter is built once, with the resultList held at that moment. Later
                // code 30 messages only call notifyDataSetChanged on that same adapter.
                if (activity.listener == null) {
                    activity.listener = new GroupListAdapter(activity, activity, activity.resultList, R.layout.blacklist_list_item);
                    activity.searchList.setAdapter(activity.listener);
                } else {
                    activity.listener.notifyDataSetChanged();
                }
                break;
            case 31:
                activity.searchList.setVisibility(View.GONE);
                activity.searchButton.setVisibility(View.VISIBLE);
                activity.searchButton.setText(activity.getResources().getString(R.string.no_more_result));
                break;
            case 28:
                activity.refreshButton.setVisibility(View.GONE);
                activity.refreshLayout.setVisibility(View.VISIBLE);
                // Each code 28 creates a new ExpandableCategoryAdapter, so any state kept by the
                // previous adapter is dropped.
                activity.adapter = new ExpandableCategoryAdapter(activity.groupedResults, activity.nameList, activity);
                activity.expandableList.setAdapter(activity.adapter);
                activity.adapter.setList(activity.groupedResults,activity.nameList);
                activity.adapter.notifyDataSetChanged();
                // Expands as many groups as nameList has headers; for example, two headers expand
                // groups 0 and 1.
                for(int i = 0, count = activity.nameList.size(); i < count; i++) {
                    activity.expandableList.expandGroup(i);
                }
                break;
            case 29:
                // With nothing loaded, the list is hidden and the refresh button is shown with the
                // no-network icon. If groups are already on screen, only a toast appears and the
                // list stays.
                if (CollectionUtils.isEmpty(activity.groupedResults)) {
                    activity.refreshButton.setVisibility(View.VISIBLE);
                    activity.iconView.setImageResource(R.drawable.search_no_net);
                    activity.refreshLayout.setVisibility(View.GONE);
                } else {
                    ToastHelper.nowifiToast(activity);
                }
                break;
            case 8:
                // Same split as code 29, but an empty screen gets the no-group icon, and a
                // centered toast appears when earlier pages are kept.
                if (CollectionUtils.isEmpty(activity.groupedResults)) {
                    activity.refreshButton.setVisibility(View.VISIBLE);
                    activity.iconView.setImageResource(R.drawable.no_group_icon);
                    activity.refreshLayout.setVisibility(View.GONE);
                } else {
                    ToastHelper.showCenterToast("哇咔咔，木有更多了", activity);
                }
                break;
            default:
                break;
        }
    }

}
