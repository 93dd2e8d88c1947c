/*
 * Opens ThemeDetailActivity for a theme. On click it passes the theme's id as channelId and
 * isGroup as 0, using the owning ThemeAdapter's context.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.ThemeDetailActivity;
import com.evnelia.huapipi.model.TagInfo;

class ThemeClickListener implements View.OnClickListener {
	
	final ThemeAdapter owner;
	private final TagInfo theme;

	ThemeClickListener(ThemeAdapter adapter, TagInfo theme) {
		owner = adapter;
		this.theme = theme;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, ThemeDetailActivity.class);
		intent.putExtra("channelId", theme.getId());
        intent.putExtra("isGroup", 0);
		owner.context.startActivity(intent);
	}

}
