/*
 * Handles the reply to LatestActivity's paintings-list request and writes the page into the
 * activity's shared state. The parsed DynamicFeed is kept in activity.adapter, its rows are
 * appended to works, its user map is merged into details and new tags go into titles. The outcome
 * is sent through activity.handler: 4 for a failed request or an unsuccessful reply, 3 after rows
 * were added, and 8 when the page held no rows.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class PaintsListCallback extends JsonResponseHandler {
	final LatestActivity activity;

	PaintsListCallback(LatestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		activity.adapter = ApiReportUtils.parseObject(content, DynamicFeed.class, "http://api.sketchapp.example/painting/latest");
		if (activity.adapter.isSuccess()) {
			if (CollectionUtils.isNotEmpty(activity.adapter.getRows())) {
				if (CollectionUtils.isNotEmpty(activity.adapter.getTags())) {
					for (TagEntry t : activity.adapter.getTags()) {
						// A tag key that is already known keeps its first name, and only new keys
						// are added.
						if (!activity.titles.containsKey(t.getK())) {
							activity.titles.put(t.getK(), t.getV());
						}
					}
				}
				// Rows are appended, not replaced, so a reload must empty works and details first,
				// as RefreshListener does on pull down.
				activity.works.addAll(activity.adapter.getRows());
				activity.details.putAll(activity.adapter.getUserMap());
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(8);
			}
		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
