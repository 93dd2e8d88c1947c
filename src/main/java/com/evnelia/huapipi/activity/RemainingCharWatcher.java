/*
 * Updates the hint with how many of 140 characters remain after each edit.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RemainingCharWatcher implements TextWatcher{

	final PiecPaperGoActivity activity;
	public void afterTextChanged(Editable editable) {
		// Text that is empty or starts with a space shows the full 140. Otherwise the count is 140
		// minus the whole length, so 25 characters shows 115.
		if(editable.length()>0&&!(editable.toString().substring(0, 1).equals(" "))){
			Integer validCharCount = editable.length();
			activity.hintView.setText("剩余" + (140 - validCharCount) + "字");
			}else{
			activity.hintView.setText("剩余140字");
			}
		}
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
	RemainingCharWatcher(PiecPaperGoActivity activity)
	{
		this.activity=activity;
	}
}
