/*
 * Parses the role-trait list reply into Attachment rows and appends them to activity.roleList. It
 * posts 3 when new rows arrive, 8 when a successful reply has no rows, and 4 on a failed request
 * or an unsuccessful reply.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.HttpResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class CharacterViewResponseHandler extends HttpResponseHandler {
	final CharacterviewActivity activity;

	CharacterViewResponseHandler(CharacterviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(4);
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		super.onSuccess(statusCode, content);
		ApiResponse result = ApiReportUtils.parseObject(content,
				new CharacterViewTypeReference(this), ApiUrls.roleTraitListUrl);
		if (result.isSuccess()) {
			if (CollectionUtils.isNotEmpty(result.getRows())) {
				// Rows are appended, not replaced, so repeated loads grow the list. The handler
				// then uses an empty roleList to tell a first empty load apart from the end of the
				// data.
				activity.roleList.addAll(result.getRows());
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.handler.sendEmptyMessage(8);
			}

		} else {
			activity.handler.sendEmptyMessage(4);
		}
	}
}
