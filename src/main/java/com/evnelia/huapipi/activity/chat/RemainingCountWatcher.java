/*
 * Keeps the remaining-character label and activity.sentence in step with the sentence input after
 * each edit.
 */
package com.evnelia.huapipi.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCountWatcher implements TextWatcher {

	RemainingCountWatcher(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void afterTextChanged(Editable editable) {
		// Empty text, or text that starts with a space, restores the default sentence and the full
		// count of 40.
		if (editable.length() <= 0
				|| editable.toString().substring(0, 1).equals(" ")) {
			activity.sentence = "对自己的身份爱好从不解释，因为这样很酷炫";
			activity.wordCountView.setText("剩余40字");
		} else {
			Integer integer = Integer.valueOf(editable.length());
			// Example: 12 typed characters show 28 remaining. The count uses the untrimmed length,
			// while sentence is saved trimmed.
			int i = 40 - integer.intValue();
			activity.wordCountView
					.setText((new StringBuilder("剩余")).append(i).append("字")
							.toString());
			activity.sentence = activity.sentenceInput.getText().toString()
					.trim();
		}
	}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
