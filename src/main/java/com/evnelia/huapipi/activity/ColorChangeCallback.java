/*
 * Maps a boolean result from the canvas to the activity's color controls: true calls add_color,
 * and false calls reduction_color.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.canves.ResultCallback;

class ColorChangeCallback implements ResultCallback {
    final LMDSDrawingBoardActivity activity;

    ColorChangeCallback(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void callback(boolean flag) {
        if (flag)
            activity.add_color();
        else
            activity.reduction_color();
    }
}
