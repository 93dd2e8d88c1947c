/*
 * Loads older chat messages when the list comes to rest at the top. It reads up to 20 messages
 * older than the oldest loaded one from the conversation store, then refreshes the list. It clears
 * autoScroll once the store seems exhausted, which blocks later attempts. A true pendingLoad also
 * blocks a load.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.AbsListView;

import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.easemob.chat.EMMessage;

import java.util.List;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final HXChatActivity activity;
	
	LoadMoreScrollListener(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getFirstVisiblePosition() == 0
					&& !activity.pendingLoad && activity.autoScroll) {
				activity.loadingBar.setVisibility(View.VISIBLE);

				// With no messages there is no anchor id to load before.
				if (CollectionUtils.isEmpty(activity.conversation.getAllMessages()))
					return;

				EMMessage firstMsg = (EMMessage) activity.conversation.getAllMessages()
						.get(0);
				List<EMMessage> msgs = null;
	
				try {
					msgs = activity.conversation.loadMoreGroupMsgFromDB(firstMsg.getMsgId(), 20);
				} catch (Exception e) {
					activity.loadingBar.setVisibility(View.GONE);
					return;
				}

				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				// For example, 20 loaded means more may exist, so autoScroll stays on and position
				// 19 is selected. 12 loaded selects position 11 and turns autoScroll off, and 0
				// loaded also turns it off.
				if (msgs.size() != 0) {
					activity.chatAdapter.notifyDataSetChanged();
					activity.messageList.setSelection(msgs.size() - 1);
					if (msgs.size() != 20) {
						activity.autoScroll = false;
					}
				} else {
					activity.autoScroll = false;
				}

				activity.loadingBar.setVisibility(View.GONE);
				activity.pendingLoad = false;
			}
			break;
		default:
			break;
		}
	}
}
