/*
 * Opens the works screen of the user whose like card was tapped, passing that user's uid as
 * "tuid".
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.feed.model.UserInfo2;

class LikeItemClickListener implements AdapterView.OnItemClickListener {

    final LikeActivity likeActivity;

    LikeItemClickListener(LikeActivity likeActivity) {
        this.likeActivity = likeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header row, so positions are shifted by one
        UserInfo2 user = (UserInfo2) likeActivity.adapter.getItem(position - 1);
        // A missing item falls back to an empty UserInfo2, so the screen still opens, with that
        // object's default uid, instead of failing on null.
        if (user == null) {
            user = new UserInfo2();
        }
        Intent intent = new Intent();
        intent.putExtra("tuid", user.getUid());
        intent.setClass(likeActivity, OpusActivity.class);
        likeActivity.startActivity(intent);
    }
}
