/*
 * Turns the keyboard's search key into a group search. It hides the soft keyboard, resets the
 * theme screen's search UI, and starts GroupSearchActivity with the trimmed text as the group
 * number.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class HxGroupSearchEditorListener implements TextView.OnEditorActionListener {

    final HxGroupThemeActivity activity;

    HxGroupSearchEditorListener(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for any other action lets the text
        // view apply its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.clearImage.setVisibility(View.GONE);
            activity.themeGrid.setVisibility(View.VISIBLE);
            activity.intent = new Intent(activity, GroupSearchActivity.class);
            // The text is read and trimmed before the field is cleared below, so "  123 " is sent
            // as "123". Clearing first would send an empty group number.
            activity.intent.putExtra("groupno", activity.searchEdit.getText().toString().trim());
            activity.startActivity(activity.intent);
            // Clearing fires the text watcher, which hides the search hint row because the text is
            // now empty.
            activity.searchEdit.setText("");
            activity.cancelView.setVisibility(View.GONE);
            return true;
        }

        return false;
    }
}
