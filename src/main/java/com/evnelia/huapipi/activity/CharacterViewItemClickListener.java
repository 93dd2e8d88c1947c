/*
 * Returns the tapped role's name and id to the calling screen as the activity result, then closes
 * the character view with a custom exit animation.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CharacterViewItemClickListener implements AdapterView.OnItemClickListener {
	final CharacterviewActivity activity;

	CharacterViewItemClickListener(CharacterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		Intent intent = new Intent(activity, CharacterActivity.class);
		// The list position is one ahead of roleList, so position 1 reads roleList index 0.
		intent.putExtra("name", activity.roleList.get(position - 1).getName());
		intent.putExtra("id", activity.roleList.get(position - 1).getId());
		activity.setResult(CharacterviewActivity.resultCode, intent);
		activity.finish();
		activity.overridePendingTransition(0, 2130968604);

	}
}
