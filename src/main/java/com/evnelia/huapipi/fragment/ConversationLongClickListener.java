/*
 * Checks the pressed row and opens the delete dialog with it. The dialog reaches MessageFragment
 * through this listener's fragment field.
 */
package com.evnelia.huapipi.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.R;

/**
 * A long press on a conversation offers to delete it (ConversationDeleteDialog). The list header at
 * position 0 is not a conversation.
 */
class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageFragment fragment;

	ConversationLongClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false for the header or rows outside the list leaves the press unhandled.
		if (position < 1 || position > fragment.conversations.size()) {
			return false;
		}
		new ConversationDeleteDialog(this, fragment.getActivity(), R.style.alert_dialog_style,
				"删除该聊天", "删除", "取消", false, position).show();
		// Returning true consumes the press, so no click follows it.
		return true;
	}
}
