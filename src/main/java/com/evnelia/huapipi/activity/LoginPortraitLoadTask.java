/*
 * Started on its own thread by the login handler. It asks the image loader for the image at
 * pendingOpenId and lets LoginPortraitLoadListener continue the registration.
 */
package com.evnelia.huapipi.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

class LoginPortraitLoadTask implements Runnable {

    final LoginHandler loginHandler;

    LoginPortraitLoadTask(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void run() {
        ImageLoader.getInstance().loadImage(loginHandler.loginActivity.pendingOpenId, new LoginPortraitLoadListener(this));
    }
}
