/*
 * Dialog button listener that only cancels the dialog it belongs to; the stored album activity is
 * not touched by the click.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class AlbumDialogCancelListener implements DialogInterface.OnClickListener {
    final AlbumActivity activity;

    AlbumDialogCancelListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
