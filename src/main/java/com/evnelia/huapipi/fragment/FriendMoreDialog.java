/*
 * A MoreDialog for a row of FriendFragment that keeps the row position, id and tag. Its delete()
 * closes the sheet and passes them to FriendFragment.confirmDelete.
 */
package com.evnelia.huapipi.fragment;

import android.content.Context;

import com.evnelia.huapipi.dialog.MoreDialog;

class FriendMoreDialog extends MoreDialog {
	final FriendFragment outer;
	private final int position;
	private final long id;
	private final String tag;

	FriendMoreDialog(FriendFragment outer, Context context, int theme, String title,
			long workId, long secondId, String content, String workTag, int index,
			int style, boolean flag, int position, long id, String tag) {
		super(context, theme, title, workId, secondId, content, workTag, index, style, flag);
		this.outer = outer;
		this.position = position;// delete 参数
		this.id = id;
		this.tag = tag;
	}

	public void delete() {
		// Dismissed before confirmDelete, so anything that method shows appears on its own.
		this.dismiss();
		this.outer.confirmDelete(position, id, tag);
	}
}
