/*
 * Colors roleHintView after each edit of the watched text: button_finish while any text is
 * present, and text_hint once the text is empty again. The other two TextWatcher callbacks do
 * nothing.
 */
package com.evnelia.huapipi.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class TextColorWatcher implements TextWatcher {

	TextColorWatcher(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void afterTextChanged(Editable editable) {
		if (editable.toString().length() > 0)
			activity.roleHintView.setTextColor(activity.getResources().getColor(
					R.color.button_finish));
		else
			activity.roleHintView.setTextColor(activity.getResources().getColor(
					R.color.text_hint));
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
