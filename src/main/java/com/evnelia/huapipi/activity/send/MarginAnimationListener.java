/*
 * When an animation on a view ends, it adds the given deltas to the view's left and bottom margins
 * and clears the animation. From then on the layout, not the finished animation, positions the
 * view.
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class MarginAnimationListener implements Animation.AnimationListener {
	
	private final View view;

	private final int leftMarginDelta;

	private final int bottomMarginDelta;
	
	final SendComicActivity activity;

	MarginAnimationListener(SendComicActivity activity,View view, int leftMarginDelta, int bottomMarginDelta) {
		this.activity = activity;
		this.view = view;
		this.leftMarginDelta = leftMarginDelta;
		this.bottomMarginDelta = bottomMarginDelta;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		// Top and right margins are set to 0 rather than kept. For example, a left margin of 10
		// with delta 50 becomes 60.
		margin.setMargins(margin.leftMargin + leftMarginDelta, 0, 0,
				margin.bottomMargin + bottomMarginDelta);
		view.setLayoutParams(margin);
		view.clearAnimation();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
