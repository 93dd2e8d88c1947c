/*
 * Reacts to a tap on a role in the activity's list. A role whose limit is reached is refused with
 * a toast, a greyed name label and a disabled save button. Any other role becomes the selection,
 * and its id and its traits, as a JSON string, are stored on the activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSONObject;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.RoleInfo;

class MemberItemClickListener implements OnItemClickListener {

	MemberItemClickListener(SetYuCGroupUsesrInfoActivty talkcgroupusesrinfoactivty) {
		activity = talkcgroupusesrinfoactivty;
	}

	public void onItemClick(AdapterView< ? > adapterview, View view, int i,
			long l) {
		// The role name is stored before the capacity check, so it changes even when the role is
		// then refused.
		activity.role = ((RoleInfo) activity.items.get(i)).name;
		// A max of 0 counts as no limit. Example: max 3 with used 3 is full, while max 0 with used
		// 5 stays selectable.
		if (((RoleInfo) activity.items.get(i)).getMax() != 0  && ((RoleInfo) activity.items.get(i)).getUserd() == ((RoleInfo) activity.items.get(i)).getMax()) {
			ToastHelper.Toastn(activity,
					"身份已满，请选择其他身份!");
			activity.nameLabel.setTextColor(activity.getResources().getColor(
					R.color.text_hint));
			activity.saveRoleLayout.setClickable(false);
		} else {
			activity.saveRoleLayout.setClickable(true);
			activity.headerImage.setImageResource(R.drawable.header_icon);
			activity.adapter.setSelectItem(i);
			activity.adapter.notifyDataSetChanged();
			activity.roleId = ((RoleInfo) activity.items.get(i)).roleId;
			activity.trait = JSONObject
					.toJSONString(((RoleInfo) activity.items.get(i)).getTraits());
			activity.nameLabel.setTextColor(activity.getResources().getColor(
					R.color.button_finish));
		}
	}

	final SetYuCGroupUsesrInfoActivty activity;
}
