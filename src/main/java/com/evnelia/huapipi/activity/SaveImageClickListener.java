/*
 * Click listener bound to one pager position: each click asks ImageCartonActivity to save the
 * image at that fixed position through saveimg.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final ImageCartonActivity activity;
    private final int position;

    SaveImageClickListener(ImageCartonActivity activity, int position) {
    	this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.saveimg(position);
    }
}
