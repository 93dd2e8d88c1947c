/*
 * Finishes registration after the portrait image for a new social account has been loaded. On
 * cancellation or failure it registers with the nickname only. A loaded image is saved to a file,
 * and if saving succeeds the file is attached as "portraitFile" before registering with the stored
 * account and password.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.evnelia.huapipi.util.BitmapUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;

class LoginPortraitLoadListener implements ImageLoadingListener {

    final LoginPortraitLoadTask portraitTask;

    LoginPortraitLoadListener(LoginPortraitLoadTask portraitTask) {
        this.portraitTask = portraitTask;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // The nickname is set again from source before registering, so registration goes ahead
        // without a portrait.
        portraitTask.loginHandler.loginActivity.registerParams.put("nickname", portraitTask.loginHandler.loginActivity.source);
        portraitTask.loginHandler.loginActivity.onRegister(portraitTask.loginHandler.loginActivity.account, portraitTask.loginHandler.loginActivity.password);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            // If saving returns null, the portrait is left out and registration still goes ahead.
            File file = BitmapUtils.savaBitmap(loadedImage);
            if (file != null) {
                try {
                    // Adding the file part may throw FileNotFoundException. The exception is only
                    // printed, and registration continues.
                    portraitTask.loginHandler.loginActivity.registerParams.put("portraitFile", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            portraitTask.loginHandler.loginActivity.onRegister(portraitTask.loginHandler.loginActivity.account, portraitTask.loginHandler.loginActivity.password);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Same fallback as on cancellation: register with the nickname only.
        portraitTask.loginHandler.loginActivity.registerParams.put("nickname", portraitTask.loginHandler.loginActivity.source);
        portraitTask.loginHandler.loginActivity.onRegister(portraitTask.loginHandler.loginActivity.account, portraitTask.loginHandler.loginActivity.password);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
