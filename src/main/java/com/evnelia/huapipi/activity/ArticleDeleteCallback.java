/*
 * Reply handler for deleting one row of AlbumActivity: a reply whose parsed TotalCount reports
 * success removes the row at position and sends 9; a network failure or any other reply sends 10.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ArticleDeleteCallback extends JsonResponseHandler {
	final AlbumActivity activity;
	private final int position;

	ArticleDeleteCallback(AlbumActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(10);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.album = ApiReportUtils.parseObject(content, TotalCount.class, "http://api.sketchapp.example/dynamic/delete/");
		if (activity.album.isSuccess()) {
			// The row is removed before 9 is sent, so the redraw sees the shorter list; position
			// must still point at the deleted row.
			activity.albumList.remove(position);
			activity.handler.sendEmptyMessage(9);
		} else {
			activity.handler.sendEmptyMessage(10);
		}
	}
}
