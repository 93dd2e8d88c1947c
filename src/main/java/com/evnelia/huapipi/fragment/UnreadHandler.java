/*
 * Applies the message fragment's network results on this handler's thread. Callbacks store their
 * data on the fragment first, then post a what code. For 1 the handler reads the stored unread
 * counts into the notice rows and tells the fragment's listener whether anything is pending; for 2
 * it asks the fragment to redraw its info.
 */
package com.evnelia.huapipi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.message2.NotifyCount;

/**
 * 1: the unread counts arrived (UnreadCountCallback). Each notice row shows its count while it is
 * above 0, and the message tab's dot is shown or cleared. The piece and invite badges are only
 * ever shown here, since their rows hide them when opened. 2: chat user profiles arrived
 * (UserPropertyCallback).
 */
class UnreadHandler extends Handler {
	final MessageFragment fragment;

	UnreadHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			NotifyCount counts = fragment.userProfile;
			// The row views may not exist yet, or no counts have arrived; then nothing changes,
			// not even the listener's state.
			if (fragment.likeContainer == null || counts == null) {
				break;
			}
			showCount(fragment.likeContainer, fragment.likeCount, counts.getLikes());
			showCount(fragment.commentContainer, fragment.commentCount, counts.getComments());
			showCount(fragment.followContainer, fragment.followCount, counts.getFans());
			showCount(fragment.atContainer, fragment.atCount, counts.getAts());
			// With this guard a zero count leaves the row in whatever state it has, where
			// showCount would hide it.
			if (counts.getScrips() > 0) {
				showCount(fragment.pieceContainer, fragment.pieceCount, counts.getScrips());
			}
			if (counts.getNotices() > 0) {
				showCount(fragment.inviteContainer, fragment.inviteCount, counts.getNotices());
			}
			if (fragment.listener != null) {
				// The sum covers all six counts, even when the last two rows were skipped above;
				// e.g. likes 0, comments 2 and the rest 0 gives 2, so have(). Only an all-zero set
				// gives no().
				if (counts.getLikes() + counts.getComments() + counts.getFans() + counts.getAts()
						+ counts.getScrips() + counts.getNotices() > 0) {
					fragment.listener.have();
				} else {
					fragment.listener.no();
				}
			}
			break;
		case 2:
			fragment.refreshInfo();
			break;
		}
	}

	/**
	 * Hides the whole row for a zero or negative count; otherwise shows it with the number as
	 * text, e.g. 12 shows "12".
	 */
	private void showCount(View container, TextView countView, int count) {
		if (count > 0) {
			container.setVisibility(View.VISIBLE);
			countView.setText(String.valueOf(count));
		} else {
			container.setVisibility(View.GONE);
		}
	}
}
