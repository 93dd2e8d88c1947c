/*
 * Static helpers that copy a WorkDetailActivity's loaded detail, comment and like data into its
 * fields and views. show builds the comment list state and its adapter, then fills the image,
 * author, counts and liker grid, and ends with showLike. showLike can also be called alone to
 * refresh only the like icon.
 */
package com.evnelia.huapipi.original.myactivity;

import com.evnelia.huapipi.adapter.CommentAdapter;
import com.evnelia.huapipi.adapter.PortraitGridAdapter;
import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills the work detail screen from detailData (the work), workCommentData (its first
 * comments and their users) and likeData (its like count and newest likers).
 */
final class WorkDetailViews {
	private WorkDetailViews() {
	}

	static void show(WorkDetailActivity activity) {
		// A null row list becomes an empty list, so the adapter and the isEmpty check below never
		// see null.
		activity.comments = activity.workCommentData.getRows() == null ? new ArrayList<CommentItem>()
				: activity.workCommentData.getRows();
		// The user map is copied into a new HashMap, so later changes to authorMap do not touch
		// workCommentData.
		activity.authorMap = new HashMap<Integer, UserInfo2>(activity.workCommentData.getUserMap());
		// hasMore is true whenever the first page had any comment: one row gives true and zero
		// rows give false.
		activity.hasMore = !activity.comments.isEmpty();
		activity.listAdapter = new CommentAdapter(activity, activity.comments, activity.authorMap, 0);
		activity.listView.setAdapter(activity.listAdapter);

		// A work without props gets a blank UserInfo2, so the portrait and nickname below are read
		// from an empty object rather than from null.
		UserInfo2 author = activity.detailData.getProps() == null ? new UserInfo2() : activity.detailData.getProps();
		ImageLoader.getInstance().displayImage(activity.detailData.getUrl(), activity.workImage, activity.imageOptions);
		ImageLoader.getInstance().displayImage(author.getPortrait(), activity.avatarView, activity.roundedOptions);
		activity.nameView.setText(author.getNickname());
		activity.descView.setText(activity.detailData.getOneWord());
		activity.commentCountView.setText(String.valueOf(activity.workCommentData.getTotal()));
		activity.likeCountView.setText(String.valueOf(activity.likeData.getLikes()));
		activity.gridView.setAdapter(new PortraitGridAdapter(activity, activity.likeData.getLikeUids(),
				activity.likeData.getUserMap(), activity.likeData.getLikes()));
		showLike(activity);
	}

	static void showLike(WorkDetailActivity activity) {
		// The icon is selected only when likeIn is exactly 1; any other value shows it unselected.
		activity.likeIcon.setSelected(activity.detailData.getLikeIn() == 1);
	}
}
