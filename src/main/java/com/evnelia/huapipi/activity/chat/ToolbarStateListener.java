/*
 * Type 1 hides keyboardLayout. Type 0 shows keyboardLayout only for talkc chats, and collapses
 * inputEdit to one ellipsized line with the biaoqing background on pasteIcon, the same collapsed
 * state as in TitleLayoutRunnable. Other types do nothing.
 */
package com.evnelia.huapipi.activity.chat;

import android.text.TextUtils;
import android.view.View;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.StateChangeListener;

class ToolbarStateListener implements StateChangeListener {
		
		final HXChatActivity activity;

		ToolbarStateListener(HXChatActivity activity) {
			this.activity = activity;
		}

		@Override
		public void stateChange(int type) {
			switch (type) {
				case 0: // 其他操作
					if (HXChatActivity.chatSource.equals("talkc")) {
						activity.keyboardLayout.setVisibility(View.VISIBLE);
					} else {
						activity.keyboardLayout.setVisibility(View.GONE);
					}
					
					
	
					activity.pasteIcon.setBackgroundResource(R.drawable.biaoqing);
					activity.inputEdit.setSingleLine(true);
					activity.inputEdit.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
					break;
				case 1: // 键盘显示操作
					activity.keyboardLayout.setVisibility(View.GONE);
					break;
			}
		}
	}
