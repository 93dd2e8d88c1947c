/*
 * Parses a hot-module feed page into FindFragment.postInfo, appending its rows to feeds and its
 * users to userMap. Rows present post 11, an empty page posts 8, a failure posts 29, and an
 * unsuccessful result posts nothing.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.TagListResult;
import com.evnelia.huapipi.feed.FeedEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class HotModuleCallback extends JsonResponseHandler {
	final FindFragment outer;
	private final String url;

	HotModuleCallback(FindFragment outer, String url) {
		this.outer = outer;
		// url is passed to parseObject together with the response content.
		this.url = url;
	}

	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		outer.handler.sendEmptyMessage(29);
	}

	public void onSuccess(String content) {
		super.onSuccess(content);
		outer.postInfo = ApiReportUtils.parseObject(content, TagListResult.class,	url);
		if (outer.postInfo.isSuccess()) {
			if (CollectionUtils.isNotEmpty(outer.postInfo.getRows())) {
				for (int i = 0; i < outer.postInfo.getRows().size(); i++) {
					// Null rows are skipped. If every row is null, no feed is added but 11 is
					// still posted.
					if (outer.postInfo.getRows().get(i) != null) {
						outer.feeds.add((FeedEntry) outer.postInfo.getRows().get(i));
					}
				}
				outer.userMap.putAll(outer.postInfo.getUserMap());
				outer.handler.sendEmptyMessage(11);
			} else {
				outer.handler.sendEmptyMessage(8);
			}
		}
	}
}
