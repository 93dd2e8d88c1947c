/*
 * Handles the reply to deleting a dynamic. The parsed result is stored on the activity as
 * detailInfo, and the handler gets 9 on success or 10 otherwise. Code 9 dismisses the loading
 * dialog and closes the screen with result 2.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ProDetailTwoDeleteCallback extends JsonResponseHandler
{
	final ProDetailTwoDeleteListener	owner;

	ProDetailTwoDeleteCallback(final ProDetailTwoDeleteListener _this)
	{
		this.owner = _this;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		owner.activity.handler.sendEmptyMessage(10);
	}

	public void onSuccess(int paramInt, String paramString)
	{
		String url = "http://ims.sketchapp.example/user/paintings/del";
		owner.activity.detailInfo = ((TotalCount) ApiReportUtils.parseObject(paramString, TotalCount.class, url));

		if (owner.activity.detailInfo.isSuccess())
		{
			owner.activity.handler.sendEmptyMessage(9);
		}
		else
		{
			owner.activity.handler.sendEmptyMessage(10);
		}
	}
}
