/*
 * Watches its own height to report soft-keyboard changes: each size change posts a
 * StateChangeRunnable carrying the new and old heights, for the listener set through
 * setKeyBordStateListener.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener whether the soft keyboard opened (state 1: the height
 * shrank) or closed (state 0: the height grew by more than 50 px).
 */
public class LinearLayoutView extends LinearLayout {

	StateChangeListener stateListener;

	public LinearLayoutView(Context context) {
		super(context);
	}

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(StateChangeListener listener) {
		stateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting runs the check after the current layout pass instead of inside it.
		post(new StateChangeRunnable(this, h, oldh));
	}
}
