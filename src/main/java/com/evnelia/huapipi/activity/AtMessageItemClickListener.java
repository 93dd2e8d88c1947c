/*
 * Opens the screen for a tapped @-message row. Items with ptype text or video go to WebActivity.
 * Any other non-blank ptype goes to a detail screen by plevel: l1 goes to ProDetailActivity and l2
 * goes to ProDetailTwoActivity. A blank ptype or plevel opens nothing.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.model.PageItem;

import org.apache.commons.lang3.StringUtils;

class AtMessageItemClickListener implements AdapterView.OnItemClickListener {
		final AtMessageListActivity activity;
		
		AtMessageItemClickListener(AtMessageListActivity activity){
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long index) {
			// The click position is one ahead of the items index, so position 1 reads
			// items.get(0). The raw position, not the index, goes into the detail intents.
			PageItem item = activity.items.get(position - 1);
			if (StringUtils.isNotBlank(item.getPtype())) {
				if (item.getPtype().equals("text") || item.getPtype().equals("video")) {
					Intent intent = new Intent(activity, WebActivity.class);
					intent.putExtra("webUrl", item.getWebUrl());
					intent.putExtra("ftype", item.getPtype());
					intent.putExtra("fid", (long) item.getFuid());
					activity.startActivity(intent);
				} else {
					if (StringUtils.isNotBlank(item.getPlevel())) {
						if (item.getPlevel().equals("l1")) {
							Intent intent = new Intent(activity, ProDetailActivity.class);
							intent.putExtra("did", item.getPid());
							intent.putExtra("position", position);
							intent.putExtra("channelId", 0L);
							intent.putExtra("loc", "message");
							activity.startActivity(intent);
						}
						if (item.getPlevel().equals("l2")) {
							Intent intent = new Intent(activity, ProDetailTwoActivity.class);
							intent.putExtra("did", item.getPid());
							intent.putExtra("position", position);
							intent.putExtra("channelId", 0);
							intent.putExtra("loc", "message");
							activity.startActivity(intent);
						}
					}
				}
			}
		}
	}
