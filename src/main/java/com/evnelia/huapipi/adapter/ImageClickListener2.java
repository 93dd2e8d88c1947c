/*
 * Opens ImageCartonActivity when a picture-grid cell is tapped, passing the post's whole
 * comma-separated url string, the tapped cell index and the suffix.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.ImageCartonActivity;

/**
 * 
 *         微格子图片点击事件
 */
class ImageClickListener2 implements AdapterView.OnItemClickListener {
	final FeedAdapter7 feedAdapter;
	private final String url;
	private final String suffix;

	ImageClickListener2(FeedAdapter7 feedAdapter, String url, String suffix) {
		this.feedAdapter = feedAdapter;
		this.url = url;
		this.suffix = suffix;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Replaces the adapter's shared intent on each tap; the index follows the order of
		// url.split(",") that filled the grid.
		feedAdapter.intent = new Intent();
		feedAdapter.intent.putExtra("url", url);
		feedAdapter.intent.putExtra("position", position);
		feedAdapter.intent.putExtra("suffix", suffix);
		feedAdapter.intent.setClass(feedAdapter.context, ImageCartonActivity.class);
		feedAdapter.context.startActivity(feedAdapter.intent);
	}
}
