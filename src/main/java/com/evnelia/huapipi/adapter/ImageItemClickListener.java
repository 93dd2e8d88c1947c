/*
 * Opens ImageCartonActivity when a picture in a feed row's grid is tapped, passing the row's whole
 * comma-separated URL string, the tapped index and the suffix.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ImageCartonActivity;

class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FeedAdapter adapter;
    private final String url;
    private final String suffix;

    ImageItemClickListener(FeedAdapter adapter, String url, String suffix) {
        this.adapter = adapter;
        this.url = url;
        this.suffix = suffix;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the second picture of "a.jpg,b.jpg" sends position 1; the intent goes through
        // the adapter's shared field.
        adapter.intent = new Intent();
        adapter.intent.putExtra("url", url);
        adapter.intent.putExtra("position", position);
        adapter.intent.putExtra("suffix", suffix);
        adapter.intent.setClass(adapter.context, ImageCartonActivity.class);
        adapter.context.startActivity(adapter.intent);
    }
}
