/*
 * Overrides the three factory methods that ExpandableTextView calls from onClick and onMeasure, so
 * the same collapse and expand logic runs with the ExpandImage animation, listener and offset
 * task. expandListener is a field of this class, separate from the text listener the base class
 * keeps.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

/**
 * The same expandable text as ExpandableTextView, animated and reported through the ExpandImage
 * helpers and its own state listener.
 */
public class ExpandableImageView extends ExpandableTextView {

	OnExpandImageStateChangedListener expandListener;

	public ExpandableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	Animation newAnimation(int fromHeight, int toHeight) {
		return new ExpandImageAnimation(this, this, fromHeight, toHeight);
	}

	@Override
	Animation.AnimationListener newAnimationListener() {
		return new ExpandImageListener(this);
	}

	@Override
	Runnable newOffsetTask() {
		return new ExpandImageOffsetTask(this);
	}
}
