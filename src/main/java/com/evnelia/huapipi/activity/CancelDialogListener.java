/*
 * Button handler for a dialog shown by SetPipiNOActivity; a click only cancels that dialog,
 * without sending anything or changing activity state.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final com.evnelia.huapipi.activity.SetPipiNOActivity activity;

    CancelDialogListener(com.evnelia.huapipi.activity.SetPipiNOActivity setPipiNOActivity) {
        this.activity = setPipiNOActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
