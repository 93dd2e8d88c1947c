/*
 * Applies chat data on the looper it is built with. Message 28 gives activity.userMap to the chat
 * adapter and refreshes it. Message 30 copies the nickname and portrait from the group user, and
 * the notice, name and logo from the group in chatUser, into the activity, then updates the notice
 * bar and the title. All other codes are ignored.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.group.GroupInfo;
import com.evnelia.huapipi.group.GroupUser;

import org.apache.commons.lang3.StringUtils;

class GroupInfoHandler extends Handler {
	
	final HXChatActivity activity;

	GroupInfoHandler(HXChatActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 28:
				activity.chatAdapter.setMap(activity.userMap);
				activity.chatAdapter.refresh();
				
				break;
				
			case 30:
				// The group user and the group are each null-checked on their own, so a reply
				// carrying only one of them still updates that part.
				if(activity.chatUser != null) {
					GroupUser gu = activity.chatUser.getGroupUser();
					GroupInfo group = activity.chatUser.getGroup();
					
					if(gu != null) {
						activity.roleName = gu.getNickname();		
						activity.portrait = gu.getPortrait();
					}
					
					if(group != null) {			
						activity.notice = group.getNotice();
						
						// A null, empty or whitespace-only notice takes the else branch. The
						// notice text and its icon are hidden, the bar stays visible, and
						// pasteIcon becomes INVISIBLE, so it keeps its layout space.
						if (StringUtils.isNotBlank(activity.notice)) {
							activity.inputBar.setVisibility(View.VISIBLE);
							activity.inputEdit.setVisibility(View.VISIBLE);
							activity.inputEdit.setText(activity.notice);
							
							activity.noticeIcon.setVisibility(View.VISIBLE);
							activity.pasteIcon.setVisibility(View.VISIBLE);

						} else {
							activity.noticeIcon.setVisibility(View.GONE);
							activity.inputEdit.setVisibility(View.GONE);
							activity.inputBar.setVisibility(View.VISIBLE);
							activity.pasteIcon.setVisibility(View.INVISIBLE);
						}
						
						activity.groupName = group.getName();
						// Appending an empty string turns a null name into the literal text null.
						activity.titleView.setText(activity.groupName + "");
						activity.groupUrl = group.getLogoUrl();
					}
				}
				
				break;
				
			default:
				break;
		}
	}
}
