/*
 * Handles a QQ login reply. It stores the openid and token, takes the account from the openid, and
 * keeps the nickname as source. It puts figureurl_qq_2 into pendingOpenId when that is not blank,
 * else figureurl_qq_1, then logs in with password QQ. Error and cancel both call postToUiThread.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.JSON;
import com.evnelia.huapipi.model.api.account.ThirdPartyUser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
  final LoginActivity activity;

  QqLoginListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Object response) {
    // toJSON on a String returns the same string, so this is the reply's text ready for
    // parseObject.
    String strResponse = (String) JSON.toJSON(response.toString());
    ThirdPartyUser user = JSON.parseObject(strResponse, ThirdPartyUser.class);
    LoginActivity.initOpenidAndToken((JSONObject) response);
    activity.account = LoginActivity.tencent.getOpenId() + "";
    activity.source = user.getNickname();
    if (StringUtils.isNotBlank(user.getFigureurl_qq_2())) {
      activity.pendingOpenId = user.getFigureurl_qq_2();
    } else {
      activity.pendingOpenId = user.getFigureurl_qq_1();
    }
    activity.password = "QQ";
    activity.login(activity.account, "QQ", "", activity);
  }

  @Override
  public void onError(UiError e) {
    activity.postToUiThread();
  }

  @Override
  public void onCancel() {
    activity.postToUiThread();
  }
}
