/*
 * Turns the recover screen's message codes into UI changes: building or refreshing the grid,
 * showing the empty view, and toasts for failure and success. The loading dialog is dismissed at
 * the start of every message, whatever its code.
 */
package com.evnelia.huapipi.activity.draft;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.draft.RecoverAdapter;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang3.StringUtils;

class RecoverMessageHandler implements Handler.Callback {
    private final DraftRecoverActivity activity;

    RecoverMessageHandler(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public boolean handleMessage(Message msg) {
        if (LoadingDialog.isShowing()) LoadingDialog.dismiss();
        switch (msg.what) {
            case 3: {
                // Each cell is half the screen width; for example, a 1080-pixel-wide screen gives
                // 540.
                int cellWidth = ScreenConfig.screenSize.width / 2;
                // The adapter is created once, with cloudItems, on the first non-empty page; later
                // pages only notify it.
                if (activity.adapter == null) {
                    activity.adapter
                            = new RecoverAdapter(activity.drawDao, activity, activity.cloudItems, cellWidth);
                    activity.gridView.setAdapter(activity.adapter);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                // A failure with nothing loaded shows the empty view; if items are already shown,
                // only a no-network toast appears.
                if (CollectionUtils.isEmpty(activity.cloudItems)) {
                    activity.gridView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyImage.setBackgroundResource(R.drawable.no_paper);
                } else {
                    ToastHelper.nowifiToast(activity.toast, activity);
                }
                break;
            }
            case 8: {
                // An empty page with nothing loaded shows the empty view; otherwise the end of the
                // list was reached and a no-more toast is shown.
                if (CollectionUtils.isEmpty(activity.cloudItems)) {
                    activity.gridView.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyImage.setImageResource(R.drawable.no_paper);
                } else {
                    ToastHelper.showBasicToast("哇咔咔，木有更多了", activity.toast, activity);
                }
                break;
            }
            case 29: {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                // A blank lastVer, for example when the detail request itself failed, falls back
                // to the no-network toast.
                if (StringUtils.isNotBlank(activity.lastVer)) {
                    ToastHelper.showToast(activity.lastVer, activity.toast, activity);
                } else {
                    ToastHelper.nowifiToast(activity.toast, activity);
                }
                break;
            }
            case 30: {
                MobclickAgent.onEvent(activity.getApplication(), "DraftsActivity_srecover");
                // Refreshes the grid after the restore task has saved the draft.
                activity.adapter.notifyDataSetChanged();
                ToastHelper.showToast("恢复成功", activity.toast, activity);
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
