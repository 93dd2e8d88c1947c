/*
 * Shows a downloaded full-size image in a SubsamplingScaleImageView and shows or hides the
 * view-original button by the result. The bytes are decoded into the activity's imgs slot for the
 * current position. That bitmap's size then picks the source: the bitmap itself, or a file written
 * from the same bytes when the image is oversized.
 */
package com.evnelia.huapipi.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.view.View;
import android.widget.Button;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.view.largeview.BitmapHelper;
import com.evnelia.huapipi.view.largeview.SubsamplingScaleImageView;
import com.evnelia.huapipi.original.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 *
 * 解码原图并显示，超出纹理上限时改用本地文件加载
 */
class DecodeOriginalTask implements Runnable {
    private final byte[] imageBytes;
    private final SubsamplingScaleImageView imageView;
    private final Button viewOriginalButton;
    final ImageCartonDownloadCallback host;

    DecodeOriginalTask(ImageCartonDownloadCallback downloadCallback, final byte[] imageByte, final SubsamplingScaleImageView subsamplingScaleImageView, final Button button) {
        this.host = downloadCallback;
        this.imageBytes = imageByte;
        this.imageView = subsamplingScaleImageView;
        this.viewOriginalButton = button;
    }

    @Override
    public void run() {
        // An empty download has nothing to show, so decoding is skipped and the button stays
        // visible with its label reset.
        if (this.imageBytes.length == 0) {
            this.viewOriginalButton.setVisibility(View.VISIBLE);
            this.viewOriginalButton.setText("查看原图");
            return;
        }
        try {
            // Every oversized image is written to this one fixed path, so each write replaces the
            // previous file.
            String originalFilePath = AppState.tuyaqiangDir + "/huapp.jpg";
            ByteArrayInputStream stream = new ByteArrayInputStream(this.imageBytes);
            // The decoded bitmap is stored in the activity's imgs array at the current position,
            // reached through the callback chain. Both the size check and the in-memory branch
            // below read it from there.
            this.host.listener.activity.imgs[this.host.listener.activity.position] = BitmapFactory.decodeStream(stream);
            int[] ints = new int[1];
            GLES10.glGetIntegerv(3379, ints, 0);
            // The limit is the GL value read into ints[0], but never below 2048. For example, a
            // reported 4096 gives 4096, and 0 gives 2048.
            int mm = Math.max(2048, ints[0]);
            // If either side is over the limit, for example a 3000x5000 image against 4096, the
            // bytes are written to a file and loaded by URI instead of as a bitmap.
            if (this.host.listener.activity.imgs[this.host.listener.activity.position].getHeight() > mm ||
                    this.host.listener.activity.imgs[this.host.listener.activity.position].getWidth() > mm){
                File file = FileUtils.getFileFromBytes(this.imageBytes, originalFilePath);
                this.imageView.setImage(BitmapHelper.uri(Uri.fromFile(file)));
            }else {
                this.imageView.setImage(BitmapHelper.bitmap(this.host.listener.activity.imgs[this.host.listener.activity.position]));
            }
            this.viewOriginalButton.setVisibility(View.GONE);
        } catch (Exception e) {
            this.viewOriginalButton.setVisibility(View.VISIBLE);
            this.viewOriginalButton.setText("查看原图");
            e.printStackTrace();
        }
    }
}
