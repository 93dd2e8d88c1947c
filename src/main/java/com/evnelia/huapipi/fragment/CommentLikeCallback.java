/*
 * Handles the response to a like-list request for one painting in a DynamicBasicFragment. It
 * parses the body into InteractionInfo and, when the result reports success with a like uid list,
 * replaces that painting's comments and like data. It then adds the returned users into the
 * fragment's shared users map.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class CommentLikeCallback extends JsonResponseHandler {
	final DynamicBasicFragment owner;

	/**
	 * Index into owner.paintings, fixed when the callback is built; it must still point at the
	 * same painting when the response arrives.
	 */
	private final int position;

	CommentLikeCallback(final DynamicBasicFragment owner, final int position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Failures are ignored: no painting or user changes and no handler message.
	 */
	@Override
	public void onFailure(final Throwable error, final String content) {

	}

	@Override
	public void onSuccess(final String content) {
		final InteractionInfo result = ApiReportUtils.parseObject(content,
				InteractionInfo.class,
				"http://api.huapipi.com/like/v3/smallList/");
		if (result.isSuccess()) {
			// Without a like uid list nothing is changed, though message 28 is still sent.
			if (result.getLikeUids() != null) {
				if (CollectionUtils.isNotEmpty(owner.paintings.get(position)
						.getLikeUids())) {
					owner.paintings.get(position).getLikeUids().clear();
				}
				owner.paintings.get(position).setComments(result.getComments());
				owner.paintings.get(position).setLikeMore(result.getLikeIn(),
						result.getLikes(), result.getLikeUids());
				// An existing user entry is replaced only when its nickname is blank, so entries
				// with a nickname are kept.
				for (final UserInfo2 userInfo : result.getUsers()) {
					if (owner.users.containsKey(userInfo.getUid())) {
						// 合并之
						if (StringUtils.isBlank(owner.users.get(
								userInfo.getUid()).getNickname())) {
							owner.users.put(userInfo.getUid(), userInfo);
						}
					} else {
						owner.users.put(userInfo.getUid(), userInfo);

					}

				}
			}

		}
		// Sent on every success callback, even when the result failed or nothing was updated.
		owner.handler.sendEmptyMessage(28);

	}
}
