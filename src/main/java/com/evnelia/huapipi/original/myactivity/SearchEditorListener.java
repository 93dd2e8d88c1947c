/*
 * Starts a search from the keyboard: the IME search or done action, or an Enter key press, hides
 * the keyboard and calls SearchActivity.searchUser.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search (or enter) key searches by the nickname typed.
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;

	SearchEditorListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the key-down Enter is matched, so one press does not search again on its key-up.
		// The event is null when the callback comes from an IME action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			activity.searchUser();
			// Returning true consumes the action; other actions return false and keep their
			// default handling.
			return true;
		}
		return false;
	}
}
