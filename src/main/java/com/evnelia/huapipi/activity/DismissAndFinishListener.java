package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

/**
 * Dialog button that dismisses its dialog and then finishes the drama choosing activity, closing
 * the dialog before the activity goes away.
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final DramaChooseActivity activity;

    DismissAndFinishListener(DramaChooseActivity dramaChooseActivity) {
        activity = dramaChooseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
