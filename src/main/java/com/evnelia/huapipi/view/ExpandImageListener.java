/*
 * Listens to the image expand animation. At the start it sets the textView to the starting alpha.
 * At the end it clears the animation, resets the animating flag and tells the optional expand
 * listener about the new state.
 */
package com.evnelia.huapipi.view;

import android.view.animation.Animation;

class ExpandImageListener implements Animation.AnimationListener {
    final ExpandableImageView view;

    ExpandImageListener(ExpandableImageView expandablebitmapview) {
        view = expandablebitmapview;
    }

    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.animating = false;
        if (view.expandListener != null) {
            // Passes true when the view is not collapsed.
            view.expandListener.onExpandStateChanged(view.textView, !view.collapsed);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        ExpandableImageView.applyAlpha(view.textView, view.animAlphaStart);
    }
}
