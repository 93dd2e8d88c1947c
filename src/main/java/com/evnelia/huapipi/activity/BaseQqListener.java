/*
 * Adapts a QQ UI listener to LoginActivity. A completed call casts the response to a JSONObject
 * and passes it to handleResponse, which subclasses override. Errors and cancels both call
 * activity.postToUiThread.
 */
package com.evnelia.huapipi.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class BaseQqListener implements IUiListener {
  final LoginActivity activity;

  BaseQqListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onComplete(Object response) {
    handleResponse((JSONObject) response);
  }

  protected void handleResponse(JSONObject response){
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
