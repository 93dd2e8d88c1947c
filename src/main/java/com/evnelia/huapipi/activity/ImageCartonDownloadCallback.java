/*
 * Receives the bytes of a full-size image download and passes them to DecodeOriginalTask, run on
 * the UI thread, with the target image view and the download button.
 */
package com.evnelia.huapipi.activity;

import android.widget.Button;

import com.evnelia.huapipi.original.asny.ByteResponseCallback;
import com.evnelia.huapipi.view.largeview.SubsamplingScaleImageView;

class ImageCartonDownloadCallback extends ByteResponseCallback {

    final ImageCartonDownloadListener listener;
    private final SubsamplingScaleImageView imageView;
    private final Button button;

    ImageCartonDownloadCallback(ImageCartonDownloadListener listener,
            SubsamplingScaleImageView imageView, Button button) {
        this.listener = listener;
        this.imageView = imageView;
        this.button = button;
    }

    @Override
    public void onSuccess(byte[] bytes) {
        super.onSuccess(bytes);
        // runOnUiThread is needed because the task changes views, and views may only change on the
        // main thread.
        listener.activity.runOnUiThread(new DecodeOriginalTask(this, bytes, imageView, button));
    }
}
