/*
 * List variant of the pull view; the inner ListView is built from the container's layout
 * attributes.
 */
package com.evnelia.huapipi.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		// Replaces the id read from the attributes, so lookups of android.R.id.list find the inner
		// ListView.
		listView.setId(android.R.id.list);
		// The loading row stays the list's first row, so item positions start at 1.
		listView.addHeaderView(new FrameLayout(context), null, false);
		// The added header is passed as not selectable, so taps on it are not treated as item
		// clicks.
		return listView;
	}
}
