/*
 * Receives loader events for one page of the large image viewer. When a bitmap arrives, it is
 * wrapped by BitmapHelper for the subsampling view and kept in the activity's imgs array at this
 * page's position. Start, failure and cancel leave both the view and the array unchanged.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.evnelia.huapipi.view.largeview.BitmapHelper;
import com.evnelia.huapipi.view.largeview.SubsamplingScaleImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageCartonLoadListener implements ImageLoadingListener {

    final ImageCartonActivity activity;
    /**
     * The page index is fixed at construction and selects the imgs slot filled below.
     */
    private final int position;

    ImageCartonLoadListener(ImageCartonActivity origin, SubsamplingScaleImageView imageView,
            int position) {
        this.activity = origin;
        this.imageView = imageView;
        this.position = position;
    }

    private final SubsamplingScaleImageView imageView;

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is skipped, so imgs keeps its earlier value for this position.
        if (loadedImage != null) {
            imageView.setImage(BitmapHelper.bitmap(loadedImage));
            activity.imgs[position] = loadedImage;
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
