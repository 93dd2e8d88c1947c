/*
 * Subclasses fastjson's TypeReference so the full generic type ApiResponse<VersionInfo2> is
 * captured for MyPaintListCallback's parse of the painting list.
 */
package com.evnelia.huapipi.activity;

import com.alibaba.fastjson.TypeReference;
import com.evnelia.huapipi.model.VersionInfo2;
import com.pipi.android.api.ApiResponse;

class MyPaintTypeReference
  extends TypeReference<ApiResponse<VersionInfo2>>
{
  final MyPaintListCallback callback;
  
  MyPaintTypeReference(MyPaintListCallback paramMyPaintListCallback)
  {
    super();
    this.callback = paramMyPaintListCallback;
  }
}
