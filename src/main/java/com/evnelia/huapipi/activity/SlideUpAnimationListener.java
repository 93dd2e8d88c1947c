/*
 * Finishes a slide-up of a tool panel. movingStates marks the view as moving at the start and
 * clears it at the end. At the end, the view's animation is cleared and its y value is set to its
 * top padding minus distance dp. Its parent, which must be a ToolFrameLayout, gets
 * setFirst(false), and the panel stays visible.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.animation.Animation;

import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.view.ToolFrameLayout;

class SlideUpAnimationListener implements Animation.AnimationListener {
    final LMDSDrawingBoardActivity activity;
    private final int distance;
    private final View view;

    SlideUpAnimationListener(LMDSDrawingBoardActivity activity, View view, int i) {
    	this.activity = activity;
        this.view = view;
        this.distance = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        int paddingTop = this.view.getPaddingTop();
        int dip2Pix = AppUtil.dip2Pix(this.distance, activity.getApplicationContext());
        // For example, if the top padding is 0 and the distance converts to 80 px, the view
        // receives x = 0 and y = -80.
        activity.updateLayoutXY(this.view, 0, paddingTop - dip2Pix);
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
