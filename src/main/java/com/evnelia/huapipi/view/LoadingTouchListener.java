/*
 * Consumes every touch event on the loading view, so none is handled further.
 */
package com.evnelia.huapipi.view;

import android.view.MotionEvent;
import android.view.View;

class LoadingTouchListener implements View.OnTouchListener {
    final LoadingView view;

    LoadingTouchListener(LoadingView loadingview) {
        view = loadingview;
    }

    public boolean onTouch(View v, MotionEvent motionevent) {
        return true;
    }
}
