/*
 * Finishes a slide-left of a tool panel. movingStates marks the view as moving at the start and
 * clears it at the end. At the end, the view's animation is cleared and its x value is set to its
 * left padding minus distance dp. Its parent, which must be a ToolFrameLayout, gets
 * setFirst(false), and the panel stays visible.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.animation.Animation;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.ToolFrameLayout;

class SlideLeftAnimationListener implements Animation.AnimationListener {
    final LMDSDrawingBoardActivity activity;
    private final int distance;
    private final View view;

    SlideLeftAnimationListener(LMDSDrawingBoardActivity activity, View view, int i) {
    	this.activity = activity;
        this.view = view;
        this.distance = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        // For example, if the left padding is 0 and the distance converts to 120 px,
        // updateLayoutXY receives x = -120 and y = 0.
        int paddingLeft = this.view.getPaddingLeft();
        int dip2Pix = AppUtil.dip2Pix(this.distance, activity.getApplicationContext());
        activity.updateLayoutXY(this.view, paddingLeft - dip2Pix, 0);
        ((ToolFrameLayout) this.view.getParent()).setFirst(false);
        activity.movingStates.put(Integer.valueOf(this.view.getId()), Boolean.FALSE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.movingStates.put(Integer.valueOf(this.view.getId()), Boolean.TRUE);
    }
}
