/*
 * Pinch-zoom callbacks for TouchImageView. The state is ZOOM while scaling, and each step scales
 * the image about the focus point. When the pinch ends outside the minScale to maxScale range, the
 * scale animates back into it.
 */
package com.evnelia.huapipi.view;

import android.view.ScaleGestureDetector;

/**
 * 图片手势缩放监听
 */
class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TouchImageView view;

    ScaleGestureListener(TouchImageView touchimageview) {
        view = touchimageview;
    }

    public boolean onScale(ScaleGestureDetector scalegesturedetector) {
        // The move listener is told after every scale step.
        view.scaleImage(scalegesturedetector.getScaleFactor(), scalegesturedetector.getFocusX(), scalegesturedetector.getFocusY(), true);

        if (view.moveListener != null) {
            view.moveListener.onMove();
        }
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector) {
        view.setState(TouchState.ZOOM);
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector scalegesturedetector) {
        super.onScaleEnd(scalegesturedetector);
        view.setState(TouchState.NONE);
        float f = view.currentScale;
        boolean flag = false;
        if (view.currentScale > view.maxScale) {
            f = view.maxScale;
            flag = true;
        } else if (view.currentScale < view.minScale) {
            f = view.minScale;
            flag = true;
        }

        if (flag) {
            // For example, letting go at 4.2 with a max of 3 animates to 3 about the view centre;
            // the centre uses integer halves of the view size.
            view.postOnAnimationCompat(new AnimateZoomRunnable(view, f, view.viewWidth / 2, view.viewHeight / 2, true));
        }
    }
}
