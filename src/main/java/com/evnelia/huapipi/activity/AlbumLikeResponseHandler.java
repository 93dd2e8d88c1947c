/*
 * Handles the reply to a like-list request for one album item. On a successful reply it updates
 * that item's comments and like data, and merges the returned users into the activity's shared
 * user map. It then posts message 28 to the activity handler. Failed requests do nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.HttpResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class AlbumLikeResponseHandler extends HttpResponseHandler {
	/**
	 * Index into activity.albumList of the item this reply belongs to; it must still point at that
	 * item when the reply arrives.
	 */
	private final int position;
	final AlbumActivity activity;

	AlbumLikeResponseHandler(AlbumActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onSuccess(String result) {
		InteractionInfo info = ApiReportUtils.parseObject(result,
				InteractionInfo.class, "http://api.sketchapp.example/like/v3/smallList/");
		// Only a successful reply with a liker list (an empty one too) updates the item; 28 is sent
		// after every success.
		if (info.isSuccess()
				&& info.getLikeUids() != null) {

			// Empties the item's existing liker list before setLikeMore receives the new one.
			if (CollectionUtils.isNotEmpty(activity.albumList.get(position).getLikeUids()))
				activity.albumList.get(position).getLikeUids().clear();

			activity.albumList.get(position).setComments(info.getComments());
			activity.albumList.get(position).setLikeMore(info.getLikeIn(),
					info.getLikes(), info.getLikeUids());
			activity.contents.putAll(info.getUserMap());
		}
		activity.handler.sendEmptyMessage(28);
	}
}
