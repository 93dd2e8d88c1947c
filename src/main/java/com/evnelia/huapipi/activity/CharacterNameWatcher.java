/*
 * Watches the role-name field. It strips leading spaces as the user types and switches the confirm
 * button's text colour between two resource colours, depending on whether the field holds any
 * text.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 名称输入监听
 * 
 * 
 */
class CharacterNameWatcher implements TextWatcher {
	final CharacterActivity activity;

	CharacterNameWatcher(CharacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(2131034341));
		} else {
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(2131034303));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// A single typed character that leaves the whole text as one space clears the field.
		if (count == 1) {
			if (s.toString().equals(" ")) {
				activity.nameEdit.setText("");
			}
		}
		if (s.toString().length() > 0) {
			String str = s.toString().substring(0, 1);
			// A leading space triggers a trimmed rewrite, and trim also drops trailing spaces.
			// setText fires this watcher again, and on that pass the leading space is gone.
			if (str.equals(" ")) {
				activity.tempText = activity.nameEdit.getText().toString()
						.trim();
				activity.nameEdit.setText(activity.tempText);
			}
		}
	}
}
