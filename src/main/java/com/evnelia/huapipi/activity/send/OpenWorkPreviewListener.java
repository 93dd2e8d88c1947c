/*
 * Opens WorkPreActivity to preview the painting at the activity's imageUrl, passed as the url
 * extra. It starts the activity for a result with request code 1. The new intent replaces whatever
 * the activity's shared launchIntent field held before.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.WorkPreActivity;

class OpenWorkPreviewListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.launchIntent = new Intent();
        activity.launchIntent.setClass(activity.getApplicationContext(),
                WorkPreActivity.class);
        activity.launchIntent.putExtra("url",
                activity.imageUrl);
        activity.startActivityForResult(activity.launchIntent,
                1);
    }

    OpenWorkPreviewListener(AddCommentPaintActivity activity) {
        this.activity = activity;
    }
    final AddCommentPaintActivity activity;
}
