/*
 * Maps canvas stroke results to the activity. True calls add_stroke, first moving guide step 2 to
 * step 3 when that step is active, and false calls reduction_stroke.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.canves.ResultCallback;

class StrokeChangeCallback implements ResultCallback {
    final LMDSDrawingBoardActivity activity;

    StrokeChangeCallback(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void callback(boolean flag) {
        if (flag) {
            // Only guideIndex 2 is advanced here; a true result at any other step just calls
            // add_stroke.
            if (activity.guideIndex == 2) {
                activity.guideIndex = 3;
                activity.hideGuide();
                activity.showGuideStep(activity.guideIndex);
            }
            activity.add_stroke();
        } else
            activity.reduction_stroke();

    }
}
