/*
 * Confirm button of the delete dialog. It asks the activity to delete the notice with the given id
 * at the given list position, and then closes the dialog.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

class DeleteNotifyClickListener implements View.OnClickListener{
    final HxInviteNotifyActivity activity;

    private final String itemId;

    private final int position;

    private final Dialog dialog;

    DeleteNotifyClickListener(HxInviteNotifyActivity activity, String itemId, int position, Dialog dialog){
        this.activity = activity;
        this.itemId = itemId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v){
        activity.delNotifyItem(itemId, position);
        dialog.dismiss();
    }
}
