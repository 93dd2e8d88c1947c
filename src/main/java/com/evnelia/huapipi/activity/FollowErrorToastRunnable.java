/*
 * Shows, on the UI thread, the toast for a follow request that failed to reach the server. Action
 * 1 reports that unfollowing failed, and any other action reports that following failed.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;

/**
 * FollowErrorToastRunnable - OpusActivity 内部 Runnable
 *
 */
class FollowErrorToastRunnable implements Runnable {
    final FollowCallback2 owner;
    private final int action;

    FollowErrorToastRunnable(FollowCallback2 owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 1) {
            ToastHelper.showBasicToast("取消关注失败", this.owner.activity.toast, this.owner.activity);
        } else {
            ToastHelper.showBasicToast("关注失败", this.owner.activity.toast, this.owner.activity);
        }
    }
}
