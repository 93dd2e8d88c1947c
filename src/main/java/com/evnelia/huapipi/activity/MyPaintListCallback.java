/*
 * Loads the user's paintings for MyPaintActivity. The body is parsed into ApiResponse rows of
 * VersionInfo2 through MyPaintTypeReference. Non-empty rows are appended to paints before code 3
 * is sent, an empty page sends 8, and a request failure sends 4.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.pipi.android.api.ApiResponse;

class MyPaintListCallback
  extends JsonResponseHandler
{
  final MyPaintActivity activity;
  
  MyPaintListCallback(MyPaintActivity paramMyPaintActivity)
  {
    super();
    this.activity = paramMyPaintActivity;
  }
  
  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    super.onFailure(paramThrowable, paramString);
    this.activity.handler.sendEmptyMessage(4);
  }
  
  @Override
  public void onSuccess(String paramString)
  {
    super.onSuccess(paramString);
    // The type reference keeps the generic row type at runtime, which a plain class literal would
    // lose to erasure; the url is passed to ApiReportUtils along with the body.
    ApiResponse response = ApiReportUtils.parseObject(paramString, new MyPaintTypeReference(this), "http://api.paintshare.example/paintings/list/mySimple/");
    if (response.isSuccess())
    {
      if (CollectionUtils.isNotEmpty(response.getRows()))
      {
        this.activity.paints.addAll(response.getRows());
        this.activity.handler.sendEmptyMessage(3);
      }
      else
      {
        this.activity.handler.sendEmptyMessage(8);
      }
    }
  }
}
