/*
 * Keeps one TextView and a reference to its ExpandableCategoryAdapter.
 */
package com.evnelia.huapipi.adapter;

import android.widget.TextView;

class TextHolder {
    TextView textView;
	
	final ExpandableCategoryAdapter owner;

	TextHolder(ExpandableCategoryAdapter adapter) {
		owner = adapter;
	}

}
