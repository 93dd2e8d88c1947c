/*
 * Feeds MoundleActivity's list from a JSON response and reports to its handler. Parsed rows are
 * appended to items before code 3 is sent, so the handler redraws with them. An empty page sends
 * 8, and a request failure or an unsuccessful response sends 4.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.feed.model.DynamicFeed;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class MoundleListCallback
  extends JsonResponseHandler
{
  final MoundleActivity activity;
  
  MoundleListCallback(MoundleActivity paramMoundleActivity)
  {
    super();
    this.activity = paramMoundleActivity;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
    this.activity.handler.sendEmptyMessage(4);
  }
  
  @Override
  public void onSuccess(int paramInt, String paramString)
  {
    // Parsing goes through ApiReportUtils, with the activity's url passed alongside the body.
    DynamicFeed feed = ApiReportUtils.parseObject(paramString, DynamicFeed.class, this.activity.url);
    if (feed.isSuccess())
    {
      if (CollectionUtils.isNotEmpty(feed.getRows()))
      {
        this.activity.items.addAll(feed.getRows());
        this.activity.handler.sendEmptyMessage(3);
      }
      else
      {
        this.activity.handler.sendEmptyMessage(8);
      }
    }
    else
    {
      this.activity.handler.sendEmptyMessage(4);
    }
  }
}
