/*
 * Handles the reply to a like-list request for one comment of the detail activity reached through
 * ProDetailLikeCallback. A successful reply that carries like uids replaces that comment's like
 * data and merges the returned users into the activity's user map. Message 11 then goes to the
 * activity's handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Asny: 请求点赞列表
 */
class ProDetailLikeListCallback extends JsonResponseHandler
{
	final ProDetailLikeCallback	owner;
	/**
	 * Index into owner.activity.comments; it must still be in range when the reply arrives, or get
	 * throws.
	 */
	private final int		position;

	ProDetailLikeListCallback(final ProDetailLikeCallback _this, final int position)
	{
		this.owner = _this;
		this.position = position;
	}

	/**
	 * Failures are ignored, so no handler message is sent in that case.
	 */
	public void onFailure(Throwable paramThrowable, String paramString)
	{
	}

	public void onSuccess(String paramString)
	{
		String url = "http://api.sketchapp.example/like/v3/smallList/";
		InteractionInfo interactionInfo = (InteractionInfo) ApiReportUtils.parseObject(paramString, InteractionInfo.class, url);

		if ((interactionInfo.isSuccess()) && (interactionInfo.getLikeUids() != null))
		{
			// Old uids are cleared before setLikeMore stores the reply's counts and uid list.
			if (CollectionUtils.isNotEmpty(owner.activity.comments.get(position).getLikeUids()))
			{
				owner.activity.comments.get(position).getLikeUids().clear();
			}
			owner.activity.comments.get(position).setLikeMore(interactionInfo.getLikeIn(), interactionInfo.getLikes(), interactionInfo.getLikeUids());
			for (UserInfo2 userInfo : interactionInfo.getUsers())
			{
				// A cached user is replaced only when its nickname is blank (null, empty or
				// whitespace); a cached entry with nickname "abc" stays.
				if (owner.activity.users.containsKey(userInfo.getUid()))
				{
					if (StringUtils.isBlank(((UserInfo2) owner.activity.users.get(userInfo.getUid())).getNickname()))
					{
						owner.activity.users.put(userInfo.getUid(), userInfo);
					}
				}
				else
				{
					owner.activity.users.put(userInfo.getUid(), userInfo);
				}
			}
		}
		// Sent whether or not the reply succeeded, so the handler is signalled after every parsed
		// reply.
		owner.activity.handler.sendEmptyMessage(11);
	}
}
