/*
 * Opens OpusActivity for one mentioned user, passing the uid as the "tuid" extra and starting it
 * from the feed adapter's context, which it reaches through the owning AtUserAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;

class AtUserClickListener implements View.OnClickListener {
 final AtUserAdapter adapter;
 private final Integer uid;

AtUserClickListener(AtUserAdapter atUserAdapter, Integer uid) {
 adapter = atUserAdapter;
 this.uid = uid;
}

 @Override
 public void onClick(View v) {
 	Intent intent = new Intent();
 	intent.putExtra("tuid", uid);
 	intent.setClass(adapter.adapter.context, OpusActivity.class);
 	adapter.adapter.context.startActivity(intent);
 }
}
