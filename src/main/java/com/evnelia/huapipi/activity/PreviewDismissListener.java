/*
 * A getColor call closes the activity that owns the pager adapter and returns nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.view.ColorProvider;

class PreviewDismissListener implements ColorProvider {
	final PreviewPagerAdapter adapter;

	@Override
	public void getColor() {
		adapter.activity.finish();
	}

	PreviewDismissListener(PreviewPagerAdapter previewPagerAdapter) {
		adapter = previewPagerAdapter;
	}
}
