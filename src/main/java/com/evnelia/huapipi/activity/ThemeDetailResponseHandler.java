/*
 * Parses the channel detail reply and signals the activity's handler. Message 28 is sent when the
 * result succeeds and holds a channel, which is stored in channelInfo. Every other outcome,
 * including a network failure, sends message 29.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.ChannelHolder;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class ThemeDetailResponseHandler extends JsonResponseHandler{
	
	final ThemeDetailActivity activity;
	
	ThemeDetailResponseHandler(ThemeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error,String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}
	
	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		// The parsed holder is kept in channelListAdapter, and descUrl is passed to the parser
		// with the content.
		activity.channelListAdapter = ((ChannelHolder) ApiReportUtils.parseObject(content, ChannelHolder.class, activity.descUrl));
		if (activity.channelListAdapter.isSuccess()) {
			// A successful reply without a channel counts as an error, because message 28 reads
			// channelInfo.
			if (activity.channelListAdapter.getChannel() == null) {
				activity.handler.sendEmptyMessage(29);
			} else {
				activity.channelInfo = activity.channelListAdapter.getChannel();
				activity.handler.sendEmptyMessage(28);
			}
		} else 	activity.handler.sendEmptyMessage(29);
	}
}
