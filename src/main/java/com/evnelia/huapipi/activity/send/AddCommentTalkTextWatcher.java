/*
 * Keeps the talk-comment hint counter and the submit button in step with the text after each edit.
 * The counter appears only once the text passes 1000 characters. The button is enabled only when
 * the text is non-blank after trimming.
 */
package com.evnelia.huapipi.activity.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class AddCommentTalkTextWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable arg0) {
        // Example: 1012 characters shows "-12" in red, while any length up to 1000 leaves the hint
        // empty.
        if (arg0.length() > 1000) {
            activity.hintView.setText("-" + (arg0.length() - 1000));
            activity.hintView.setTextColor(
                    activity.getResources().
                            getColor(R.color.red));
        } else {
            activity.hintView.setTextColor(
                    activity.getResources()
                            .getColor(R.color.grey_two));
            activity.hintView.setText("");
        }
        // trim() makes whitespace-only input count as empty, so it cannot be submitted. The
        // button's color follows its clickable state, red when it is enabled and grey_three when
        // it is disabled.
        if (arg0.toString().trim().length() > 0) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setTextColor(
                    activity.getResources().
                            getColor(R.color.red));
        } else {
            activity.submitButton.setTextColor(
                    activity.getResources().
                            getColor(R.color.grey_three));
            activity.submitButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    AddCommentTalkTextWatcher(AddCommentTalkActivity activity) {
        this.activity = activity;
    }

    final AddCommentTalkActivity activity;
}
