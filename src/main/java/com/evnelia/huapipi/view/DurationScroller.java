/*
 * A Scroller that multiplies each startScroll duration by a factor the caller can change.
 * LoopViewHandler uses it to give automatic page turns a different speed from swipes.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 轮播用的滚动器
 */
public class DurationScroller extends Scroller {

    /**
     * This multiplier is applied to every startScroll duration. The default of 1 leaves durations
     * unchanged.
     */
    private double scrollDurationFactor = 1;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scrollDurationFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Only startScroll is scaled, not fling. For example, 250 ms with a factor of 1.5 gives
        // 375 ms; the int cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }


}
