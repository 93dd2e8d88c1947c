/*
 * Positive-button handler for a SetPipiNOActivity dialog: on click it passes the two strings it
 * was built with to updatePassword.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

        private final String first;
        private final String second;
        final com.evnelia.huapipi.activity.SetPipiNOActivity activity;

        ConfirmDialogListener(com.evnelia.huapipi.activity.SetPipiNOActivity setPipiNOActivity, String first, String second) {
            this.activity = setPipiNOActivity;
            this.first = first;
            this.second = second;
        }

        public void onClick(DialogInterface dialog, int which) {
            // These strings were captured when the dialog was built, not re-read from the inputs
            // at click time.
            activity.updatePassword(first, second);
        }
    }
