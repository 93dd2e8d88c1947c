/*
 * Chat-account handler for the second launcher screen. On a successful reply that carries a user,
 * it stores the chat username and password in AppState only, not in preferences, and starts the
 * chat login. A failure, an unsuccessful result or a missing user does nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.api.GroupData.UserResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import com.easemob.chat.EMChatManager;

class TowEaseMobLoginCallback extends JsonResponseHandler {

    final LauncherTow launcherTow;

    TowEaseMobLoginCallback(LauncherTow launcherTow) {
        this.launcherTow = launcherTow;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);

        UserResponse userResponse = ApiReportUtils.parseObject(content, UserResponse.class, "http://user.sketchpad.example/easemob/userinfo");
        if (userResponse.isSuccess()) {
            if (userResponse.getUser() != null) {
                AppState.easePassword = userResponse.getUser().getPassword();
                AppState.easeUsername = userResponse.getUser().getUsername();
                // The login result comes back through TowEaseMobLoginListener, which posts
                // conversation loading to this screen's main thread.
                EMChatManager.getInstance().login(userResponse.getUser().getUsername(), userResponse.getUser().getPassword(), new TowEaseMobLoginListener(this));
            }
        }
    }
}
