package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Refreshes the comments and likes of one row in friendItems from the small-list reply.
 */
class CommentListHandler extends JsonResponseHandler {

	CommentListHandler(FriendFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	final FriendFragment fragment;

	private final int position;


	/**
	 * Failures send no message, unlike onSuccess.
	 */
	@Override
	public void onFailure(Throwable error, String content) {

	}

	@Override
	public void onSuccess(String content) {
		InteractionInfo info = ApiReportUtils.parseObject(content,
				InteractionInfo.class, "http://api.paintapp.example/like/v3/smallList/");
		if (info.isSuccess()) {

			// Comments are only replaced when the reply has a like uid list too (an empty one counts).
			if (info.getLikeUids() != null) {
				if (CollectionUtils.isNotEmpty(fragment.friendItems.get(
						position).getLikeUids())) {
					fragment.friendItems.get(position).getLikeUids().clear();
				}
				fragment.friendItems.get(position).setComments(
						info.getComments());
				fragment.friendItems.get(position).setLikeMore(
						info.getLikeIn(), info.getLikes(), info.getLikeUids());
				for (UserInfo2 user : info.getUsers()) {
					if (fragment.userMap.containsKey(user.getUid())) {
						if (StringUtils.isBlank(fragment.userMap.get(
								user.getUid()).getNickname())) {
							fragment.userMap.put(user.getUid(), user);
						}
					} else {
						fragment.userMap.put(user.getUid(), user);

					}
				}

			}
		}
		// Message 28 is sent whether or not the reply succeeded.
		fragment.handler.sendEmptyMessage(28);
	}

}
