/*
 * Drives pinch zoom across the three drawing layers. onScaleBegin, onScale and onScaleEnd pass
 * each gesture to the stroke, scale and color views, and while zooming the scale view's factor is
 * shown in guideText as a percentage. Zoom applies only while currentPaintView reports isZoom.
 * When the gesture ends, every layer is fitted to the screen, the label is hidden, and guide step
 * 1 moves to 2.
 */
package com.evnelia.huapipi.activity;

import android.view.ScaleGestureDetector;
import android.view.View;

import java.text.NumberFormat;

class DrawingScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final LMDSDrawingBoardActivity activity;

     DrawingScaleListener(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        if (activity.currentPaintView.isZoom()) {
        	activity.strokePaintView.scale(scaleGestureDetector);
            float f = activity.scaleView.scale(scaleGestureDetector);
            // A factor of 0 from scaleView counts as no value and leaves the label unchanged.
            // Otherwise the factor is shown with no decimals, so 1.5 appears as 150%.
            if (f != 0.0f) {
                NumberFormat instance = NumberFormat.getPercentInstance();
                instance.setMaximumFractionDigits(0);
                activity.guideText.setVisibility(View.VISIBLE);
                activity.guideText.setText(new StringBuilder(String.valueOf(instance.format(f))).toString());
            }
            activity.colorPaintView.scale(scaleGestureDetector);
            activity.strokePaintView.invalidate();
            activity.colorPaintView.invalidate();
            activity.scaleView.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
    	activity.strokePaintView.scaleBegin(scaleGestureDetector);
    	activity.scaleView.scaleBegin(scaleGestureDetector);
    	activity.colorPaintView.scaleBegin(scaleGestureDetector);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // The first finished pinch while guideIndex is 1 moves the guide to step 2.
        if (activity.guideIndex == 1) {
        	activity.guideIndex = 2;
            activity.hideGuide();
            activity.showGuideStep(activity.guideIndex);
        }
        // scaleEnd goes only to the stroke and color views, and fitScreen then goes to all three
        // layers.
        activity.strokePaintView.scaleEnd();
        activity.colorPaintView.scaleEnd();
        activity.strokePaintView.fitScreen();
        activity.scaleView.fitScreen();
        activity.colorPaintView.fitScreen();
        activity.guideText.setVisibility(View.GONE);
    }
}
