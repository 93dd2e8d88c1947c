/*
 * Click listener that closes AddCommentTalkActivity and applies the hold/top_out exit animation
 * right after finish().
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;

import com.evnelia.huapipi.R;

class CloseActivityListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.top_out);
    }

    CloseActivityListener(AddCommentTalkActivity activity) {
        this.activity = activity;
    }

    final AddCommentTalkActivity activity;
}
