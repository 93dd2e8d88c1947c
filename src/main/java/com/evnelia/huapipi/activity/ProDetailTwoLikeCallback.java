/*
 * Handles a like reply on the second detail screen. On success it requests the like summary list
 * for workId from the l2 path with the user's uid. ProDetailTwoLikeListCallback receives the
 * position to update. Either kind of failure sends 12, which shows the like-failed toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * 
 *         Asny: 点赞
 */
class ProDetailTwoLikeCallback extends JsonResponseHandler
{
	final ProDetailTwoActivity	activity;
	private final long			workId;
	private final int			position;

	ProDetailTwoLikeCallback(final ProDetailTwoActivity paramProDetailTwoActivity, final long workId, final int position)
	{
		this.activity = paramProDetailTwoActivity;
		this.workId = workId;
		this.position = position;

	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		activity.handler.sendEmptyMessage(12);
	}

	public void onSuccess(int paramInt, String paramString)
	{
		super.onSuccess(paramInt, paramString);
		String url = "http://api.sketchapp.example/like/v3/";
		ApiResult localapiResult = ApiReportUtils.parseObject(paramString, ApiResult.class, url);
		if (localapiResult.isSuccess())
		{
			RequestParams requestParams = new RequestParams();
			requestParams.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
			// position passes through unchanged; it later indexes dynamicList, so it must still be
			// valid when the list reply arrives.
			AppState.uploadQueue.get("http://api.sketchapp.example/like/v3/smallList/l2/" + workId, requestParams, new ProDetailTwoLikeListCallback(this, this.position));
		}
		else
		{
			activity.handler.sendEmptyMessage(12);
		}

	}
}
