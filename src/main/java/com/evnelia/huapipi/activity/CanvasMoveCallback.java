/*
 * Pans the drawing board: each move delta goes to the stroke, color and scale views, which are
 * then redrawn. The first move seen at guide index 3 also closes that guide step.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.canves.MoveListener;

class CanvasMoveCallback implements MoveListener {
    final LMDSDrawingBoardActivity activity;

     CanvasMoveCallback(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void move(float f, float f2) {
        // This runs only once, because guideIndex becomes 4 and later moves skip it; isDepict is
        // saved as false at the same time.
        if (activity.guideIndex == 3) {
            activity.hideGuide();
            activity.prefsEditor.putBoolean("isDepict", false);
            activity.prefsEditor.commit();
            activity.guideIndex = 4;
        }
        activity.strokePaintView.move(f, f2);
        activity.colorPaintView.move(f, f2);
        activity.scaleView.move(f, f2);
        activity.strokePaintView.invalidate();
        activity.colorPaintView.invalidate();
        activity.scaleView.invalidate();
    }
}
