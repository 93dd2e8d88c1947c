/*
 * Loads whether the current chat is collected. The reply's collected field is passed to
 * CollectedStateRunnable on the UI thread, while a failed request or an unparsable reply resets
 * isCollected to false.
 */
package com.evnelia.huapipi.activity.chat;

import org.json.JSONException;
import org.json.JSONObject;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;

/**
 * 获取收藏状态
 */
class CollectStatusHandler extends JsonResponseHandler {
	final HXChatActivity activity;

	CollectStatusHandler(HXChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable e, String rst) {
		super.onFailure(e, rst);
		activity.runOnUiThread(new ResetCollectOnFailRunnable(this));
	}

	@Override
	public void onSuccess(String rst) {
		super.onSuccess(rst);

		try {
			JSONObject json = new JSONObject(rst);
			// A missing key makes get throw JSONException, which sends the flow to the reset path
			// below.
			int collected = (Integer) json.get("collected");

			activity.runOnUiThread(new CollectedStateRunnable(this, collected));
		} catch (JSONException e) {
			activity.runOnUiThread(new ResetCollectRunnable(this));
		}
	}
}
