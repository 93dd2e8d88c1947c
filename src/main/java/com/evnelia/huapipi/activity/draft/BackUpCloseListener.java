/*
 * Click listener that closes the backup screen by finishing the activity it was given.
 */
package com.evnelia.huapipi.activity.draft;

import android.view.View;

class BackUpCloseListener implements View.OnClickListener {
    private final DraftBackUpActivity activity;

    BackUpCloseListener(DraftBackUpActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
