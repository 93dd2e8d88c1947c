/*
 * Handles the detail reply. The parsed DynamicDetail is stored on the activity and its ftype is
 * copied to detailType. Message 28 then tells the handler to build the page. A transport error, an
 * unsuccessful result or a missing dynamic all send 29, which shows the reload layout.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicDetail;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import org.apache.http.Header;

/**
 * Asny: 请求动态详情
 */
class ProDetailLoadCallback extends JsonResponseHandler
{
	final ProDetailActivity	activity;

	ProDetailLoadCallback(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		activity.handler.sendEmptyMessage(29);
	}

	public void onSuccess(int paramInt, Header[] paramArrayOfHeader, String paramString)
	{
		super.onSuccess(paramInt, paramArrayOfHeader, paramString);
		String url = "http://api.sketchapp.example/dynamic/l1/detail/";
		activity.detail = ((DynamicDetail) ApiReportUtils.parseObject(paramString, DynamicDetail.class, url));
		if (activity.detail.isSuccess())
		{
			// Handler code 28 calls getDynamic() directly, so a successful reply without a dynamic
			// must go to 29.
			if (activity.detail.getDynamic() != null)
			{
				activity.detailType = activity.detail.getDynamic().getFtype();
				activity.handler.sendEmptyMessage(28);
			}
			else
			{
				activity.handler.sendEmptyMessage(29);
			}
		}
		else
		{
			activity.handler.sendEmptyMessage(29);
		}
	}
}
