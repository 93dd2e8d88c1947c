/*
 * Confirm-button listener for the backup dialog that starts a backup and records which list row
 * the dialog was opened for.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;

class BackUpConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    private final DraftBackUpActivity activity;

    BackUpConfirmListener(DraftBackUpActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i) {
        activity.startBackup();
        // selectedIndex is set only after startBackup returns; message 30 in the handler later
        // reads it to update that row.
        activity.selectedIndex = position;
    }
}
