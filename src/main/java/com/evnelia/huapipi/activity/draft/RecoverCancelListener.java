/*
 * Dialog button listener for the recover prompt; clicking it only cancels the dialog and does not
 * touch the activity.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;

class RecoverCancelListener implements DialogInterface.OnClickListener {
    private final DraftRecoverActivity activity;

    RecoverCancelListener(DraftRecoverActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
