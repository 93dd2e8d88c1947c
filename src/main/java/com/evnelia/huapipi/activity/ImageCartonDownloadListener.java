/*
 * Starts the full-size download for the image currently shown when the download button is tapped.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.Button;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.view.largeview.SubsamplingScaleImageView;

class ImageCartonDownloadListener implements View.OnClickListener {

    final ImageCartonActivity activity;
    private final Button button;
    private final SubsamplingScaleImageView imageView;

    ImageCartonDownloadListener(ImageCartonActivity activity, Button button,
            SubsamplingScaleImageView imageView) {
        this.activity = activity;
        this.button = button;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The label changes before the request, so the user sees that the download has started.
        button.setText("下载中...");
        // The request target is the titles entry at the activity's current position, read at tap
        // time so it follows paging.
        AppState.uploadQueue.get(activity.titles[activity.position],
                                 new ImageCartonDownloadCallback(this, imageView, button));
    }
}
