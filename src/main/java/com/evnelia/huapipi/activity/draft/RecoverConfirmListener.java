/*
 * Confirm-button listener for the recover dialog that asks the activity to fetch the cloud
 * painting at the list position the dialog was built for.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;

class RecoverConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    private final DraftRecoverActivity activity;

    RecoverConfirmListener(DraftRecoverActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.fetchPainting(position);
    }
}
