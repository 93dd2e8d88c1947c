/*
 * Keeps the last raw touch position between events and shifts the view's translation by each
 * move's delta. Down and move are consumed here; every other action goes to ImageView.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An image button the finger drags around its parent; the move listener hears each move. */
public class ChumoButton extends ImageView {

	private OnMoveListener onMoveListener;
	private float lastX;
	private float lastY;

	public ChumoButton(Context context) {
		super(context);
	}

	public ChumoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMoveListener(OnMoveListener listener) {
		onMoveListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used because the view itself moves; coordinates relative
			// to the view would shift under the finger and make the drag jump.
			lastX = event.getRawX();
			lastY = event.getRawY();
			// Returning true on down is what makes the later move events reach this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
			lastX = event.getRawX();
			lastY = event.getRawY();
			if (onMoveListener != null) {
				onMoveListener.onMove();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
