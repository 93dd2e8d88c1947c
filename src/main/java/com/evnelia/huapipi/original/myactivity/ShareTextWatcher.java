/*
 * Keeps wordCountView in step with the share text. afterTextChanged runs after each edit and
 * compares the text length with activity.maxWordCount; the other two callbacks are empty.
 */
package com.evnelia.huapipi.original.myactivity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

/**
 * Shows the characters left of maxWordCount; past the limit, the excess as "-n" in the warning
 * colour.
 */
class ShareTextWatcher implements TextWatcher {
	final ShareActivity activity;

	ShareTextWatcher(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Example: with maxWordCount 140, 150 characters show -10 in the warning colour; 130 show
		// 10, and exactly 140 show 0 in the normal colour.
		if (editable.length() > activity.maxWordCount) {
			activity.wordCountView.setTextColor(activity.getResources().getColor(R.color.word_warning_color));
			activity.wordCountView.setText("-" + (editable.length() - activity.maxWordCount));
		} else {
			// The colour is reset on every call, so dropping back under the limit undoes the
			// warning.
			activity.wordCountView.setTextColor(activity.getResources().getColor(R.color.text_word_count));
			activity.wordCountView.setText((activity.maxWordCount - editable.length()) + "");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
