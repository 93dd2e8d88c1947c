/*
 * Keeps the group name field free of leading spaces. It also colors the confirm button white when
 * the field has text and gray when it is empty.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class GroupNameTextWatcher implements TextWatcher {
    final GroupNameActivity activity;

    GroupNameTextWatcher(GroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone space typed into an otherwise empty field is removed at once.
        if (count == 1 && s.toString().equals(" ")) {
            activity.nameEditText.setText("");
        }
        // A leading space triggers a trim and setText, so " team" becomes "team" and trailing
        // spaces are dropped too. setText fires this watcher again, but the trimmed text no longer
        // starts with a space, so the repetition stops.
        if (s.toString().length() > 0 && s.toString().substring(0, 1).equals(" ")) {
            activity.cachedName = activity.nameEditText.getText().toString().trim();
            activity.nameEditText.setText(activity.cachedName);
        }
    }
}
