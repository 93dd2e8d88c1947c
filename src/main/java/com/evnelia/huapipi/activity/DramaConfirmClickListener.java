/*
 * Confirm button of the overwrite dialog. It returns the chosen drama's text and script id to the
 * caller with result code 99, closes the dialog and finishes with the back transition.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.api.GroupData.Attachment;

class DramaConfirmClickListener implements DialogInterface.OnClickListener {
    final DramaChooseActivity activity;
    private final int position;

    DramaConfirmClickListener(DramaChooseActivity dramaChooseActivity, int position) {
        activity = dramaChooseActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DramaAcitivity.class);
        // position is a list position one past the dramas index, so position 1 reads
        // dramas.get(0).
        intent.putExtra("text", ((Attachment) activity.dramas.get(position - 1)).getContent());
        intent.putExtra("scriptId",  ((Attachment) activity.dramas.get(position - 1)).getId());
        activity.setResult(99, intent);
        dialog.dismiss();
        activity.finish();
        activity.overridePendingTransition(R.anim.title_back_in, R.anim.title_back_out);
    }
}
