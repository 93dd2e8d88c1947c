/*
 * Any editor action on the search field hides the keyboard and calls initScreenSize; returning
 * true tells the field the action was handled.
 */
package com.evnelia.huapipi.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchUserEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserActivity activity;


    SearchUserEditorActionListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        activity.initScreenSize();
        return true;
    }

}
