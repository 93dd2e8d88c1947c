/*
 * Handles any editor action from the search field. It hides the soft keyboard, then starts a
 * "search" load from cursor 0 with the trimmed input text. Returning true marks the action as
 * handled.
 */
package com.evnelia.huapipi.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final BasicGroupListActivity activity;

    SearchEditorActionListener(BasicGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.inputManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.loadGroupList("search", 0L, activity.searchInput.getText().toString().trim());
        return true;
    }
}
