/*
 * Parses a JSON reply into an InteractionInfo and, when it reports success with like uids or
 * comments, refreshes the entry at the given position in the fragment's comments. That entry's
 * comment list is replaced and its comment count, likes and like-in values are overwritten. The
 * reply's users are then merged into the fragment's commentMap. Each onSuccess call ends by
 * posting message 28 to the fragment's handler, and a failed request posts nothing.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class CommentDetailCallback extends JsonResponseHandler {
	
	final CommentFragment detail;
	private final int position;

	CommentDetailCallback(CommentFragment detail, int position) {
		this.detail = detail;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		
	}

	@Override
	public void onSuccess(String content) {

		InteractionInfo info = ApiReportUtils.parseObject(content,
				InteractionInfo.class, "http://api.paintshare.example/like/v3/smallList/");

		if (info.isSuccess()) {

			// A non-null like uid list is enough to enter, even an empty one, so a reply with no
			// comments still clears the entry's comments and overwrites its counts.
			if (info.getLikeUids() != null
					|| CollectionUtils.isNotEmpty(info.getCommentList())) {

				if (CollectionUtils.isNotEmpty(detail.comments
						.get(position).getCommentList())) {

					detail.comments.get(position).getCommentList().clear();
				}

				if (CollectionUtils.isNotEmpty(info.getCommentList()))
					detail.comments.get(position).getCommentList()
							.addAll(info.getCommentList());

				detail.comments.get(position).setComments(
						info.getComments());
				detail.comments.get(position).setLikeIn(info.getLikeIn());
				detail.comments.get(position).setLikes(info.getLikes());

				// 把ID对应的对象存进一个全局变量

				for (UserInfo2 user : info.getUsers()) {

					// An existing user object is replaced only when its nickname is blank, so a
					// cached user named "Ann" keeps the old object, and unknown uids are added.
					if (detail.commentMap.containsKey(user.getUid())) {

						if (StringUtils.isBlank(detail.commentMap
								.get(user.getUid()).getNickname())) {

							detail.commentMap.put(user.getUid(),
									user);
						}
					} else {

						detail.commentMap.put(user.getUid(), user);
					}
				}
			}

		}

		// Sent even when isSuccess is false, so the handler runs after every parsed reply.
		detail.handler.sendEmptyMessage(28);
	}
}
