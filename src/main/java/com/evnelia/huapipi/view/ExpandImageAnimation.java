/*
 * Moves an ExpandableImageView's target view from one height to another. In step with that, it
 * caps the view's textView height and fades the textView toward full opacity, over the duration
 * set on the owning view.
 */
package com.evnelia.huapipi.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 当图片展开和收起时的动画
 */

class ExpandImageAnimation extends Animation {
    final ExpandableImageView view;
    private final View        target;
    private final int  startHeight;
    private final int  endHeight;

    public ExpandImageAnimation(ExpandableImageView expandablebitmapview, View target1, int i, int j) {
        view = expandablebitmapview;

        target = target1;
        startHeight = i;
        endHeight = j;
        setDuration(view.animationDuration);
    }

    /**
     * The height is interpolated linearly. For example, start 200, end 500 and f 0.5 give 350, so
     * the textView is capped at 350 minus marginBetween.
     */
    protected void applyTransformation(float f, Transformation transformation) {
        int i = (int) ((float) (endHeight - startHeight) * f + (float) startHeight);
        view.textView.setMaxHeight(i - view.marginBetween);

        // The fade runs only when the start alpha is not exactly 1. It ramps the alpha up to 1 as
        // f reaches 1.
        if(Float.compare(view.animAlphaStart,1.0f)!=0){
            ExpandableImageView.applyAlpha(view.textView,view.animAlphaStart + (1.0f - view.animAlphaStart)*f);
        }
        // The height goes straight into the target's layout params, and requestLayout applies it
        // on every frame.
        android.view.ViewGroup.LayoutParams layoutparams = target.getLayoutParams();
        layoutparams.height = i;
        target.requestLayout();
    }

    public void initialize(int i, int j, int k, int l) {
        super.initialize(i, j, k, l);
    }

    /**
     * Returns true because the target's height changes during the animation.
     */
    public boolean willChangeBounds() {
        return true;
    }
}
