/*
 * Reaches the fragment through a LikeCheckCallback's detail and refreshes the likes of the comment
 * entry at the given position. On a successful reply with a non-null like uid list, it clears that
 * entry's uids and passes like-in, likes and the new uids to setLikeMore. It then merges the
 * reply's users into commentMap. Each onSuccess call ends with message 11, and failures are
 * ignored.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeUsersCallback extends JsonResponseHandler {
	
	final LikeCheckCallback owner;
	
	private final int position;

	LikeUsersCallback(LikeCheckCallback owner, int position) {
		this.owner = owner;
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

			if (info.getLikeUids() != null) {

				// Existing uids are emptied before setLikeMore receives the reply's uids.
				if (CollectionUtils.isNotEmpty(owner.detail.comments
						.get(position).getLikeUids())) {

					owner.detail.comments.get(position).getLikeUids().clear();
				}
				owner.detail.comments.get(position).setLikeMore(info.getLikeIn(),
						info.getLikes(), info.getLikeUids());
				// 把ID对应的对象存进一个全局变量

				for (UserInfo2 user : info.getUsers()) {

					// Same merge rule as the comment callback: only a blank-nickname entry is
					// overwritten, and new uids are inserted.
					if (owner.detail.commentMap.containsKey(user.getUid())) {

						if (StringUtils.isBlank(owner.detail.commentMap
								.get(user.getUid()).getNickname())) {

							owner.detail.commentMap.put(user.getUid(), user);
						}
					} else {

						owner.detail.commentMap.put(user.getUid(), user);
					}
				}
			}
		}

		// Posted on every onSuccess path, successful or not.
		owner.detail.handler.sendEmptyMessage(11);
	}
}
