/*
 * Marks the tapped row as selected in the role adapter, passing the position and that item's role
 * id, then redraws the list.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 全部人称
 * 
 * 
 */
class CharacterAllItemClickListener implements AdapterView.OnItemClickListener {
	final CharacterAllActivity activity;

	CharacterAllItemClickListener(CharacterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {
		// position indexes activity.items directly, with no offset.
		activity.adapter.setSelectItem(position, activity.items.get(position)
				.getRoleId());
		activity.adapter.notifyDataSetChanged();
	}
}
