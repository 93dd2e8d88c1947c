/*
 * Gesture callbacks for TouchImageView. A double tap toggles the zoom, a fling starts a
 * FlingRunnable, and a long press or single tap becomes a view click. An optional
 * doubleTapListener is consulted first.
 */
package com.evnelia.huapipi.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchImageView view;

    TouchGestureListener(TouchImageView touchimageview) {
        view = touchimageview;
    }

    public boolean onDoubleTap(MotionEvent event) {
        boolean flag = true;
        boolean flag1 = false;
        if (view.doubleTapListener != null) {
            flag1 = view.doubleTapListener.onDoubleTap(event);
        }
        // While another gesture is active, no zoom runs and the listener's answer is returned.
        if (view.state != TouchState.NONE) {
            flag = flag1;
        } else {
            float f;
            // Uses exact comparison. Only a scale exactly at minScale zooms to max; any other
            // scale goes back to min, about the tap point.
            if (view.currentScale == view.minScale) {
                f = view.maxScale;
            } else {
                f = view.minScale;
            }
            view.postOnAnimationCompat(new AnimateZoomRunnable(view, f, event.getX(), event.getY(), false));
        }
        return flag;
    }

    public boolean onDoubleTapEvent(MotionEvent motionevent) {
        boolean flag = false;
        if (view.doubleTapListener != null) {
            flag = view.doubleTapListener.onDoubleTapEvent(motionevent);
        }
        return flag;
    }

    public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        // Only one fling runs at a time. The new FlingRunnable sets the FLING state itself.
        if (view.fling != null) {
            view.fling.cancelFling();
        }
        view.fling = new FlingRunnable(view, (int) f, (int) f1);
        view.postOnAnimationCompat(view.fling);
        return super.onFling(motionevent, motionevent1, f, f1);
    }

    public void onLongPress(MotionEvent motionevent) {
        view.performLongClick();
    }

    public boolean onSingleTapConfirmed(MotionEvent motionevent) {
        boolean flag;
        // When a doubleTapListener is set, it alone handles the tap, and colorProvider and
        // performClick are skipped.
        if (view.doubleTapListener != null) {
            flag = view.doubleTapListener.onSingleTapConfirmed(motionevent);
        } else {
            if (view.colorProvider != null) {
                view.colorProvider.getColor();
            }
            flag = view.performClick();
        }
        return flag;
    }
}
