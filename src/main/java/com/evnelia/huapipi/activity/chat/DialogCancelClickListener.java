/*
 * Cancel button of the role-delete dialog: it only dismisses the dialog and leaves the role list
 * unchanged.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final CharacterLongClickListener owner;

    DialogCancelClickListener(CharacterLongClickListener characterLongClickListener, Dialog dialog) {
        this.owner = characterLongClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
