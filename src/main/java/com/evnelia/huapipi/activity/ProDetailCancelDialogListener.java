/*
 * Dialog button listener that only cancels the dialog, so any cancel listener set on it runs and
 * nothing else happens.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class ProDetailCancelDialogListener implements DialogInterface.OnClickListener {
    final ProDetailTwoActivity activity;


    ProDetailCancelDialogListener(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
