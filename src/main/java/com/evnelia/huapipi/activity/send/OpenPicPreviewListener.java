/*
 * Opens PreViewPicActivity for the tapped image and passes the clicked view's id as the position
 * extra. It starts the activity with request code 1, so AddCommentPicActivity receives a result
 * back. The intent is kept in the activity's shared launchIntent field.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.PreViewPicActivity;

class OpenPicPreviewListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.launchIntent = new Intent();
        activity.launchIntent.setClass(activity.getApplicationContext(),
                PreViewPicActivity.class);
        activity.launchIntent.putExtra("position",
                v.getId());
        activity.startActivityForResult(activity.launchIntent,
                1);
    }

    OpenPicPreviewListener(AddCommentPicActivity activity) {
        this.activity = activity;
    }
    final AddCommentPicActivity activity;
}
