/*
 * Cancel handler for a notice dialog. Closing the dialog is its only effect: no request is sent
 * and the list is not changed.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener{

    final HxInviteNotifyActivity activity;

    private final Dialog dialog;

    DismissClickListener(HxInviteNotifyActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        dialog.dismiss();
    }
}
