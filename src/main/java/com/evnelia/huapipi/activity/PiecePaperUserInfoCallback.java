/*
 * Loads the basic user info shown on PiecPaperChildActivity's card. The response is parsed into a
 * PlayerProfile stored in pieceInfo, and message 1 then tells the handler to fill the card. A
 * failed call or an unsuccessful result posts 2, which shows the no-network toast.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

/**
 * PiecePaperUserInfoCallback - PiecPaperChildActivity 内部 Handler
 *
 */
class PiecePaperUserInfoCallback extends JsonResponseHandler {
    final PiecPaperChildActivity activity;

    PiecePaperUserInfoCallback(PiecPaperChildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, String s) {
        super.onFailure(t, s);
        this.activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        super.onSuccess(statusCode, response);
        // pieceInfo is assigned before the check, so case 1 of the handler finds the freshly
        // parsed profile.
        this.activity.pieceInfo = ApiReportUtils.parseObject(
                response, PlayerProfile.class, "http://user.doodle.example/userinfo/basic.do");
        if (this.activity.pieceInfo.isSuccess()) {
            this.activity.handler.sendEmptyMessage(1);
        } else {
            this.activity.handler.sendEmptyMessage(2);
        }
    }
}
