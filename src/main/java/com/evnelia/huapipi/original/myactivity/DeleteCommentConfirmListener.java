/*
 * Once the user confirms, this sends the deletion of one comment of DynamicDetailActivity. The
 * constructor fixes the CommentItem at the given index, so changes to the list while the dialog is
 * open don't change which comment is sent. The click closes the dialog and posts the comment id
 * with the user's uid, device id and token, and the answer reaches the activity only as a handler
 * message.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.DialogInterface;

import com.evnelia.huapipi.comment.CommentItem;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;

/**
 * Deletes the comment that was at index when the dialog opened, on the server; once it is gone
 * there, message 6 takes that comment off the list, else message 7.
 */
class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
	final DynamicDetailActivity activity;
	private final CommentItem comment;

	DeleteCommentConfirmListener(DynamicDetailActivity activity, int index) {
		this.activity = activity;
		// index must lie inside the current comment list, or get throws.
		this.comment = activity.detail.getCommentList().get(index);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		RequestParams params = new RequestParams();
		params.put("id", comment.getId() + "");
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId);
		params.put("atoken", AppState.userToken);
		AppState.httpClient.post("http://api.paintapp.example/comment/v2/delete/" + activity.type, params,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String response) {
						if (LegacyReply.ok(response)) {
							// The message carries the item itself, so the handler removes that
							// object and not whatever row now has the old index.
							activity.handler.obtainMessage(6, comment).sendToTarget();
						} else {
							activity.handler.obtainMessage(7, "删除失败").sendToTarget();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A network failure shows the same message as a refusal by the server.
						activity.handler.obtainMessage(7, "删除失败").sendToTarget();
					}
				});
	}
}
