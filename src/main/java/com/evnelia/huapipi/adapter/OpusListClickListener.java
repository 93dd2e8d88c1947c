/*
 * Opens OpusActivity for a module's user. On click it starts the activity from the owning
 * OpusListAdapter's context and passes the module's uid as the tuid extra.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.OpusActivity;
import com.evnelia.huapipi.model.ModuleInfo;

class OpusListClickListener implements View.OnClickListener {
	
	final OpusListAdapter owner;
	private final ModuleInfo opus;

	OpusListClickListener(OpusListAdapter adapter, ModuleInfo opus) {
		owner = adapter;
		this.opus = opus;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(owner.context, OpusActivity.class);
		intent.putExtra("tuid", opus.getUid());
		owner.context.startActivity(intent);
	}

}
