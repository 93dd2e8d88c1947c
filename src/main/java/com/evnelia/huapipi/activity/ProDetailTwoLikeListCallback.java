/*
 * Handles the reply to a like-list request for one entry of the dynamic list in the activity
 * reached through ProDetailTwoLikeCallback. A successful reply with like uids replaces that
 * entry's like data and adds the reply's users to dynamicDetail's user map. Message 11 then goes
 * to the activity's handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

/**
 * 
 *         Asny: 请求点赞列表
 */
class ProDetailTwoLikeListCallback extends JsonResponseHandler
{
	final ProDetailTwoLikeCallback	owner;
	/**
	 * Index into owner.activity.dynamicList; it must be in range when the reply arrives.
	 */
	private final int				position;

	ProDetailTwoLikeListCallback(final ProDetailTwoLikeCallback _this, final int position)
	{
		this.owner = _this;
		this.position = position;
	}

	/**
	 * Failures are ignored; no handler message follows.
	 */
	public void onFailure(Throwable paramThrowable, String paramString)
	{
	}

	public void onSuccess(String paramString)
	{
		String localString = "http://api.sketchapp.example/like/v3/smallList/";
		InteractionInfo localDdInteractionInfo2 = (InteractionInfo) ApiReportUtils.parseObject(paramString, InteractionInfo.class, localString);
		if (localDdInteractionInfo2.isSuccess())
		{
			if (localDdInteractionInfo2.getLikeUids() != null)
			{
				if (CollectionUtils.isNotEmpty(owner.activity.dynamicList.get(position).getLikeUids()))
				{
					owner.activity.dynamicList.get(position).getLikeUids().clear();
				}
				owner.activity.dynamicList.get(position).setLikeMore(localDdInteractionInfo2.getLikeIn(), localDdInteractionInfo2.getLikes(), localDdInteractionInfo2.getLikeUids());
				// putAll overwrites any cached user with the same key, unlike
				// ProDetailLikeListCallback, which replaces only blank nicknames.
				owner.activity.dynamicDetail.getUserMap().putAll(localDdInteractionInfo2.getUserMap());
			}
		}
		// Sent for every parsed reply, successful or not.
		owner.activity.handler.sendEmptyMessage(11);
	}
}
