/*
 * Handles taps inside a module's grid: whatever item is tapped, it opens HomepipiActivity with the
 * module's url, type and title, and logs one fixed analytics event. The tapped position and id are
 * not used, so every item in the grid leads to the same screen.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.model.ModuleInfo;
import com.tendcloud.tenddata.TCAgent;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final HomeFeedAdapter adapter;

	/**
	 * The module of the row that built this listener; a new listener is made on every bind.
	 */
	private final ModuleInfo item;

	ItemClickListener(HomeFeedAdapter adapter, ModuleInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CardClickListener cl = new CardClickListener(adapter, item.getUrl(), item.getStyle(), item.getType(), item.getName(),item.getId());
		Intent intent;
		String url = item.getUrl();
		String type = item.getType();
		String title = item.getName();
		intent = new Intent(adapter.context, HomepipiActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("title", title);
		TCAgent.onEvent(adapter.context, "h_shouye_pipixueyuan_tupian");
		adapter.context.startActivity(intent);
	}
}
