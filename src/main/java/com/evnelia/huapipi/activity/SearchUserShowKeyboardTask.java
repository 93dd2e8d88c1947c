/*
 * Timer task that fetches the input method manager, stores it on the activity for later calls such
 * as hiding the keyboard, and shows the keyboard for the search field.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SearchUserShowKeyboardTask extends TimerTask {
    final SearchUserActivity activity;


    SearchUserShowKeyboardTask(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.inputMethodManager.showSoftInput(activity.searchInput, 0);
    }
}
