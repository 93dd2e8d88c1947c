/*
 * A more-options dialog for one item of RankListFragment's list; its delete hands the item's
 * position, time and title back to that fragment to remove it.
 */
package com.evnelia.huapipi.fragment;

import android.content.Context;

import com.evnelia.huapipi.dialog.MoreDialog;

class TopMoreDialog extends MoreDialog {
	final RankListFragment outer;
	private final int position;
	private final long time;
	private final String title;

	/**
	 * All arguments before position go unchanged to MoreDialog; position, time and title are kept
	 * only for delete.
	 */
	TopMoreDialog(final RankListFragment outer, Context context, int mode, String userName,
			long workId, long userId, String imageUrl, String description, int width,
			int height, boolean deletable, int position, long time, String title) {
		super(context, mode, userName, workId, userId, imageUrl, description, width,
				height, deletable);
		this.outer = outer;
		this.position = position;
		this.time = time;
		this.title = title;
	}

	/**
	 * The position, time and title are fixed when the dialog is built; the dialog closes before
	 * the fragment removes that item.
	 */
	@Override
	public void delete() {
		dismiss();
		this.outer.removeItem(this.position, this.time, this.title);
	}
}
