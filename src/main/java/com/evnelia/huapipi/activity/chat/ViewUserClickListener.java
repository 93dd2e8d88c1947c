/*
 * Opens OpusActivity for the friend whose portrait was tapped, passing their uid as the tuid extra
 * and starting it from the adapter's activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class ViewUserClickListener implements View.OnClickListener {
    private final int uid;
    final GoodFriendAdapter owner;

    ViewUserClickListener(GoodFriendAdapter goodFriendAdapter, int i) {
        this.owner = goodFriendAdapter;
        this.uid = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("tuid", this.uid);
        intent.setClass(this.owner.activity, OpusActivity.class);
        this.owner.activity.startActivity(intent);
    }
}
