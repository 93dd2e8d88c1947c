/*
 * Handles a tap on a role. A role whose limit is reached is refused with a toast. Otherwise the
 * tap records the role's id, name and JSON-encoded traits on the activity and updates the
 * adapter's selection.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.common.ToastHelper;

/**
 * 
 * 人称列表项单击监听器
 * 
 */
class CharacterAllRoleClickListener implements AdapterView.OnItemClickListener {
	final CharacterAllActivity activity;

	CharacterAllRoleClickListener(CharacterAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {
		// A max of 0 never blocks, so only a nonzero max equal to the used count refuses; for
		// example, max 3 with used 3 refuses, and max 0 with used 5 is allowed.
		if (activity.items.get(position).getMax() != 0
				&& activity.items.get(position).getMax() == activity.items.get(
						position).getUserd())
			ToastHelper.Toastn(activity, "身份已满，请选择其他身份!");
		else {
			activity.confirmButton.setTextColor(activity.getResources()
					.getColor(2131034341));
			activity.roleId = activity.items.get(position).getRoleId();
			activity.adapter.setSelectItem(position, activity.rId);
			activity.adapter.notifyDataSetChanged();
			activity.juse = activity.items.get(position).getName();
			// Traits are kept as a fastjson string.
			activity.trait = JSONObject.toJSONString(activity.items
					.get(position).getTraits());
		}
	}
}
