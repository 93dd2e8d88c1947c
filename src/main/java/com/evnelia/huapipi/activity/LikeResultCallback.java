/*
 * Second step of a like. It parses the small-list reply and, on success, copies its likeIn value
 * onto the item at the activity's likedPosition and adds one to that item's like count. It then
 * posts message 1 to the activity's handler.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.InteractionInfo;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class LikeResultCallback extends JsonResponseHandler {

	final LikeRequestCallback owner;

	@Override
	public void onFailure(Throwable error, String content) {
	}

	@Override
	public void onSuccess(String rawJsonResponse) {
		InteractionInfo smallList = ApiReportUtils.parseObject(rawJsonResponse,InteractionInfo.class, "http://api.sketchpad.example/like/v3/smallList/");
		if (smallList.isSuccess()) {
			// likedPosition is read when the reply arrives, so it must still point at the liked
			// item then.
			owner.activity.items.get(owner.activity.likedPosition).setLikeIn(smallList.getLikeIn());
			
			owner.activity.items.get(owner.activity.likedPosition).setLikes( owner.activity.items.get(owner.activity.likedPosition).getLikes()+1);
		}
		// This is sent even when the parsed result reports failure, so the view is refreshed
		// either way; a transport failure sends nothing.
		owner.activity.handler.sendEmptyMessage(1);
	}

	LikeResultCallback(LikeRequestCallback likeRequestCallback) {
		owner = likeRequestCallback;
	}

}
