/*
 * Keeps SendTalkActivity's character counter and send button in step with the text after each
 * edit. The other two TextWatcher callbacks are empty.
 */
package com.evnelia.huapipi.activity.send;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class SendTalkTextWatcher implements TextWatcher {
    final SendTalkActivity activity;

    @Override
    public void afterTextChanged(Editable money) {
        // Above 1000 characters the counter shows the overflow in red, so 1005 characters gives
        // "-5". Otherwise the counter is cleared and shown in grey_two.
        if (money.length() > 1000) {
            activity.countView.setText("-" + (money.length() - 1000));
            activity.countView.setTextColor(
                    activity.getResources().
                            getColor(R.color.red));
        } else {
            activity.countView.setTextColor(
                    activity.getResources().
                            getColor(R.color.grey_two));
            activity.countView.setText("");
        }
        // Blank or whitespace-only text disables sendButton and turns it grey. Any non-blank text
        // enables it, including text past the 1000 limit.
        if (money.toString().trim().length() > 0) {
            activity.sendButton.setClickable(true);
            activity.sendButton.setTextColor(
                    activity.getResources().
                            getColor(R.color.red));
        } else {
            activity.sendButton.setTextColor(
                    activity.getResources().
                            getColor(R.color.grey));
            activity.sendButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    SendTalkTextWatcher(SendTalkActivity activity) {
        this.activity = activity;
    }
}
