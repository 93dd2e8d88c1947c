package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that only cancels its dialog; the stored friend activity is not used by
 * the click.
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
    final FriendActivity activity;

    DialogCancelListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
