/*
 * Updates BasicGroupInfoActivity's views when its group info request ends. Each message first
 * closes the loading dialog and completes any running pull refresh. Message 28 fills the page from
 * the parsed groupAdapter, branching on whether the user is a member, and starts a GroupLogoLoader
 * thread for the blurred header. Message 29 shows a no-network toast and, when nothing was ever
 * parsed, swaps the content for the refresh button.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

class GroupInfoHandler extends Handler {

	final BasicGroupInfoActivity activity;

	GroupInfoHandler(BasicGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (LoadingDialog.isShowing()) {
			LoadingDialog.dismiss();
		}
		if (activity.refreshLayout.isRefreshing()) {
			activity.refreshLayout.onRefreshComplete();
		}
		switch (msg.what) {
		case 28:
			activity.memberInfo = activity.groupAdapter.getGroupUser();
			activity.groupInfo = activity.groupAdapter.getGroup();
			activity.refreshButton.setVisibility(View.GONE);
			activity.refreshLayout.setVisibility(View.VISIBLE);
			// idList is rebuilt on every load. For members it starts with the "invite" marker,
			// which GroupMenuItemClickListener opens as the invite cell.
			activity.idList = new ArrayList<String>();
			activity.moreButton.setVisibility(View.VISIBLE);
			if (activity.memberInfo != null) {
				// Stored in the static memberLevel, which GroupInfoLoadCallback resets to 0 before
				// each parse.
				BasicGroupInfoActivity.memberLevel = activity.memberInfo.getLevel();
				activity.nameLayout.setVisibility(View.VISIBLE);
				// The member's group nickname is shown only when nicknameSet is 1; otherwise the
				// view shows "未填写".
				activity.descView
						.setText(activity.memberInfo.getNicknameSet() == 1 ? activity.memberInfo
								.getNickname() : "未填写");
				activity.applyButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.green));
				activity.applyButton.setText("进入小组");
				activity.idList.add("invite");
				activity.notifyToggle.setVisibility(View.VISIBLE);
				// If this group's id matches a do-not-disturb id, flag is set, and flag then
				// decides which of the two notify views is visible.
				if (CollectionUtils.isNotEmpty(activity.notDisturbGroupIds)) {
					for (String id : activity.notDisturbGroupIds) {
						if (id.equals(activity.groupInfo.getId())) {
							activity.flag = true;
							break;
						}
					}
				}
				if (activity.flag) {
					activity.notifyEnabledView.setVisibility(View.VISIBLE);
					activity.notifyDisabledView.setVisibility(View.INVISIBLE);
				} else {
					activity.notifyDisabledView.setVisibility(View.VISIBLE);
					activity.notifyEnabledView.setVisibility(View.INVISIBLE);
				}
				activity.listLayout.setVisibility(View.VISIBLE);
			} else {
				activity.listLayout.setVisibility(View.GONE);
				activity.applyButton.setBackgroundColor(activity.getResources()
						.getColor(R.color.line_color));
				// For non-members an apply value of 1 means a request is pending, so hasApplied is
				// set and the button reads "已申请"; any other value gives "申请加入".
				if (activity.groupAdapter.getApply() == 1) {
					BasicGroupInfoActivity.hasApplied = true;
				} else {
					BasicGroupInfoActivity.hasApplied = false;
				}
				activity.applyButton
						.setText(activity.groupAdapter.getApply() == 1 ? "已申请"
								: "申请加入");
				activity.nameLayout.setVisibility(View.GONE);
			}
			// Member ids come after any marker, so a member of a group with ids [a, b] sees
			// invite, a, b in the grid.
			activity.idList.addAll(activity.groupInfo.getMemberData());
			activity.memberGrid.setAdapter(new GroupInfoAvatarAdapter(
					activity, activity, activity.idList, R.layout.item_avatar));
			activity.extraView.setText(activity.groupInfo.getMemberCount()
					+ "人");
			activity.descriptionView.setText(StringUtils.defaultIfBlank(
					activity.groupInfo.getNotice(), "未填写"),
					new SparseBooleanArray(), 0);
			activity.announcementView.setText(StringUtils.defaultIfBlank(
					activity.groupInfo.getDescr(), "未填写"),
					new SparseBooleanArray(), 0);
			HuapipiApplication.imageLoader.displayImage(
					activity.groupInfo.getLogoUrl(), activity.groupIconView,
					ImageOptions.roundedSmallOptions);
			activity.numberView.setText("小组ID:"
					+ activity.groupInfo.getGroupno());
			activity.nameView.setText(activity.groupInfo.getName());
			activity.nicknameView.setText(activity.groupInfo.getName());
			if (StringUtils.isNotBlank(activity.chatId)) {
				activity.applyButton.setVisibility(View.GONE);
			}
			// The logo is loaded synchronously, so that work goes to a new thread instead of this
			// handler.
			new Thread(new GroupLogoLoader(this)).start();
			break;
		case 29:
			if (activity.groupAdapter != null) {
				ToastHelper.nowifiToast(activity);
			} else {
				ToastHelper.nowifiToast(activity);
				activity.refreshButton.setVisibility(View.VISIBLE);
				activity.settingsIcon.setImageResource(R.drawable.icon_more);
				activity.refreshLayout.setVisibility(View.GONE);
				activity.notifyToggle.setVisibility(View.GONE);
			}
			break;
		}
	}

}
