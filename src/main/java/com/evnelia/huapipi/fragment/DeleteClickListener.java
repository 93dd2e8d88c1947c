package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

/**
 * Confirms a delete: type "tracing" deletes a painting by pid, and any other type deletes a post
 * by did.
 */
class DeleteClickListener implements DialogInterface.OnClickListener {

	DeleteClickListener(FriendFragment fragment, String type, long id) {
		this.fragment = fragment;
		this.type = type;
		this.id = id;
	}

	final FriendFragment fragment;
	private final String type;
	private final long id;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		// Avoids stacking a second loading dialog if one is already shown.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(fragment.getActivity(), "正在删除", false,
					false);
		}
		String url = "";
		if (type.equals("tracing")) {

			params.put("pid", "" + id);

			url = "https://ims.paintapp.example/user/paintings/del";

		} else {

			params.put("did", "" + id);

			url = "https://api.paintapp.example/dynamic/delete/talk";

		}
		AppState.httpClient.post(url, params, new DeleteResponseHandler(this));
	}
}
