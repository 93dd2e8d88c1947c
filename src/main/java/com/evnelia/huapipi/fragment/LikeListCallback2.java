/*
 * Parses a like-list response and, on success with a like uid list, rewrites the like data of the
 * painting at the fragment's likePosition. It then merges the returned users into the fragment's
 * users map. The fragment is reached through the owning LikeCallback2, and likePosition is read
 * when the response arrives, so it must still index the right painting then. Unlike the
 * position-based callback, comments are not updated here.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeListCallback2 extends JsonResponseHandler {
	final LikeCallback2 owner;

	LikeListCallback2(final LikeCallback2 owner) {
		this.owner = owner;
	}

	/**
	 * Failures are ignored, and message 11 is not sent.
	 */
	@Override
	public void onFailure(final Throwable error, final String content) {

	}

	@Override
	public void onSuccess(final String content) {
		final InteractionInfo result = ApiReportUtils.parseObject(content,
				InteractionInfo.class,
				"http://api.huapipi.com/like/v3/smallList/");
		if (result.isSuccess()
				&& result.getLikeUids() != null) {
			// The old uid list is emptied in place before the new like data is set; a null or
			// empty list is left alone.
			if (CollectionUtils.isNotEmpty(owner.fragment.paintings.get(
					owner.fragment.likePosition).getLikeUids())) {
				owner.fragment.paintings.get(owner.fragment.likePosition)
						.getLikeUids().clear();
			}
			owner.fragment.paintings.get(owner.fragment.likePosition)
					.setLikeMore(result.getLikeIn(), result.getLikes(),
							result.getLikeUids());
			// A known user is replaced only when its stored nickname is blank; unknown users are
			// added.
			for (final UserInfo2 userInfo : result.getUsers()) {
				if (owner.fragment.users.containsKey(userInfo.getUid())) {
					// 合并之
					if (StringUtils.isBlank(owner.fragment.users.get(
							userInfo.getUid()).getNickname())) {
						owner.fragment.users.put(userInfo.getUid(), userInfo);
					}
				} else {
					owner.fragment.users.put(userInfo.getUid(), userInfo);

				}

			}

		}
		// Sent after every success callback, whether or not the data was applied.
		owner.fragment.handler
				.sendEmptyMessage(11);
	}
}
