/*
 * Handles the chat-account lookup reply for LoginActivity. On success it parses a UserResponse.
 * When the reply holds a user, it saves the username and password both to the activity's editor
 * and to AppState. In every case, failure included, it sends message 28 to uiHandler so the login
 * flow goes on.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.api.GroupData.UserResponse;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class EaseUserInfoHandler extends JsonResponseHandler {
  final LoginActivity activity;

  EaseUserInfoHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    activity.uiHandler.sendEmptyMessage(28);
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    UserResponse userResponse = ApiReportUtils.parseObject(content, UserResponse.class, "http://user.paintapp.example/easemob/userinfo");
    if (userResponse.isSuccess() && null != userResponse.getUser()) {
      activity.editor.putString("easeUsername", userResponse.getUser().getUsername());
      activity.editor.putString("easePassword", userResponse.getUser().getPassword());
      AppState.easePassword = userResponse.getUser().getPassword();
      AppState.easeUsername = userResponse.getUser().getUsername();
      activity.editor.commit();
    }
    // Sent outside the if, so a reply without a user still moves the flow forward.
    activity.uiHandler.sendEmptyMessage(28);
  }
}
