/*
 * Updates tipView with the characters left under the activity's maxLength each time the comment
 * text changes. The other two TextWatcher callbacks do nothing.
 */
package com.evnelia.huapipi.activity.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class AddCommentPicTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable money) {
        // Example with maxLength 140: 150 characters shows "-10" in red, 100 characters shows "40"
        // in grey, and exactly 140 shows "0" in grey.
        if (money.length() > activity.maxLength) {
            activity.tipView.setTextColor(activity.getResources()
                    .getColor(R.color.red));
            activity.tipView.setText("-" + (money.length()-activity.maxLength));
        } else {
            activity.tipView.setTextColor(activity.getResources()
                    .getColor(R.color.grey_two));
            activity.tipView
                    .setText(new StringBuilder()
                            .append(activity.maxLength-money.length())
                            .toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    AddCommentPicTextWatcher(AddCommentPicActivity activity) {
        this.activity = activity;
    }
    final AddCommentPicActivity activity;
}
