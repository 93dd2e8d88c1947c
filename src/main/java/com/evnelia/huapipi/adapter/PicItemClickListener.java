/*
 * Opens the image viewer for a multi-picture row, passing ImageCartonActivity three extras: the
 * tapped grid index, the row's whole comma-separated URL string and its suffix.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ImageCartonActivity;

class PicItemClickListener implements AdapterView.OnItemClickListener {
 final FeedAdapter6 adapter;
 private final String url;
 private final String suffix;

PicItemClickListener(FeedAdapter6 feedAdapter, String url, String suffix) {

	 adapter = feedAdapter;
	 this.url = url;
	 this.suffix = suffix;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
     // The Intent is stored in the adapter's shared intent field, and each tap replaces it.
     adapter.intent = new Intent();
     adapter.intent.putExtra("url", url);
     adapter.intent.putExtra("position", position);
             adapter.intent.putExtra("suffix", suffix);
             adapter.intent.setClass(adapter.context, ImageCartonActivity.class);
             adapter.context.startActivity(adapter.intent);
 }
}
