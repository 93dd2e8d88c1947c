/*
 * Handles the account registration reply the same way as a login reply. Failures are reported
 * under LOGIN_HPP_FAILED and send message 2. A reply is parsed into a LoginSession in
 * activity.callback before message 1 is sent, so both flows share uiHandler's steps.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class RegisterResponseHandler extends JsonResponseHandler {
  final LoginActivity activity;

  RegisterResponseHandler(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    ApiReportUtils.reportApi("http://user.paintapp.example/userinfo/regist.do", content, "LOGIN_HPP_FAILED");
    activity.uiHandler.sendEmptyMessage(2);
  }

  @Override
  public void onSuccess(String content) {
    super.onSuccess(content);
    activity.callback = ApiReportUtils.parseObject(content, LoginSession.class, "http://user.paintapp.example/userinfo/regist.do");
    activity.uiHandler.sendEmptyMessage(1);
  }
}
