/*
 * After every edit, colours GroupSetvestActivity's confirm button white when the field holds any
 * text and gray when it is empty.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class GroupSetvestTextWatcher implements TextWatcher {
	final GroupSetvestActivity activity;

	GroupSetvestTextWatcher(GroupSetvestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the length is tested, so text made only of spaces still turns the button white.
		if (s.length() > 0) {
			activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.gray));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
