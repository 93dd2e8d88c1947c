/*
 * When the canvas reports a color pick at guide step 4, the guide moves on to step 5; at any other
 * step getColor does nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.canves.ColorProvider;

class ColorGuideCallback implements ColorProvider {
    final LMDSDrawingBoardActivity activity;

    ColorGuideCallback(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void getColor() {
        if (activity.guideStep == 4) {
        	activity.guideStep = 5;
            activity.hideGuide();
            activity.showGuideStep(activity.guideStep);
        }
    }
}
