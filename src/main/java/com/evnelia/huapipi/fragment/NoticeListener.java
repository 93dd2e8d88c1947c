/*
 * MessageFragment calls its host through these methods to show or clear the tab's unread dot and
 * to forward chat events.
 */
package com.evnelia.huapipi.fragment;

import com.easemob.EMNotifierEvent;

/**
 * Implemented by the activity hosting MessageFragment, so the fragment can show or clear the
 * unread dot of the message tab and pass chat events on.
 */
public interface NoticeListener {
	void have();

	void no();

	void onEvent(EMNotifierEvent event);
}
