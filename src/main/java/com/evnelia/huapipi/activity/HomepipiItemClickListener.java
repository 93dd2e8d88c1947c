/*
 * Opens the right screen for a tapped home feed entry, chosen by its ftype. Albums go to
 * AlbumActivity and text and video go to the in-app WebActivity. Web entries go to an external
 * ACTION_VIEW intent on their URL, and every other type goes to ProDetailActivity with the type
 * and fid.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.feed.model.Dynamic;

class HomepipiItemClickListener implements AdapterView.OnItemClickListener {

    final HomepipiActivity activity;

    HomepipiItemClickListener(HomepipiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The list position runs one ahead of the items index, so position 1 reads index 0. A null
        // entry makes the tap do nothing.
        if (activity.items.get(position - 1) != null) {
            Dynamic dynamic = activity.items.get(position - 1);
            Intent intent = null;
            if (dynamic.getFtype().equals("album")) {
                intent = new Intent(activity, AlbumActivity.class);
                intent.putExtra("albumId", dynamic.getFid());
                intent.putExtra("albumName", dynamic.getContent().getAlbumName());
                activity.startActivity(intent);
            } else if (dynamic.getFtype().equals("text") || dynamic.getFtype().equals("video")) {
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("fid", dynamic.getFid());
                intent.putExtra("webUrl", dynamic.getWebUrl());
                intent.putExtra("ftype", dynamic.getFtype());
                activity.startActivity(intent);
            } else if (dynamic.getFtype().equals("web")) {
                Uri uri = Uri.parse(dynamic.getWebUrl());
                intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, ProDetailActivity.class);
                intent.putExtra("type", dynamic.getFtype());
                intent.putExtra("did", dynamic.getFid());
                activity.startActivity(intent);
            }
        }

    }
}
