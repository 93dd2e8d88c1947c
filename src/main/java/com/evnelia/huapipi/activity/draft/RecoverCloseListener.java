/*
 * Click listener that leaves the recover screen by finishing the activity.
 */
package com.evnelia.huapipi.activity.draft;

import android.view.View;

class RecoverCloseListener implements View.OnClickListener {
    private final DraftRecoverActivity activity;

    RecoverCloseListener(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
