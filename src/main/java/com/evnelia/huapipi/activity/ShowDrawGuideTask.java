/*
 * Jumps the guide to step 6 whatever the current step is, hiding the shown guide before showing
 * that step.
 */
package com.evnelia.huapipi.activity;

class ShowDrawGuideTask implements Runnable {
    final LMDSDrawingBoardActivity activity;

     ShowDrawGuideTask(LMDSDrawingBoardActivity activity) {
    	this.activity = activity;
    }

    public void run() {
    	activity.guideStep = 6;
        activity.hideGuide();
        activity.showGuideStep(activity.guideStep);
    }
}
