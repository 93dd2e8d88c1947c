/*
 * Click listener for the draft screen's back button; it only finishes DraftActivity.
 */
package com.evnelia.huapipi.activity.draft;

import android.view.View;

class BackClickListener implements  View.OnClickListener {
    final DraftActivity activity;

    BackClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
