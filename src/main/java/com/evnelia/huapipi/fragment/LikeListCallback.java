/*
 * Handles the like-list reply that follows a like request, reaching the fragment through the
 * parent LikeCallback. It updates only the like summary of the painting at the stored position,
 * not its comments, then merges the reply's users into the fragment's user map.
 */
package com.evnelia.huapipi.fragment;

import org.apache.commons.lang3.StringUtils;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class LikeListCallback extends JsonResponseHandler {

	/**
	 * Source of the fragment whose data this reply updates.
	 */
	final LikeCallback parent;
	private final int position;
	
	LikeListCallback(LikeCallback parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onSuccess(String response) {
		InteractionInfo likeInfo = ApiReportUtils.parseObject(response,
				InteractionInfo.class, "http://api.paintshare.example/like/v3/smallList/");
		if (likeInfo.isSuccess() && likeInfo.getLikeUids() != null) {
			// The existing like uids are cleared first, then replaced through setLikeMore.
			if (CollectionUtils.isNotEmpty(parent.fragment.paintings.get(position).getLikeUids())) {
				parent.fragment.paintings.get(position).getLikeUids().clear();
			}
			parent.fragment.paintings.get(position).setLikeMore(likeInfo.getLikeIn(),
					likeInfo.getLikes(), likeInfo.getLikeUids());
			// Same merge rule as the comments reply: insert unknown uids, and overwrite a cached
			// entry only when its nickname is blank.
			for (UserInfo2 user : likeInfo.getUsers()) {
				if (!parent.fragment.userMap.containsKey(user.getUid())) {
					parent.fragment.userMap.put(user.getUid(), user);
				} else if (StringUtils
						.isBlank(parent.fragment.userMap.get(user.getUid())
								.getNickname())) {
					parent.fragment.userMap.put(user.getUid(), user);

				}
			}

		}
		// Sent after every reply, successful or not, using code 11.
		parent.fragment.handler.sendEmptyMessage(11);
	}

	@Override
	public void onFailure(Throwable error, String content) {

	}
}
