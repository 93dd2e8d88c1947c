/*
 * Runs on the UI thread after the server accepts the new background. It closes the loading dialog
 * and shows the local file at activity.uploadPath in backgroundImage.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnelia.huapipi.util.LoadingDialog;

/**
 * BackgroundUpdatedRunnable - OpusActivity 内部 Runnable
 *
 */
class BackgroundUpdatedRunnable implements Runnable {
    final UpdateBackgroundCallback owner;

    BackgroundUpdatedRunnable(UpdateBackgroundCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        // The image is decoded again from the local upload file, not downloaded, so uploadPath
        // must still point at the file that was uploaded.
        Bitmap originBitmap = BitmapFactory.decodeFile(owner.activity.uploadPath);
        owner.activity.backgroundImage.setImageBitmap(originBitmap);
    }
}
