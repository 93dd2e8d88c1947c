/*
 * Callback for a touch-down that lands on empty grid space.
 */
package com.evnelia.huapipi.view;

import android.view.MotionEvent;

public interface OnBlankTouchListener {

	/** Called with the touch-down that landed where no grid item lies. */
	void onTouchBlank(MotionEvent event);
}
