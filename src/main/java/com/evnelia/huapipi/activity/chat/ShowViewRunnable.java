/*
 * Sets AppState.isRefreshing to true and makes piecePaperBadge visible. Nothing here clears the
 * flag again.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;

import com.evnelia.huapipi.common.AppState;

class ShowViewRunnable implements Runnable {
	
	final HXChatActivity activity;

	ShowViewRunnable(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppState.isRefreshing = true;
		activity.piecePaperBadge.setVisibility(View.VISIBLE);
	}
}
