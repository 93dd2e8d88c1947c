/*
 * Handles taps in a feed row's liker grid: records an analytics event, then opens either
 * LikeActivity for the whole list or OpusActivity for the tapped liker.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.umeng.analytics.MobclickAgent;

class LikeUserClickListener implements AdapterView.OnItemClickListener {

    final FeedAdapter adapter;
    private final int position;

    LikeUserClickListener(FeedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int id, long itemId) {
        MobclickAgent.onEvent(adapter.context, "Dynamic_zanuser");
        // The uid is read before the branch, so getLikeUids needs an entry at the tapped index
        // even for the list cell.
        int uid = adapter.items.get(position).getLikeUids().get(id);
        // With more than 10 likes the tenth cell (index 9) opens LikeActivity for the entry id: 25
        // likes and index 9 go there, while 8 likes and index 9 open that liker.
        if (adapter.items.get(position).getLikes() > 10 && id == 9) {
            Intent intent = new Intent();
            intent.putExtra("pid", adapter.items.get(position).getId());
            intent.putExtra("type", "l1");
            intent.setClass(adapter.context, LikeActivity.class);
            adapter.context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("tuid", uid);
            intent.setClass(adapter.context, OpusActivity.class);
            adapter.context.startActivity(intent);
        }

    }
}
