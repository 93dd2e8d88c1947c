/*
 * Bridges the asynchronous HTTP callbacks to the dialog's Handler. Both callbacks call super
 * first. onSuccess stores the parsed profile on the dialog before posting, so ChooseDialogHandler
 * reads a field that is already filled.
 */
package com.evnelia.huapipi.dialog;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.model.UserResult;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * Stores the member's group profile on the dialog, then posts 1 when it loaded, 2 when the server
 * refused and 3 when the request failed.
 */
class PieceChooseResponseHandler extends JsonResponseHandler {
	final PieceChooseDialog dialog;

	PieceChooseResponseHandler(PieceChooseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		dialog.handler.sendEmptyMessage(3);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The result is stored before any message is sent, so cases 1 and 2 in ChooseDialogHandler
		// can read it.
		dialog.currentUser = ApiReportUtils.parseObject(content, UserResult.class,
				ApiUrls.groupUserInfoUrl);
		if (dialog.currentUser.isSuccess()) {
			dialog.handler.sendEmptyMessage(1);
		} else {
			dialog.handler.sendEmptyMessage(2);
		}
	}
}
