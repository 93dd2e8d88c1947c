/*
 * Removes the previewed image at the activity's position from the shared selection, closes the
 * preview when none remain, and refreshes the pager.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

import com.evnelia.huapipi.adapter.ImageGridAdapter3;

class PreviewDeleteListener implements View.OnClickListener{
	final PreViewPicActivity activity;
	@Override
	public void onClick(View v) {
		ImageGridAdapter3.selectedPaths.remove(activity.position);
		if (ImageGridAdapter3.selectedPaths.size()<1) {
			activity.finish();
		}
		// This still runs after finish, because finish only schedules the activity to close.
		activity.adapter.notifyDataSetChanged();
	}
	PreviewDeleteListener(PreViewPicActivity previewPicActivity) {
		activity = previewPicActivity;
	}
}
