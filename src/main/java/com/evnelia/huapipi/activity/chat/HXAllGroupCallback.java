/*
 * Handles the group list reply for the all-groups screen and turns it into handler codes. It sends
 * 3 after appending rows to the activity's groupList, 8 when the reply succeeds with no rows, and
 * 4 for a failed reply or a transport failure. Rows are only added, so a fresh load needs the list
 * cleared first.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class HXAllGroupCallback
  extends JsonResponseHandler
{
  final HXAllGroupActivity activity;

  HXAllGroupCallback(HXAllGroupActivity activity)
  {
    this.activity = activity;
  }
  
  public void onFailure(Throwable error, String content)
  {
    super.onFailure(error, content);
    this.activity.handler.sendEmptyMessage(4);
  }
  
  public void onSuccess(String content)
  {
    super.onSuccess(content);
    ApiResponse response = ApiReportUtils.parseObject(content, new GroupListTypeReference(this), ApiUrls.contactsGroupListUrl);
    if (response.isSuccess()) {
      if (CollectionUtils.isNotEmpty(response.getRows()))
      {
        this.activity.groupList.addAll(response.getRows());
        this.activity.handler.sendEmptyMessage(3);
      }
      else
      {
        this.activity.handler.sendEmptyMessage(8);
      }
    } else {
      this.activity.handler.sendEmptyMessage(4);
    }
  }
}
