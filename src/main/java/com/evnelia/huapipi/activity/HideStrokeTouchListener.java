/*
 * Touch listener that calls hide_stroke for each touch event, whether down, move or up, and
 * consumes them all by returning true.
 */
package com.evnelia.huapipi.activity;

import android.view.MotionEvent;
import android.view.View;

class HideStrokeTouchListener implements View.OnTouchListener {
    final LMDSDrawingBoardActivity activity;

    HideStrokeTouchListener(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hide_stroke();
        return true;
    }
}
