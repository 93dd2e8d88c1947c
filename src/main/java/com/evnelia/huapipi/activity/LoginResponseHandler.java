/*
 * Handles the account login reply. A failure is reported and sends message 2 to uiHandler. A reply
 * is parsed into a LoginSession and stored in activity.callback before message 1 is sent, so the
 * handler finds the session ready.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class LoginResponseHandler extends JsonResponseHandler {
  final LoginActivity activity;

  LoginResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    ApiReportUtils.reportApi("http://user.paintapp.example/userinfo/login.do", content, "LOGIN_HPP_FAILED");
    activity.uiHandler.sendEmptyMessage(2);
  }

  @Override
  public void onSuccess(String content) {
    activity.callback = ApiReportUtils.parseObject(content, LoginSession.class, "http://user.paintapp.example/userinfo/login.do");
    activity.uiHandler.sendEmptyMessage(1);
  }
}
