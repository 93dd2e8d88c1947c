/*
 * UI-thread step for a failed group info reply, posted by GroupInfoCallback2. It shows the
 * no-network toast through the callback's activity and then closes that activity.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ToastHelper;

class LoadFailedToastTask implements Runnable {
    final GroupInfoCallback2 callback;

    LoadFailedToastTask(GroupInfoCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastHelper.nowifiToast(callback.activity.toast, callback.activity);
        callback.activity.finish();
    }
}
