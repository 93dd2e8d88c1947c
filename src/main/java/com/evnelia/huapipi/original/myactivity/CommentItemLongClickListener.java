/*
 * Turns a long press on the post detail list into a delete prompt. commentAt maps the list
 * position, past the header rows, to an entry of the post's comment list. onItemLongClick then
 * opens the activity's delete dialog when that comment was written by the logged-in user or the
 * post is theirs.
 */
package com.evnelia.huapipi.original.myactivity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.common.AppState;

/**
 * A long press on my comment, or on any comment under my post, asks whether to delete it.
 */
class CommentItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final DynamicDetailActivity activity;

	CommentItemLongClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CommentItem comment = commentAt(activity, position);
		if (comment == null) {
			return false;
		}
		// Both uids are compared with AppState.userId. Returning false for anyone else leaves the
		// press unhandled.
		if (comment.getUid() == AppState.userId || activity.detail.getUid() == AppState.userId) {
			// The dialog gets the index that indexOf finds in the same comment list.
			// DeleteCommentConfirmListener reads that list again by this index when the deletion
			// is confirmed.
			activity.showDeleteCommentDialog(activity.detail.getCommentList().indexOf(comment));
			return true;
		}
		return false;
	}

	/** The comment at a list position (the list's headers come first), or null. */
	static CommentItem commentAt(DynamicDetailActivity activity, int position) {
		if (!activity.hasDynamicDetailData() || activity.detail.getCommentList() == null) {
			return null;
		}
		// Header rows come before the comments: with one header, list position 3 is comment index
		// 2.
		int index = position - ((ListView) activity.listView.getRefreshableView()).getHeaderViewsCount();
		if (index < 0 || index >= activity.detail.getCommentList().size()) {
			return null;
		}
		return activity.detail.getCommentList().get(index);
	}
}
