/*
 * Handles the chat user-info response during registration: when the result succeeds and carries a
 * user, that user's chat username and password are saved to preferences. Both success and failure
 * send message 28 to the activity's handler, so the flow moves on whether or not the credentials
 * were stored.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.GroupData.UserResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class EaseMobUserInfoResponseHandler extends JsonResponseHandler {
    final RegisterActivity activity;


    EaseMobUserInfoResponseHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        activity.handler.sendEmptyMessage(28);
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        UserResponse userResponse = ApiReportUtils.parseObject(response, UserResponse.class, "http://user.sketchapp.example/easemob/userinfo");
        if (userResponse.isSuccess() && userResponse.getUser() != null) {
            // Both keys go through the one editor and are written together by the synchronous
            // commit() below.
            activity.prefsEditor.putString("easeUsername", userResponse.getUser().getUsername());
            activity.prefsEditor.putString("easePassword", userResponse.getUser().getPassword());
            activity.prefsEditor.commit();
        }
        activity.handler.sendEmptyMessage(28);
    }
}
