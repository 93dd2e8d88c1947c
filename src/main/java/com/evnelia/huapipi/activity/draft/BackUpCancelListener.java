/*
 * Dialog button listener for the backup prompt that only cancels the dialog; it keeps the activity
 * reference but never reads it.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;

class BackUpCancelListener implements DialogInterface.OnClickListener {
    private final DraftBackUpActivity activity;

    BackUpCancelListener(DraftBackUpActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
