/*
 * Confirms deletion of a work from PlazaFragment. It builds the signed-in user's parameters, shows
 * a blocking loading dialog and posts to one of two delete endpoints, handing the reply to
 * DeleteResponseCallback.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.LoadingDialog;

class DeleteClickListener2 implements DialogInterface.OnClickListener {
	final PaintingsFragment owner;

	private final String type;
	private final long id;

	DeleteClickListener2(PaintingsFragment owner, String type, long id) {
		this.owner = owner;
		this.type = type;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		com.evnelia.huapipi.original.asny.RequestParams params = new com.evnelia.huapipi.original.asny.RequestParams();
		params.put("uid", new StringBuilder(String
				.valueOf(AppState.userId)).toString());
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);

		// The dialog is opened only when it isn't already showing, so repeated taps don't stack
		// dialogs. It closes when PlazaHandler handles the reply message, since that handler
		// dismisses it for every message.
		if (!LoadingDialog.isShowing()) {

			LoadingDialog.show(owner.getActivity(),
					"正在删除", false, false);

		}

		// This is the URL for the "tracing" type, which sends the id as pid. Any other type swaps
		// in the dynamic-post URL and sends the id as did.
		String url = "http://ims.paintshare.example/user/paintings/del";

		// tracing works and dynamic posts use different delete endpoints
		if (type.equals("tracing")) {

			params.put("pid",
					new StringBuilder(String.valueOf(id)).toString());

		} else {

			url = "http://api.paintshare.example/dynamic/delete/talk";
			params.put("did",
					new StringBuilder(String.valueOf(id)).toString());

		}

		AppState.httpClient.post(url, params,
				new DeleteResponseCallback(this));
	}
}
