/*
 * Shows the comment count from a like/comment summary reply in the activity's empty-text label;
 * transport and parse failures are ignored, so the label keeps its old text.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ProDetailCommentCountCallback extends JsonResponseHandler
{
	final ProDetailActivity	activity;

	ProDetailCommentCountCallback(final ProDetailActivity paramProDetailActivity)
	{
		this.activity = paramProDetailActivity;
	}

	public void onFailure(Throwable paramThrowable, String paramString)
	{
	}

	public void onSuccess(String paramString)
	{
		String url3 = "http://api.sketchapp.example/like/v3/smallList/";
		InteractionInfo interactionInfoTwo = (InteractionInfo) ApiReportUtils.parseObject(paramString, InteractionInfo.class, url3);
		if (interactionInfoTwo.isSuccess())
		{
			int i = interactionInfoTwo.getComments();
			// The label change goes through runOnUiThread so the view is touched on the UI thread
			// whichever thread delivers this reply.
			this.activity.runOnUiThread(new ProDetailCommentCountUpdater(this, i));
		}
	}
}
