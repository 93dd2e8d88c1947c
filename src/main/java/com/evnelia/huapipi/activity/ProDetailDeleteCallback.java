/*
 * Handles the reply to a delete request. The parsed result is stored on the activity as
 * dataHolder. The handler then receives 9 on success, or 10 on a transport error or an
 * unsuccessful result. Code 9 dismisses the loading dialog and finishes with result 1, and code 10
 * shows a failure toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ProDetailDeleteCallback extends JsonResponseHandler
{
	final ProDetailDeleteListener	owner;

	ProDetailDeleteCallback(final ProDetailDeleteListener owner)
	{
		this.owner = owner;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		owner.activity.handler.sendEmptyMessage(10);
	}

	public void onSuccess(int paramInt, String paramString)
	{
		String url = "http://ims.sketchapp.example/user/paintings/del";
		owner.activity.dataHolder = ((TotalCount) ApiReportUtils.parseObject(paramString, TotalCount.class, url));
		if (owner.activity.dataHolder.isSuccess())
		{
			owner.activity.handler.sendEmptyMessage(9);
		}
		else
		{
			owner.activity.handler.sendEmptyMessage(10);
		}

	}

}
