/*
 * Infers the keyboard from layout height changes: a shorter layout means it opened. When the
 * keyboard closes while the comment box is blank, replyToUid and the hint are reset.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.view.OnResizeListener;

/**
 * Notes whether the keyboard is open (the layout shrank); when it closes over an empty comment
 * box, a pending reply is dropped.
 */
class DynamicDetailResizeListener implements OnResizeListener {
	final DynamicDetailActivity activity;

	DynamicDetailResizeListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// The first layout pass has oldh 0, which says nothing about the keyboard, so it is
		// skipped.
		if (oldh == 0) {
			return;
		}
		activity.keyboardShown = h < oldh;
		if (!activity.keyboardShown && activity.commentEdit.getText().toString().trim().length() == 0) {
			activity.replyToUid = 0;
			activity.commentEdit.setHint("");
		}
	}
}
