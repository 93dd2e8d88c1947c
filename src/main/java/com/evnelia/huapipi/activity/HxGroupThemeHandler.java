/*
 * Drives the theme grid screen on the UI thread. Every message first ends a running pull refresh
 * and closes the loading dialog. Codes 3, 8 and 4 then switch between the filled grid, the empty
 * layout and the no-network layout, and codes 28 and 29 finish the create-group check. loadState
 * records 0 for an empty list, 1 for a shown grid and 2 for a failed first load.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class HxGroupThemeHandler extends Handler {

    final HxGroupThemeActivity activity;

    HxGroupThemeHandler(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.themeGrid.isRefreshing()) {
            activity.themeGrid.onRefreshComplete();
        }
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        switch (msg.what) {
            case 3:
                activity.themeGrid.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                // The adapter is made once over the shared themes list and attached to the grid at
                // that point; later loads only notify it.
                if (activity.themeAdapter == null) {
                    activity.themeAdapter = new HxGroupThemeAdapter(activity, activity,
                                                                    activity.themes,
                                                                    R.layout.hx_gv_group_theme_item);
                    activity.themeGrid.setAdapter(activity.themeAdapter);
                }
                activity.themeAdapter.notifyDataSetChanged();
                activity.loadState = 1;
                break;
            case 8:
                // An empty themes list gets the empty layout. Otherwise the grid stays and only a
                // toast says there are no more.
                if (CollectionUtils.isEmpty(activity.themes)) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyImage.setImageResource(R.drawable.default_image);
                    activity.themeGrid.setVisibility(View.GONE);
                    activity.loadState = 0;
                } else {
                    ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
                }
                break;
            case 4:
                // Failures replace the grid only when nothing is loaded. With themes present, a
                // no-network toast is shown over them.
                if (CollectionUtils.isEmpty(activity.themes)) {
                    activity.themeGrid.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyImage.setImageResource(R.drawable.no_network_image);
                    activity.loadState = 2;
                } else {
                    ToastHelper.nowifiToast(activity.toast, activity);
                }
                break;
            case 28:
                // Both create-check results make the create view clickable again, so it can be
                // tapped for another check.
                activity.createView.setClickable(true);
                activity.intent = new Intent();
                activity.intent.setClass(activity, CreateHxYucGroupActivity.class);
                activity.startActivity(activity.intent);
                break;
            case 29:
                activity.createView.setClickable(true);
                // Concatenating with an empty string shows the text "null" instead of throwing
                // when the server sent no message.
                ToastHelper.Toastn(activity, activity.apiClient.message + "");
                break;
        }
    }
}
