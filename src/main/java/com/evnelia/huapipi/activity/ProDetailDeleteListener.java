/*
 * Runs when the user confirms deletion. It builds a request with the current user id, device id
 * and token, and shows a non-cancelable loading dialog. It then posts the delete to one of two
 * endpoints chosen by type, and the reply goes to ProDetailDeleteCallback.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class ProDetailDeleteListener implements DialogInterface.OnClickListener
{
	final ProDetailActivity	activity;

	private final String	type;
	private final long		itemId;

	ProDetailDeleteListener(final ProDetailActivity paramProDetailActivity, String type, final long itemId)
	{
		this.activity = paramProDetailActivity;
		this.type = type;
		this.itemId = itemId;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		RequestParams params = new RequestParams();
		params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		// The isShowing check keeps a repeated confirm from opening a second loading dialog.
		if (!LoadingDialog.isShowing())
		{
			LoadingDialog.show(activity, "正在删除", false, false);
		}

		String url;
		// Only the exact string "tracing" sends itemId as "pid" to the paintings delete endpoint.
		// Every other value sends it as "did" to the dynamic-talk delete endpoint.
		if (type.equals("tracing"))
		{
			params.put("pid", new StringBuilder(String.valueOf(itemId)).toString());
			url = "http://ims.sketchapp.example/user/paintings/del";
		}
		else
		{
			params.put("did", new StringBuilder(String.valueOf(itemId)).toString());
			url = "http://api.sketchapp.example/dynamic/delete/talk";
		}

		AppState.uploadQueue.post(url, params, new ProDetailDeleteCallback(this));
	}
}
