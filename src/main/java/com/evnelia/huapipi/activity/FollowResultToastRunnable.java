/*
 * Shows, on the UI thread, the toast for a follow request that the server answered with an
 * unsuccessful result. The text matches the transport-error case: action 1 means unfollow and
 * anything else means follow.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ToastHelper;

/**
 * FollowResultToastRunnable - OpusActivity 内部 Runnable
 *
 */
class FollowResultToastRunnable implements Runnable {
    final FollowCallback2 owner;
    private final int action;

    FollowResultToastRunnable(FollowCallback2 owner, int action) {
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
