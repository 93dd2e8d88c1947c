/*
 * The back control of the level explanation screen finishes that activity without passing back a
 * result.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.View;

/**
 * Back on the level explanation closes it.
 */
class LvExplainBackClickListener implements View.OnClickListener {
	final LvExplainActivity activity;

	LvExplainBackClickListener(LvExplainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
