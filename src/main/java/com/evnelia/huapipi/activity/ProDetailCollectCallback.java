/*
 * Handles the server reply to a collect toggle and reports the outcome to the activity's handler.
 * Success sends 43; a transport error or a reply whose parsed result is not successful sends 44.
 * Both handler cases re-enable the collect button, and only 43 flips collectSource and the button
 * drawable.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.FeedList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

/**
 * Asny: 收藏作品
 */
class ProDetailCollectCallback extends JsonResponseHandler
{
	final ProDetailActivity	activity;

	ProDetailCollectCallback(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		activity.handler.sendEmptyMessage(44);
	}

	public void onSuccess(int paramInt, String paramString)
	{
		super.onSuccess(paramInt, paramString);
		String url = "http://api.sketchapp.example/collect";
		ApiResult localapiResult = ApiReportUtils.parseObject(paramString, FeedList.class, url);
		if (localapiResult.isSuccess())
		{
			activity.handler.sendEmptyMessage(43);
		}
		else
		{
			activity.handler.sendEmptyMessage(44);
		}
	}
}
