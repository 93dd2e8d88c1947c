/*
 * Opens OpusActivity for a module's user. On click it starts the activity from the activity field
 * of the owning AppListAdapter and passes the module's uid as tuid.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.model.ModuleInfo;

class OpusOpenListener implements View.OnClickListener {
	
	final AppListAdapter owner;
	private final ModuleInfo opus;

	OpusOpenListener(AppListAdapter adapter, ModuleInfo opus) {
		owner = adapter;
		this.opus = opus;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.activity, OpusActivity.class);
		intent.putExtra("tuid", opus.getUid());
		owner.activity.startActivity(intent);
	}

}
