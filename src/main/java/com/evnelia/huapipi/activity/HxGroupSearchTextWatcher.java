/*
 * Keeps leading spaces out of the theme screen's search box and mirrors its text into the search
 * hint row.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class HxGroupSearchTextWatcher implements TextWatcher {

    final HxGroupThemeActivity activity;

    HxGroupSearchTextWatcher(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A lone space typed into an empty box is wiped at once.
        if (count == 1 && s.toString().equals(" ")) {
            activity.searchEdit.setText("");
        }
        // Text starting with a space is replaced by its trimmed form, so " 12 " becomes "12".
        // setText calls this watcher again, but the new text no longer starts with a space, so the
        // repeat stops.
        if (s.toString().length() > 0 && s.toString().substring(0, 1).equals(" ")) {
            String trimmed = activity.searchEdit.getText().toString().trim();
            activity.searchEdit.setText(trimmed);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The hint row shows for any non-empty text and hides when the box is empty.
        if (s.toString().length() > 0) {
            activity.searchLayout.setVisibility(View.VISIBLE);
            activity.searchHint.setText("点击搜索:" + s);
        } else {
            activity.searchLayout.setVisibility(View.GONE);
        }

    }
}
