/*
 * Keeps the detail screen's send button enabled only while the comment box holds something other
 * than whitespace, checking again after every edit.
 */
package com.evnelia.huapipi.original.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button works only while the comment box holds text.
 */
class CommentTextWatcher implements TextWatcher {
	final DynamicDetailActivity activity;

	CommentTextWatcher(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.sendButton != null) {
			// trim makes a box of only spaces count as empty: "  " gives length 0 and disables the
			// button.
			activity.sendButton.setEnabled(s.toString().trim().length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
