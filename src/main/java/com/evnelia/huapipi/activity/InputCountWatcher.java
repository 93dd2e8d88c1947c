/*
 * After each edit, writes maxLength minus the text length into EditBasicGroupNameActivity's count
 * view: with maxLength 20 and 7 characters typed it shows 13, and text past the limit shows a
 * negative number.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputCountWatcher implements TextWatcher {
	final EditBasicGroupNameActivity activity;

	InputCountWatcher(EditBasicGroupNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Characters still allowed.
		activity.countView.setText("" + (activity.maxLength - s.length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
