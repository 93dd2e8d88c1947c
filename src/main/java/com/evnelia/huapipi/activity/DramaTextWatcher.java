/*
 * Keeps the drama text field from starting with a space and shows how many of the 1000 characters
 * remain. It turns the confirm colour on once real text is present.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

class DramaTextWatcher implements TextWatcher{
	final DramaAcitivity activity;

	DramaTextWatcher(DramaAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (text.length() > 0 && !text.toString().substring(0, 1).equals(" ")) {
			// For example, 250 characters show 750 remaining.
			activity.countView.setText("剩余" + (1000 - text.length()) + "字");
			activity.confirmView.setTextColor(activity.getResources().getColor(2131034341));
		} else {
			// Empty or space-led text resets the counter to the full 1000.
			activity.countView.setText("剩余1000字");
			activity.confirmView.setTextColor(activity.getResources().getColor(2131034303));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.toString().length() > 0){
			String str = s.toString().substring(0, 1);
			// Trimming rewrites the field, which fires this watcher again with the space gone.
			if(str.equals(" ")){
				activity.text = activity.contentEdit.getText().toString().trim();
				activity.contentEdit.setText(activity.text);
			}
		}
	}
}
