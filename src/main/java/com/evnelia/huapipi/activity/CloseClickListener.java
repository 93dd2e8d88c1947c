/*
 * Finishes BasicWebActivity on any click of the view this listener is attached to.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BasicWebActivity activity;

    CloseClickListener(BasicWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
