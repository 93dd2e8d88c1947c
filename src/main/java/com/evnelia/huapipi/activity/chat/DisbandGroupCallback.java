/*
 * Receives the reply to the group-disband request from the group settings screen. A transport
 * failure posts the failure toast to the UI thread. A reply is parsed into an ApiResult, together
 * with the contacts group URL, and handed to the UI thread for the next step.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class DisbandGroupCallback
  extends JsonResponseHandler
{
  final GroupsSetActivity activity;

  DisbandGroupCallback(GroupsSetActivity activity)
  {
    this.activity = activity;
  }
  
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    this.activity.runOnUiThread(new DisbandFailRunnable(this));
  }
  
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    ApiResult result = ApiReportUtils.parseObject(content, ApiResult.class, ApiUrls.contactsGroupUrl);
    this.activity.runOnUiThread(new DisbandGroupRunnable(this, result));
  }
}
