/*
 * Moves an ExpandableTextView's target view from one height to another. In step with that, it caps
 * the textView's max height and fades it toward full opacity, over the duration set on the owning
 * view.
 */
package com.evnelia.huapipi.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandTextAnimation extends Animation {
    final ExpandableTextView view;
    private final View       target;
    private final int        startHeight;
    private final int        endHeight;

    public ExpandTextAnimation(ExpandableTextView expandabletextview, View v, int i, int j) {
        view = expandabletextview;
        target = v;
        startHeight = i;
        endHeight = j;
        setDuration(view.animationDuration);
    }

    protected void applyTransformation(float f, Transformation transformation) {
        // The height is interpolated linearly. For example, start 100, end 400 and f 0.5 give 250,
        // so the textView is capped at 250 minus marginBetween.
        int i = (int) ((float) (endHeight - startHeight) * f + (float) startHeight);
        view.textView.setMaxHeight(i - view.marginBetween);

        // The fade runs only when the start alpha is not exactly 1. It ramps the alpha up to 1 as
        // f reaches 1.
        if (Float.compare(view.animAlphaStart, 1.0F) != 0) {
            ExpandableTextView.applyAlpha(view.textView, view.animAlphaStart + (1.0F - view.animAlphaStart) * f);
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
