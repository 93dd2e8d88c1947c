/*
 * Listener for the "否" button of the delete-draft dialog; it dismisses the dialog and leaves the
 * draft untouched.
 */
package com.evnelia.huapipi.activity.draft;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final DraftActivity activity;

    CancelDialogClickListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
