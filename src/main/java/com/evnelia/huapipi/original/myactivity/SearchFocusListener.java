/*
 * Switches the search screen into search mode when searchInput gains focus: the button shows,
 * resultContainer gets full-size frame layout params, and the soft keyboard is requested.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.View;
import android.widget.FrameLayout;

/**
 * While the search box has the focus the cancel button shows and the results fill the screen.
 */
class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchActivity activity;

	SearchFocusListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing here; the button and layout are not reverted.
		if (hasFocus) {
			activity.searchButton.setVisibility(View.VISIBLE);
			// FrameLayout params replace any earlier ones, so resultContainer must sit in a
			// FrameLayout.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			activity.resultContainer.setLayoutParams(layoutParams);
			activity.inputMethodManager.showSoftInput(activity.searchInput, 0);
		}
	}
}
