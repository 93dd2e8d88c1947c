/*
 * Closes the handbook screen when its close view is tapped, by finishing the activity.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class HandBookCloseListener implements View.OnClickListener {

    final HandBookActivty activity;

    HandBookCloseListener(HandBookActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
