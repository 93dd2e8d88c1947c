/*
 * Handles the chat-account info response fetched at launch. When the result is successful and
 * carries a user, the chat username and password are saved to the launcher's login preferences and
 * to AppState, and the chat login starts with an EaseMobLoginListener. A failure, an unsuccessful
 * result or a missing user is ignored silently.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.api.GroupData.UserResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import com.easemob.chat.EMChatManager;

class EaseMobLoginCallback extends JsonResponseHandler {

    final Launcher launcher;

    EaseMobLoginCallback(Launcher launcher) {
        this.launcher = launcher;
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
                launcher.loginEditor.putString("easeUsername", userResponse.getUser().getUsername());
                launcher.loginEditor.putString("easePassword", userResponse.getUser().getPassword());
                // The commit happens before the login call, so the stored credentials exist even
                // if the chat login later fails.
                launcher.loginEditor.commit();
                AppState.easePassword = userResponse.getUser().getPassword();
                AppState.easeUsername = userResponse.getUser().getUsername();
                EMChatManager.getInstance().login(userResponse.getUser().getUsername(), userResponse.getUser().getPassword(), new EaseMobLoginListener(this));
            }
        }
    }
}
