/*
 * Handles a tap on the avatar frame in PiecPaperChildActivity by opening OpusActivity for the user
 * in fromUid, passed as the tuid extra.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;

/**
 * OpenOpusClickListener - 匿名内部类替代
 *
 */
class OpenOpusClickListener implements View.OnClickListener {
    final PiecePaperChildHandler handler;

    OpenOpusClickListener(PiecePaperChildHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The new intent is stored in the activity's intent field, replacing any earlier one.
        handler.activity.intent = new Intent(handler.activity, OpusActivity.class);
        handler.activity.intent.putExtra("tuid", handler.activity.fromUid);
        handler.activity.startActivity(handler.activity.intent);
    }
}
