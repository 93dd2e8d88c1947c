/*
 * Shows how many characters remain before maxTextLength as the user types. Once the text is too
 * long, it switches to a second color and a minus count.
 */
package com.evnelia.huapipi.activity.send;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountWatcher implements TextWatcher {
	
	final SendPicActivity activity;

	WordCountWatcher(SendPicActivity activity){
		this.activity = activity;
	}
	
	public void afterTextChanged(Editable s) {
		// For example, with a limit of 140, 150 characters show -10 and 100 characters show 40.
		// Exactly 140 shows 0 in the normal color.
		if (s.length() > activity.maxTextLength) {
			activity.countView.setTextColor(activity.getResources().getColor(2131034341));
			activity.countView.setText("-" + (s.length() - activity.maxTextLength));
		} else {
			activity.countView.setTextColor(activity.getResources().getColor(2131034283));
			activity.countView.setText(new StringBuilder().append(activity.maxTextLength - s.length()).toString());
		}
		
	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	
	}
}
