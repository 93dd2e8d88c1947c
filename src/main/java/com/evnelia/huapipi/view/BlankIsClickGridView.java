/*
 * GridView that tells a listener when a touch lands outside every cell. On ACTION_DOWN it asks
 * pointToPosition whether the point hits an item; on a miss it records the down coordinates and
 * passes the event to the registered listener, then lets normal GridView handling continue.
 */
package com.evnelia.huapipi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class BlankIsClickGridView extends GridView {

	private float downX;
	private float downY;

	public void setOnTouchBlankPositionListener(OnBlankTouchListener listener) {
		this.touchBlankListener = listener;
	}

	private OnBlankTouchListener touchBlankListener = null;

	public BlankIsClickGridView(Context context) {
		super(context);
	}

	public BlankIsClickGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BlankIsClickGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchBlankListener != null) {
			if (isEnabled()) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// INVALID_POSITION means the point is on no item, such as the empty area after
					// the last cell.
					if (pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
						downX = event.getX();
						downY = event.getY();
						touchBlankListener.onTouchBlank(event);
					}
				default:
					break;
				}
			} else {
				// With a listener set and the view disabled, the touch is consumed without
				// processing if the view is clickable or long-clickable.
				return (isClickable() || isLongClickable());
			}
		}
		return super.onTouchEvent(event);
	}
}
