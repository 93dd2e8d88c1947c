/*
 * Starts a talk comment submission. It disables submitButton so repeated taps do nothing, shows a
 * loading dialog unless one is already up, and then calls initScreenSize on the activity.
 */
package com.evnelia.huapipi.activity.send;

import android.view.View;

import com.evnelia.huapipi.util.LoadingDialog;

class SubmitTalkCommentListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.submitButton.setClickable(false);
        if (!LoadingDialog.isShowing()) {
            LoadingDialog
                    .show(activity, false, true);
        }
        activity.initScreenSize();
    }

    SubmitTalkCommentListener(AddCommentTalkActivity activity) {
        this.activity = activity;
    }

    final AddCommentTalkActivity activity;
}
