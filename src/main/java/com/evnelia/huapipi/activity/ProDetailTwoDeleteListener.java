/*
 * On confirm, deletes the dynamic being shown. It reads did and id from dynamicDetail and sends
 * them with the user id, device id and token. It shows a loading dialog and posts to
 * dynamicDeleteUrl with the dcid appended, and ProDetailTwoDeleteCallback handles the reply.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * 
 *         删除动态
 */
class ProDetailTwoDeleteListener implements DialogInterface.OnClickListener
{
	final ProDetailTwoActivity	activity;

	ProDetailTwoDeleteListener(final ProDetailTwoActivity paramProDetailTwoActivity)
	{
		this.activity = paramProDetailTwoActivity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// If dynamicDetail has not loaded, both ids stay 0 and are still sent: "did" and "dcid"
		// become "0", and the URL ends in 0.
		long currentDid = 0L;
		long currentDcid = 0L;
		if (activity.dynamicDetail != null)
		{
			currentDid = activity.dynamicDetail.getDynamic().getDid();
			currentDcid = activity.dynamicDetail.getDynamic().getId();
		}

		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		params.put("did", new StringBuilder(String.valueOf(currentDid)).toString());
		params.put("dcid", new StringBuilder(String.valueOf(currentDcid)).toString());

		if (!LoadingDialog.isShowing())
		{
			LoadingDialog.show(activity, "正在删除", false, false);
		}

		AppState.uploadQueue.post(new StringBuilder(String.valueOf(ApiUrls.dynamicDeleteUrl)).append(currentDcid).toString(), params, new ProDetailTwoDeleteCallback(this));
	}
}
