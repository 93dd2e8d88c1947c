/*
 * Confirms a comment deletion. The comment at the index chosen by the long press is posted to the
 * delete endpoint for the activity's type, together with the user's credentials. The reply decides
 * between message 6, which removes that index from the list, and message 7 with the failure text.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.DialogInterface;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;

/**
 * Deletes the comment at index on the server; once it is gone there, message 6 takes it off the
 * list, else message 7.
 */
class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
	final DynamicDetailActivity activity;
	private final int index;

	DeleteCommentConfirmListener(DynamicDetailActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The index was taken when the dialog opened. If the list shrank since, for example from 5
		// comments to 3 after a reload, index 4 is dropped without a request.
		if (index < 0 || index >= activity.detail.getCommentList().size()) {
			return;
		}
		CommentItem comment = activity.detail.getCommentList().get(index);
		RequestParams params = new RequestParams();
		// The comment id and the uid are sent as strings; deviceId and atoken come from the stored
		// app state.
		params.put("id", comment.getId() + "");
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://api.paintapp.example/comment/v2/delete/" + activity.type, params,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String response) {
						if (LegacyReply.ok(response)) {
							// arg1 carries the index rather than the comment, so the handler
							// removes by position, using the same index that was bounds-checked
							// above.
							activity.handler.obtainMessage(6, index, 0).sendToTarget();
						} else {
							activity.handler.obtainMessage(7, "删除失败").sendToTarget();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						activity.handler.obtainMessage(7, "删除失败").sendToTarget();
					}
				});
	}
}
