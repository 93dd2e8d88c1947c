package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Second step of the like chain; updates the row at position in FriendFragment.friendItems.
 */
class LikeListHandler extends JsonResponseHandler {
	final LikeCheckHandler parent;

	LikeListHandler(LikeCheckHandler parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	private final int position;

	@Override
	public void onFailure(Throwable error, String content) {
		parent.fragment.handler.sendEmptyMessage(11);
	}

	@Override
	public void onSuccess(String content) {
		InteractionInfo info = ApiReportUtils.parseObject(content,
				InteractionInfo.class, "http://api.paintapp.example/like/v3/smallList/");
		if (info.isSuccess()) {
			if (info.getLikeUids() != null) {
				// Old like uids are cleared before setLikeMore is given the new list.
				if (CollectionUtils.isNotEmpty(parent.fragment.friendItems
						.get(position).getLikeUids())) {
					parent.fragment.friendItems.get(position).getLikeUids()
							.clear();
				}

				parent.fragment.friendItems.get(position).setLikeMore(
						info.getLikeIn(), info.getLikes(), info.getLikeUids());
				for (UserInfo2 user : info.getUsers()) {
					if (parent.fragment.userMap.containsKey(user.getUid())) {
						if (StringUtils.isBlank(parent.fragment.userMap.get(
								user.getUid()).getNickname())) {
							parent.fragment.userMap.put(user.getUid(), user);
						}
					} else {
						parent.fragment.userMap.put(user.getUid(), user);

					}
				}
			}
		}
		// Message 11 is sent in every case, even when the reply failed or had no like uids, so the
		// fragment always hears back.
		parent.fragment.handler.sendEmptyMessage(11);
	}
}
