/*
 * An item click listener for DynamicDetailActivity's comment list. It sets replyToUid and the
 * input hint, then focuses the input and opens the soft keyboard.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.feed.model.UserInfo2;

/**
 * Tapping someone else's comment makes my next comment a reply to its author.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final DynamicDetailActivity activity;

	CommentItemClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CommentItem comment = CommentItemLongClickListener.commentAt(activity, position);
		// No comment at that position, or one written by the signed-in user, leaves the reply
		// target as it was.
		if (comment == null || comment.getUid() == AppState.userId) {
			return;
		}
		activity.replyToUid = comment.getUid();
		// The cast requires the activity's handler to be a DynamicDetailHandler. An author missing
		// from its users map gives a hint with an empty name.
		UserInfo2 user = ((DynamicDetailHandler) activity.handler).users.get(comment.getUid());
		activity.commentEdit.setHint("回复 " + (user == null ? "" : user.getNickname()));
		activity.commentEdit.requestFocus();
		activity.inputMethodManager.showSoftInput(activity.commentEdit, 0);
	}
}
