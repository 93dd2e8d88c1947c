/*
 * Acts on the text of the entry picked from the group popup menu. "举报" does nothing and "退出小组"
 * calls postUserSetting with 6. "编辑小组资料" opens EditBasicGroupActivity with the group's notice,
 * description, logo, number, name and id. Any other text is ignored.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.view.OnPopupSelectListener;

import org.apache.commons.lang3.StringUtils;

/**
 * 小组菜单点击监听器
 */
class GroupMenuSelectListener implements OnPopupSelectListener {

	final BasicGroupInfoActivity activity;

	GroupMenuSelectListener(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void selected(String text) {
		if (StringUtils.equals("举报", text)) {
			// 举报不做处理
		} else if (StringUtils.equals("退出小组", text)) {
			activity.postUserSetting(6);
		} else if (StringUtils.equals("编辑小组资料", text)) {
			activity.intent = new Intent(activity,
					EditBasicGroupActivity.class);
			activity.intent.putExtra("notice",
					activity.groupInfo.getNotice());
			activity.intent.putExtra("descr",
					activity.groupInfo.getDescr());
			activity.intent.putExtra("logoUrl",
					activity.groupInfo.getLogoUrl());
			// The group number goes as a String here, while the id and name are passed as
			// returned.
			activity.intent.putExtra("groupno",activity.groupInfo.getGroupno() + "");
			activity.intent.putExtra("groupname",activity.groupInfo.getName());
			activity.intent.putExtra("groupId",activity.groupInfo.getId());
			activity.startActivity(activity.intent);
		}
	}

}
