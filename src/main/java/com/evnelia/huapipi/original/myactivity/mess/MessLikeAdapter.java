/*
 * Reuses MessCommentAdapter's row building for a list that mixes likes and comments, changing only
 * the action wording for each entry.
 */
package com.evnelia.huapipi.original.myactivity.mess;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.entity.message.CommentEntry;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/**
 * Rows of the people who liked or commented on me, as MessCommentAdapter shows them: a notice of
 * type 1 is a like, any other a comment.
 */
class MessLikeAdapter extends MessCommentAdapter {

	MessLikeAdapter(MessLikeActivity activity, List<CommentEntry> items, Map<String, UserInfo2> userMap,
			Map<String, CommentItem> commentMap, PullToRefreshListView listView) {
		super(activity, items, userMap, commentMap, listView);
	}

	@Override
	String action(CommentEntry entry) {
		// Type 1 gets the like wording, and every other type, including 0, falls back to the
		// comment wording.
		return entry.getType() == 1 ? "赞了你" : super.action(entry);
	}
}
