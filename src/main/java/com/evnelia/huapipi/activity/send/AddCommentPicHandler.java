/*
 * Drives the picture-comment upload sequence on the activity's thread. On message 28 it uploads
 * the next image while currentIndex is below the size of ImageGridAdapter3.selectedPaths, and
 * calls initScreenSize once every image is done. On message 29 it aborts and resets the index and
 * the collected URLs, so a retry starts from the first image.
 */
package com.evnelia.huapipi.activity.send;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.util.LoadingDialog;

class AddCommentPicHandler extends Handler {
    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 28:
                if (activity.currentIndex < ImageGridAdapter3.selectedPaths.size()) {
                    activity.uploadImg();
                } else {
                    activity.initScreenSize();
                }
                break;
            case 29:
                activity.currentIndex = 0;
                // The StringBuilder is emptied in place, which keeps the same instance that
                // ImageUploadCallback appends URLs to.
                activity.imagePaths.delete(0, activity.imagePaths.length());
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                activity.submitView.setClickable(true);
                ToastHelper.showToast(
                        "发布失败",
                        activity.toast,
                        activity);
                break;
        }
    }

    AddCommentPicHandler(AddCommentPicActivity activity) {
        this.activity = activity;
    }
    final AddCommentPicActivity activity;
}
