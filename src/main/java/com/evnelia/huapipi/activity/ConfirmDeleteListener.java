/*
 * Positive button of LatestActivity's delete dialog: it signs the request with the stored uid,
 * deviceId and atoken, shows a loading dialog and posts the delete. The reply removes the work
 * from activity.works and sends 9, or sends 10 on failure, and both codes close the loading
 * dialog.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.util.LoadingDialog;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final LatestActivity activity;
	private final String type;
	private final long id;

	ConfirmDeleteListener(LatestActivity activity, String type, long id) {
		this.activity = activity;
		this.type = type;
		this.id = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(activity, "正在删除", false, false);
		}
		String url;
		// Only "tracing" uses the paintings endpoint with pid; any other type, null included,
		// deletes a talk by did.
		if ("tracing".equals(type)) {
			params.put("pid", id + "");
			url = "http://ims.sketchapp.example/user/paintings/del";
		} else {
			params.put("did", id + "");
			url = "http://api.sketchapp.example/dynamic/delete/talk";
		}
		AppState.httpClient.post(url, params, new JsonResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				activity.handler.sendEmptyMessage(10);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				TotalCount result = ApiReportUtils.parseObject(content, TotalCount.class, "http://ims.sketchapp.example/user/paintings/del");
				if (!result.isSuccess()) {
					activity.handler.sendEmptyMessage(10);
					return;
				}
				// The work is found by id rather than by index, so the list may have shifted since
				// the dialog opened; if no work matches, 9 still redraws.
				for (int i = 0; i < activity.works.size(); i++) {
					if (activity.works.get(i).getId() == id) {
						activity.works.remove(i);
						break;
					}
				}
				activity.handler.sendEmptyMessage(9);
			}
		});
	}
}
