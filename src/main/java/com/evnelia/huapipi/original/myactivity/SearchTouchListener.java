/*
 * Makes searchInput focusable when a touch ends and requests focus for it.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch makes the search box editable (it starts not focusable).
 */
class SearchTouchListener implements View.OnTouchListener {
	final SearchActivity activity;

	SearchTouchListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acting only on ACTION_UP waits for the touch to finish, so a drag that started elsewhere
		// does not take focus too early.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.searchInput.setFocusable(true);
			activity.searchInput.setFocusableInTouchMode(true);
			activity.searchInput.requestFocus();
		}
		// Returning false leaves the event to the view's normal handling, such as placing the
		// cursor.
		return false;
	}
}
