/*
 * Handles the reply to a painting-delete request by signalling the activity's handler. It sends
 * message 9 when the parsed TotalCount reports success, and message 10 on a request failure or an
 * unsuccessful reply.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeletePaintingCallback extends JsonResponseHandler {
	final AlbumDeleteDialogListener task;

	 DeletePaintingCallback(AlbumDeleteDialogListener task) {
		 this.task=task;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		task.activity.handler.sendEmptyMessage(10);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		// The parsed result is stored on the activity's album field, replacing the previous value,
		// before success is checked.
		task.activity.album = ApiReportUtils.parseObject(content, TotalCount.class,
				"http://ims.sketchboard.example/user/paintings/del");
		if (task.activity.album.isSuccess()) {
			task.activity.handler.sendEmptyMessage(9);
		} else {
			task.activity.handler.sendEmptyMessage(10);
		}
	}
}
