/*
 * After QQ authorization, stores the openid and token from the reply, then asks activity2 to fetch
 * the QQ user info. Error and cancel come from BaseQqListener.
 */
package com.evnelia.huapipi.activity;

import org.json.JSONObject;

class QqTokenListener extends BaseQqListener {
  final LoginActivity activity2;


  QqTokenListener(LoginActivity activity, LoginActivity activity2) {
    super(activity);
    this.activity2 = activity2;
  }

  @Override
  protected void handleResponse(JSONObject response) {
    LoginActivity.initOpenidAndToken(response);
    activity2.getQQUserInfo();
  }
}
