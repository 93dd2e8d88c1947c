/*
 * Forwards only progress updates to an optional wrapped callback. Success and error are swallowed,
 * and with a null callback every call does nothing.
 */
package com.evnelia.huapipi.chat;

import com.easemob.EMCallBack;

class ProgressCallbackWrapper implements EMCallBack {

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
        if (callback != null)
            callback.onProgress(progress, status);
    }

    ProgressCallbackWrapper(ActivityStackManager owner, EMCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }
    final ActivityStackManager owner;
    private final EMCallBack callback;
}
