/*
 * Stores the picker's selected text, minus its last character, as countText for
 * ConfirmRoleListener to show.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.view.OnSelectListener;

/**
 * 选中角色
 * 
 * 
 */
class SelectedRoleListener implements OnSelectListener {
	final CharacterActivity activity;

	SelectedRoleListener(CharacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(String result) {
		// result must hold at least one character; for example, "abc" stores "ab".
		activity.countText = result.substring(0, result.length() - 1);
	}
}
