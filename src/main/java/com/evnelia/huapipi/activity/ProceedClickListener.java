/*
 * Dialog button action that continues launcher startup by creating directories, without dismissing
 * the dialog itself.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

class ProceedClickListener implements DialogInterface.OnClickListener {

    final Launcher launcher;

    ProceedClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        launcher.createDirs();
    }
}
