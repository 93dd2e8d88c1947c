/*
 * Handles the registration response. On success, it stores the parsed LoginSession on the activity
 * and sends message 1. On failure, it reports the endpoint and body under LOGIN_HPP_FAILED and
 * sends message 2.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.model.api.account.LoginSession;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class RegisterUserInfoResponseHandler extends JsonResponseHandler {
    final RegisterActivity activity;


    RegisterUserInfoResponseHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        ApiReportUtils.reportApi("http://user.sketchapp.example/userinfo/regist.do", response, "LOGIN_HPP_FAILED");
        activity.handler.sendEmptyMessage(2);
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        // loginSession is assigned first, because RegisterHandler reads it while handling message
        // 1.
        activity.loginSession = ApiReportUtils.parseObject(response, LoginSession.class, "http://user.sketchapp.example/userinfo/regist.do");
        activity.handler.sendEmptyMessage(1);
    }

}
