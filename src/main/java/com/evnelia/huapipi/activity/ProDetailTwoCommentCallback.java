/*
 * Handles the reply to posting a comment. On success it resets the input on the UI thread, empties
 * the shared comments and users collections, and calls loadComments to fetch the list again. A
 * transport error or an unsuccessful result sends 16, which shows a failure toast.
 */
package com.evnelia.huapipi.activity;

import com.pipi.android.api.ApiResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * 
 *         Asny: 添加评论
 */
class ProDetailTwoCommentCallback extends JsonResponseHandler
{
	final ProDetailTwoActivity	activity;

	ProDetailTwoCommentCallback(final ProDetailTwoActivity paramProDetailTwoActivity)
	{
		this.activity = paramProDetailTwoActivity;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
		super.onFailure(paramThrowable, paramString);
		activity.handler.sendEmptyMessage(16);
	}

	public void onSuccess(int paramInt, String paramString)
	{
		super.onSuccess(paramInt, paramString);
		String url = "http://api.sketchapp.example/comment/v2/save/";
		ApiResult apiResult = ApiReportUtils.parseObject(paramString, ApiResult.class, url);
		if (apiResult.isSuccess())
		{
			// Only the view reset is queued to the UI thread; the collections are cleared and the
			// reload starts right away on this callback's thread.
			this.activity.runOnUiThread(new ProDetailTwoClearInputRunnable(this));

			activity.comments.clear();
			activity.users.clear();
			activity.loadComments();
		}
		else
		{
			activity.handler.sendEmptyMessage(16);
		}
	}
}
