/*
 * Sizes a filler TextView under a ListView by summing measured row heights and dividers, then
 * shows the filler with the leftover height or hides it.
 */
package com.evnelia.huapipi.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class ListViewUtils {

	public static void setNoLvwHeight(ListView listView, ListAdapter listAdapter, int height,TextView no_lest) {
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		totalHeight = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		ViewGroup.LayoutParams params = no_lest.getLayoutParams();
		// Needs ScreenConfig.initScreenPixels to have run first; the check uses screen height, but
		// the leftover is taken from the height argument.
		if (totalHeight < ScreenConfig.screenSize.height) {
			no_lest.setVisibility(View.VISIBLE);
			no_lest.setText("");
			// Example: three 100 px rows with 2 px dividers total 304; a height of 800 gives a 496
			// px filler.
			height = height - totalHeight;
			params.height = height;
			no_lest.setLayoutParams(params);
		} else {
			no_lest.setVisibility(View.GONE);
		}
	}
}
