/*
 * Toggles inputEdit between one line and expanded. If it shows one line, it becomes multi-line, up
 * to 500 pixels high. Otherwise it collapses to a single line ellipsized at the end. pasteIcon's
 * background swaps with each state.
 */
package com.evnelia.huapipi.activity.chat;

import android.text.TextUtils;

import com.evnelia.huapipi.R;

class TitleLayoutRunnable implements Runnable {
	final HXChatActivity activity;

	TitleLayoutRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.inputEdit.getLineCount() == 1) {
			activity.inputEdit.setSingleLine(false);
			activity.inputEdit.setEllipsize(null);
			activity.inputEdit.setMaxHeight(500);
	
			activity.pasteIcon.setBackgroundResource(R.drawable.btn_input_zhankai);
		} else {
			activity.pasteIcon.setBackgroundResource(R.drawable.biaoqing);
			activity.inputEdit.setSingleLine(true);
			activity.inputEdit.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		}
	}
}
