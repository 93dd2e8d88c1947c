/*
 * Opens the character view for a result under request code 98, with a custom enter and exit
 * animation. CharacterViewItemClickListener sends back the chosen name and id as that result.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开人称界面
 * 
 * 
 */
class OpenCharacterViewListener implements View.OnClickListener {
	final CharacterActivity activity;

	OpenCharacterViewListener(CharacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CharacterviewActivity.class);
		activity.startActivityForResult(intent, 98);
		activity.overridePendingTransition(2130968581,
				2130968613);
	}
}
