package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles one page of the painting feed; results reach FriendFragment only as messages on its
 * handler.
 */
class PaintingListHandler extends JsonResponseHandler {

	PaintingListHandler(FriendFragment fri) {
		this.fragment = fri;
	}

	final FriendFragment fragment;

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int i, String content) {
		DynamicFeed dynamic = ApiReportUtils.parseObject(content,
				DynamicFeed.class, "http://api.paintapp.example/paintings/list/");
		if (dynamic.isSuccess()) {
			if (CollectionUtils.isNotEmpty(dynamic.getRows())) {
				// Rows are appended, so earlier pages stay in the list.
				fragment.friendItems.addAll(dynamic.getRows());
				for (UserInfo2 user : dynamic.getUsers()) {
					// A known user is replaced only if its stored nickname is blank.
					if (fragment.userMap.containsKey(user.getUid())) {
						if (StringUtils.isBlank(fragment.userMap.get(user
								.getUid()).getNickname())) {
							fragment.userMap.put(user.getUid(), user);
						}
					} else {
						fragment.userMap.put(user.getUid(), user);
					}
				}
				if (CollectionUtils.isNotEmpty(dynamic.getTags())
						&& fragment.tagNames.size() <= 0) {
					for (TagEntry tag : dynamic.getTags()) {
						if (!fragment.tagNames.containsKey(tag.getK())) {
							fragment.tagNames.put(tag.getK(), tag.getV());
						}
					}
				}
				fragment.handler.sendEmptyMessage(3);
			} else {

				// A successful reply without rows leaves users and tags untouched.
				fragment.handler.sendEmptyMessage(8);
			}
		} else {
			fragment.handler.sendEmptyMessage(4);
		}
	}

}
