/*
 * Handles taps on the drama list. When draftState is 1 the choice first goes through
 * confirmOverwrite; otherwise the tapped drama is returned to the caller right away.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.api.GroupData.Attachment;

class DramaItemClickListener implements AdapterView.OnItemClickListener {
    final DramaChooseActivity activity;

    DramaItemClickListener(DramaChooseActivity dramaChooseActivity) {
        activity = dramaChooseActivity;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        if (activity.draftState == 1) {
            // The raw list position is passed on, not the dramas index.
            activity.confirmOverwrite(position);
        } else {
            Intent intent = new Intent(activity, DramaAcitivity.class);
            // This gives the same result as the confirm path: code 99 with text and scriptId read
            // at position - 1, so tapping position 3 returns dramas.get(2).
            intent.putExtra("text", ((Attachment) activity.dramas.get(position - 1)).getContent());
            intent.putExtra("scriptId",  ((Attachment) activity.dramas.get(position - 1)).getId());
            activity.setResult(99, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.title_back_in, R.anim.title_back_out);
        }
    }
}
