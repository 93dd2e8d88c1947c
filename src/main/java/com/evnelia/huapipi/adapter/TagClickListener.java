/*
 * Opens OpusActivity for one tapped at-user tag, sending its uid as the "tuid" extra. It starts
 * the activity through the owning FeedAdapter's context.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class TagClickListener implements View.OnClickListener {
    final TagAdapterUserNickname parentAdapter;
    private final Integer uid;

    TagClickListener(TagAdapterUserNickname tagAdapterUserNickname, Integer uid) {
        this.parentAdapter = tagAdapterUserNickname;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("tuid", uid);
        intent.setClass(parentAdapter.outerAdapter.context, OpusActivity.class);
        parentAdapter.outerAdapter.context.startActivity(intent);
    }
}
