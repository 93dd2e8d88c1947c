/*
 * Tapping the empty view retries loading the list.
 */
package com.evnelia.huapipi.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final PaintingsFragment fragment;
	
	ReloadClickListener(PaintingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks stay disabled until handler message 3, 4 or 8 re-enables them, which prevents
		// repeated requests.
		fragment.emptyLayout.setClickable(false);
		fragment.initPaintsData();
	}
}
