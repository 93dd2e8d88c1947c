/*
 * Refreshes one painting's like summary and comments from a server reply, then merges the reply's
 * users into the fragment's shared user map, which is keyed by uid. The fragment's handler is
 * signalled whether or not the reply parsed as a success.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class CommentsCallback extends JsonResponseHandler {

	/**
	 * The fragment whose paintings list and userMap are updated in place.
	 */
	final PaintingsFragment fragment;
	/**
	 * Index into fragment.paintings. It is only valid if that list has not shifted since the
	 * request was made.
	 */
	private final int position;
	
	CommentsCallback(PaintingsFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void onSuccess(String response) {
		InteractionInfo likeInfo = ApiReportUtils.parseObject(response,
				InteractionInfo.class, "http://api.paintshare.example/like/v3/smallList/");
		if (likeInfo.isSuccess() && likeInfo.getLikeUids() != null) {
			// The old like-uid list is emptied before setLikeMore receives the server's list.
			if (CollectionUtils.isNotEmpty(fragment.paintings.get(position).getLikeUids())) {
				fragment.paintings.get(position).getLikeUids().clear();
			}
			fragment.paintings.get(position).setComments(likeInfo.getComments());
			fragment.paintings.get(position).setLikeMore(likeInfo.getLikeIn(),
					likeInfo.getLikes(), likeInfo.getLikeUids());
			// A new uid is added. A cached user is replaced only when its nickname is blank: a
			// cached user with nickname "" is overwritten, but one with "Ann" is kept.
			for (UserInfo2 user : likeInfo.getUsers()) {
				if (!fragment.userMap.containsKey(user.getUid())) {
					fragment.userMap.put(user.getUid(), user);
				} else if (StringUtils
						.isBlank(fragment.userMap.get(user.getUid())
								.getNickname())) {
					fragment.userMap.put(user.getUid(), user);

				}
			}
		}
		// This runs even when parsing fails, so the handler always gets code 28 once a reply
		// arrives.
		fragment.handler.sendEmptyMessage(28);
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}
}
