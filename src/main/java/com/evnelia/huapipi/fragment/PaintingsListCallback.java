/*
 * Works like CollectsCallback for the non-collect lists. It parses a page into pageResult, appends
 * rows and users, fills tag names only while the map is empty, and sends 3 for rows, 8 for an
 * empty page and 4 for a failed parse or request.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class PaintingsListCallback extends JsonResponseHandler {

	final PaintingsFragment fragment;
	
	PaintingsListCallback(PaintingsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		fragment.handler.sendEmptyMessage(4);
	};

		@Override
		public void onSuccess(int arg0, String arg1) {
			fragment.pageResult = ApiReportUtils.parseObject(arg1, DynamicFeed.class,
					"http://api.paintshare.example/paintings/list/");
			if (fragment.pageResult.isSuccess()) {
				if (CollectionUtils.isNotEmpty(fragment.pageResult.getRows())) {
					fragment.paintings.addAll(fragment.pageResult.getRows());
					fragment.userMap.putAll(fragment.pageResult.getUserMap());
					if (CollectionUtils.isNotEmpty(fragment.pageResult.getTags())) {
						// Checking the size keeps tag names from the first tagged page, so later
						// pages never overwrite them; a key repeated within that page keeps its
						// first name.
						if (fragment.tagNames.size() <= 0) {
							for (TagEntry tagEntry : fragment.pageResult
									.getTags()) {
								if (!fragment.tagNames
										.containsKey(tagEntry.getK())) {
									fragment.tagNames.put(tagEntry.getK(),
											tagEntry.getV());
								}
							}
						}
					}

					fragment.handler.sendEmptyMessage(3);
				} else {// 刷不出来
					fragment.handler.sendEmptyMessage(8);
				}
			} else {
				fragment.handler.sendEmptyMessage(4);
			}
		}
}
