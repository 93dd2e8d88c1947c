/*
 * Keeps the counter under the comment box of AddCommentPaintActivity in step with the text length
 * after each edit, reading the limit from the activity's maxLength.
 */
package com.evnelia.huapipi.activity.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class CommentTextWatcher implements TextWatcher {

	final AddCommentPaintActivity activity;

	CommentTextWatcher(AddCommentPaintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = s.length();
		// Over the limit the tip shows the excess with a minus sign in color_theme_text, e.g.
		// maxLength 140 and 150 characters show -10; otherwise it shows the characters left.
		if (len > activity.maxLength) {
			activity.tipView.setTextColor(activity.getResources().getColor(
					R.color.color_theme_text));
			activity.tipView.setText("-" + (len - activity.maxLength));
		} else {
			activity.tipView.setTextColor(activity.getResources().getColor(
					R.color.recent_contact_time_color));
			activity.tipView.setText((activity.maxLength - len) + "");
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
