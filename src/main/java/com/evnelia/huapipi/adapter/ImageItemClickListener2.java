/*
 * Opens the image viewer when one cell of a feed row's picture grid is tapped. It passes the row's
 * full comma-separated url string, its suffix and the tapped cell's index.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ImageCartonActivity;

class ImageItemClickListener2 implements AdapterView.OnItemClickListener {
    final FeedListAdapter outerAdapter;
    private final String url;
    private final String suffix;

    ImageItemClickListener2(FeedListAdapter feedListAdapter, String url, String suffix) {
        this.outerAdapter = feedListAdapter;
        this.url = url;
        this.suffix = suffix;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Writes into the adapter's shared intent field, replacing whatever an earlier click left
        // there.
        outerAdapter.intent = new Intent();
        outerAdapter.intent.putExtra("url", url);
        outerAdapter.intent.putExtra("position", position);
        outerAdapter.intent.putExtra("suffix", suffix);
        outerAdapter.intent.setClass(outerAdapter.context, ImageCartonActivity.class);
        outerAdapter.context.startActivity(outerAdapter.intent);
    }
}
