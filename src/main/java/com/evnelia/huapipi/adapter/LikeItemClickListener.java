/*
 * Handles taps on a row's grid of liker portraits. It looks up the row's Dynamic in the feed
 * adapter when the tap happens, logs an analytics event, and then opens either the tapped liker's
 * page or the entry's full like list.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.LikeActivity;
import com.evnelia.huapipi.activity.OpusActivity;
import com.umeng.analytics.MobclickAgent;

class LikeItemClickListener implements AdapterView.OnItemClickListener {
 final FeedAdapter6 adapter;
 private final int position;

LikeItemClickListener(FeedAdapter6 feedAdapter, int position) {
 adapter = feedAdapter;
 this.position = position;
}

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
 	MobclickAgent.onEvent(adapter.context, "Dynamic_zanuser");
 	// p indexes the entry's likeUids list, so the grid must present likers in that list's order;
 	// the lookup runs even when the tapped cell leads to the full list. For example, with 25
 	// likes, tapping cell index 9 opens LikeActivity with the entry id as "pid".
 	int tuid = adapter.feeds.get(position).getLikeUids().get(p);
 	// with more than 10 likes the tenth cell opens the full like list
 	if (adapter.feeds.get(position).getLikes() > 10 && p == 9) {
 		Intent intent = new Intent();
 		intent.putExtra("pid", adapter.feeds.get(position).getId());
 		intent.putExtra("type", "l1");
 		intent.setClass(adapter.context, LikeActivity.class);
 		adapter.context.startActivity(intent);
 	} else {
 		Intent intent = new Intent();
 		intent.putExtra("tuid", tuid);
 		intent.setClass(adapter.context, OpusActivity.class);
 		adapter.context.startActivity(intent);
 	}
 }
}
