/*
 * Updates the profile fragment's header from pipiNoInfo after UserInfoCallback reports back, and
 * first stops any running pull-to-refresh, whatever the message.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ToastHelper;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import org.apache.commons.lang3.StringUtils;

class UserInfoHandler extends Handler {

	final MineOpusFragment fragment;
	
	UserInfoHandler(MineOpusFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (fragment.refreshView.isRefreshing()) {
			fragment.refreshView.onRefreshComplete();
		}
		switch (msg.what) {
		case 1:
			// A non-blank pipino is shown; if no local password is known, checkUserId runs,
			// otherwise pwdState becomes 1. Without a pipino, a prompt to set one is shown
			// instead.
			if (StringUtils.isNotBlank(fragment.pipiNoInfo.getPipino())) {
				fragment.draftCountView.setText(fragment.pipiNoInfo.getPipino());
				if (!fragment.hasLocal) {
					fragment.checkUserId();
				} else {
					fragment.pwdState = 1;
				}
			} else {
				fragment.draftCountView.setText("设置后可使用皮皮号登录");
			}
			fragment.idView.setText(fragment.pipiNoInfo.getNickname());
			// The chat SDK nickname is updated only while the SDK is logged in.
			if (EMChat.getInstance().isLoggedIn()) {
				EMChatManager.getInstance().updateCurrentUserNick(fragment.pipiNoInfo.getNickname());
			}
			
			if (StringUtils.isNotBlank(fragment.pipiNoInfo.getSentence())) {
				fragment.countView.setText(fragment.pipiNoInfo.getSentence());
			} else {
				fragment.countView.setText("这家伙很懒，什么都木有留下");
			}
			// The level goes to userEditor, separate from the profile fields that loginEditor
			// stored.
			fragment.userEditor.putInt("userLevel", fragment.pipiNoInfo.getLevel());
			fragment.userEditor.commit();
			// A non-empty lastShareChannel is shown as the header image once and then cleared, so
			// later loads use the portrait.
			if (!AppState.lastShareChannel.equals("")) {
				HuapipiApplication.imageLoader
						.displayImage(AppState.lastShareChannel, fragment.headerImage, ImageOptions.roundedLargeOptions);
				AppState.lastShareChannel = "";
			} else {
				HuapipiApplication.imageLoader
						.displayImage(fragment.pipiNoInfo.getPortrait(), fragment.headerImage, ImageOptions.roundedLargeOptions);
			}
			
			break;
		case 2:
			// On failure, the header shows a loading placeholder and a no-network toast appears.
			fragment.headerImage.setBackgroundResource(R.drawable.btn_header_loading);
			ToastHelper.nowifiToast(fragment.toast, fragment.mainActivity);
			break;
		default:
			break;
		}
	}
	
}
