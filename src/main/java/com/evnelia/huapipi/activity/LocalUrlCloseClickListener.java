/*
 * Click action that finishes the local page screen when the view it is attached to is tapped.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class LocalUrlCloseClickListener implements View.OnClickListener {

    final LocalUrlActivity localUrlActivity;

    LocalUrlCloseClickListener(LocalUrlActivity localUrlActivity) {

        this.localUrlActivity = localUrlActivity;
    }

    @Override
    public void onClick(View v) {
        localUrlActivity.finish();
    }
}
