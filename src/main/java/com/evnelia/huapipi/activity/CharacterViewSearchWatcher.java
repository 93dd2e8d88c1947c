/*
 * While the search field has text, the confirm button offers that text as a custom character
 * setting and the list gives way to the empty layout. Clearing the field blanks the button and
 * shows the list again.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CharacterViewSearchWatcher implements TextWatcher{
	final CharacterviewActivity activity;

	CharacterViewSearchWatcher(CharacterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
		if (text.toString().length() > 0) {
			// For example, typing a name sets the label to the fixed prefix followed by that name.
			activity.confirmButton.setText("使用人物设定:" + text);
			activity.listView.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.confirmButton.setText("");
			activity.listView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
