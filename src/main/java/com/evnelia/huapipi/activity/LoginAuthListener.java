/*
 * Receives the result of a third-party social login authorization. On completion it passes both
 * the platform reported by the SDK and the platform string given at construction to
 * fetchPlatformInfo. Cancellation and errors both call postToUiThread, and the start event is
 * ignored.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class LoginAuthListener implements SocializeListeners.UMAuthListener {

    final LoginActivity loginActivity;
    private final String platform;

    LoginAuthListener(LoginActivity loginActivity, String platform) {
        this.loginActivity = loginActivity;
        this.platform = platform;
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        loginActivity.postToUiThread();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        loginActivity.fetchPlatformInfo(platform, this.platform);
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        loginActivity.postToUiThread();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }
}
