/*
 * While isDrawColor is true, which is also the default when it is unset, the guide shows the step
 * after guideStep and guideStep is set to 4. Otherwise the guide is only hidden.
 */
package com.evnelia.huapipi.activity;

class ShowColorGuideTask implements Runnable {
    final LMDSDrawingBoardActivity activity;

     ShowColorGuideTask(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.prefs.getBoolean("isDrawColor", true)) {
            activity.hideGuide();
            // The shown step is computed before guideStep is overwritten, so a guideStep of 3
            // shows step 4 and then stays at 4.
            activity.showGuideStep(activity.guideStep + 1);
            activity.guideStep = 4;
            return;
        }
        activity.hideGuide();
    }
}
