/*
 * Handles a like reply. On success it chains a GET for the like summary list of workId, passing
 * position to ProDetailLikeListCallback so that reply updates the right entry. A transport error
 * or an unsuccessful result sends 12, which makes the handler show the like-failed toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * Asny: 点赞
 */
class ProDetailLikeCallback extends JsonResponseHandler
{
	final ProDetailActivity	activity;
	private final long		workId;
	private final int		position;

	ProDetailLikeCallback(final ProDetailActivity paramProDetailActivity, final long workId, final int position)
	{
		this.activity = paramProDetailActivity;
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
			// The work id is appended to the l1 list path, and the current user id is sent as uid.
			AppState.uploadQueue.get("http://api.sketchapp.example/like/v3/smallList/l1/" + workId, requestParams, new ProDetailLikeListCallback(this, this.position));
		}
		else
		{
			activity.handler.sendEmptyMessage(12);
		}
	}
}
