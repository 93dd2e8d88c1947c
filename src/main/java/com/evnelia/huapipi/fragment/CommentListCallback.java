/*
 * Handles one page of comment rows for CommentFragment. Rows are appended to its comments list,
 * their users are merged into commentMap, and tags are seeded once into tagMap. DetailHandler is
 * then told to show the list (3) or the no-more or empty state (8).
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.comment.CommentSummary;
import com.evnelia.huapipi.feed.tag.TagEntry;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class CommentListCallback extends JsonResponseHandler {
	final CommentFragment detail;
	
	CommentListCallback(CommentFragment detail) {
		this.detail = detail;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		detail.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);

		CommentSummary summary = ApiReportUtils.parseObject(content,
				CommentSummary.class, "http://api.paintshare.example/dynamic/l2/list/");

		// When the reply reports failure, no message is sent at all.
		if (summary.isSuccess()) {

			if (CollectionUtils.isNotEmpty(summary.getRows())) {

				detail.comments.addAll(summary.getRows());
				detail.commentMap.putAll(summary.getUserMap());

				// 设置标签
				if (CollectionUtils.isNotEmpty(summary.getTags())
						&& detail.tagMap.size() <= 0) {

					// Tags are taken only while tagMap is still empty, so later pages never change
					// it. When one reply repeats a key, the first value is kept.
					for (TagEntry tagEntry : summary.getTags()) {

						if (!detail.tagMap.containsKey(tagEntry.getK())) {

							detail.tagMap.put(tagEntry.getK(),
									tagEntry.getV());
						}
					}
				}

				detail.handler.sendEmptyMessage(3);

			} else {

				detail.handler.sendEmptyMessage(8);
			}
		}

	}

}
