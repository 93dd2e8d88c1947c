/*
 * On a long press of a talk row, shows AppUtil's popup for that row's talk text. The adapter's
 * context must be an Activity for the cast, and returning false leaves the press unconsumed.
 */
package com.evnelia.huapipi.adapter;

import android.app.Activity;
import android.view.View;

import com.evnelia.huapipi.util.AppUtil;

class TalkLongClickListener implements View.OnLongClickListener {
 final FeedAdapter6 adapter;
 private final ViewHolder3 holder;

TalkLongClickListener(FeedAdapter6 feedAdapter, ViewHolder3 holder) {

	 adapter = feedAdapter;
	 this.holder = holder;
 }

 @Override
 public boolean onLongClick(View v) {
 	AppUtil.pop_w(adapter.context, v, ((Activity)adapter.context).getLayoutInflater(), holder.talkText);
 	return false;
 }
}
