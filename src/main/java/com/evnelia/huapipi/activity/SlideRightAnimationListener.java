/*
 * Finishes a slide-right of a tool panel. At the end, the view's animation is cleared, its x value
 * becomes its left padding plus distance dp, and it is hidden. movingStates then marks it as not
 * moving. When isMoving shows that no panel is still moving, both tool frames are hidden as well.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.animation.Animation;

import com.evnelia.huapipi.util.AppUtil;

class SlideRightAnimationListener implements Animation.AnimationListener {
    final LMDSDrawingBoardActivity activity;
    private final int distance;
    private final View view;

    SlideRightAnimationListener(LMDSDrawingBoardActivity activity, View view, int i) {
    	this.activity = activity;
        this.view = view;
        this.distance = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.clearAnimation();
        int paddingLeft = this.view.getPaddingLeft();
        int dip2Pix = AppUtil.dip2Pix(this.distance, activity.getApplicationContext());
        // For example, if the left padding is 0 and the distance converts to 120 px, the view gets
        // x = 120 and y = 0. The dp-to-pixel conversion is done by dip2Pix at this point.
        activity.updateLayoutXY(this.view, paddingLeft + dip2Pix, 0);
        this.view.setVisibility(View.INVISIBLE);
        activity.movingStates.put(Integer.valueOf(this.view.getId()), Boolean.FALSE);
        // Other panels may still be animating, so the shared tool frames are hidden only after
        // every movingStates entry has cleared.
        if (!activity.isMoving()) {
            activity.colorToolFrame.setVisibility(View.INVISIBLE);
            activity.strokeToolFrame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.movingStates.put(Integer.valueOf(this.view.getId()), Boolean.TRUE);
    }
}
