/*
 * Closes the overlay dialog, then may show a follow-up tip, but only when chatSource is talkc.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

/**
 * 遮罩层点击事件监听
 */
class TipDismissListener implements View.OnClickListener {
	final HXChatActivity activity;
	private final Dialog dialog;

	TipDismissListener(HXChatActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
		// A non-owner in chat type 2 sees firstStartScTip while the firststartsc preference is
		// unset or true. An owner sees selectTip, and everyone else sees no tip.
		if (activity.prefs.getBoolean("firststartsc", true) && activity.chatType == 2 && !activity.isOwner && HXChatActivity.chatSource.equals("talkc")) {
			activity.firstStartScTip.setVisibility(View.VISIBLE);
		} else if (HXChatActivity.chatSource.equals("talkc") && activity.isOwner) {
			activity.selectTip.setVisibility(View.VISIBLE);
		}
	}
}
