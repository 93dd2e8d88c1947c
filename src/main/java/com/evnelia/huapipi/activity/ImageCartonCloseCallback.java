/*
 * Closes the large image screen by finishing the activity when the image view reports a close
 * through its callback.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.view.largeview.CloseCallback;

class ImageCartonCloseCallback implements CloseCallback {

    final ImageCartonActivity activity;

    ImageCartonCloseCallback(ImageCartonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getColor() {
        activity.finish();
    }
}
