package com.evnelia.huapipi.fragment;

import android.content.Context;

import com.evnelia.huapipi.dialog.MoreDialog;

class TopFragment$7 extends MoreDialog {
	final RankListFragment this$0;
	private final int val$position;
	private final long val$time;
	private final String val$title;

	TopFragment$7(final RankListFragment this$0, Context context, int mode, String userName,
			long workId, long userId, String imageUrl, String description, int width,
			int height, boolean deletable, int val$position, long val$time, String val$title) {
		super(context, mode, userName, workId, userId, imageUrl, description, width,
				height, deletable);
		this.this$0 = this$0;
		this.val$position = val$position;
		this.val$time = val$time;
		this.val$title = val$title;
	}

	/**
	 * The position, time and title are fixed when the dialog is built; the dialog closes before
	 * the fragment removes that item.
	 */
	@Override
	public void delete() {
		dismiss();
		this.this$0.removeItem(this.val$position, this.val$time, this.val$title);
	}
}
