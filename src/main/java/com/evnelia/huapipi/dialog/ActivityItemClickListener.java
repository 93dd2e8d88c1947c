/*
 * Opens the tapped grid entry in HomepipiActivity by reading the activity straight from the
 * dialog's list, then closes the dialog.
 */
package com.evnelia.huapipi.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.HomepipiActivity;
import com.evnelia.huapipi.model.CategoryItem;

/**
 * A tapped activity opens in HomepipiActivity with its url, name as title and picture, and the
 * dialog closes.
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final SendContentDialog dialog;

	ActivityItemClickListener(SendContentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes dialog.activities, the same list the adapter displays, so the two must
		// stay in step.
		CategoryItem item = dialog.activities.get(position);
		Intent intent = new Intent(dialog.context, HomepipiActivity.class);
		intent.putExtra("url", item.getUrl());
		intent.putExtra("title", item.getName());
		intent.putExtra("picUrl", item.getPicUrl());
		dialog.context.startActivity(intent);
		// The dialog closes after the new screen starts, so the dialog's context is still valid
		// when startActivity is called.
		dialog.dismiss();
	}
}
