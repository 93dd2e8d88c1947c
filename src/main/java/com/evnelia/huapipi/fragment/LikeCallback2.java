/*
 * Handles the reply to a like post for one painting. When the parsed result reports success, it
 * requests that painting's small like list with LikeListCallback2; a failed request or an
 * unsuccessful result sends message 12, which shows the like failure toast.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.pipi.android.api.ApiResult;

class LikeCallback2 extends JsonResponseHandler {
  final DynamicBasicFragment	fragment;

  private final long paintingId;

  LikeCallback2(DynamicBasicFragment fragment, long paintings_pid) {
    this.fragment = fragment;
    this.paintingId = paintings_pid;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    fragment.handler.sendEmptyMessage(12);
  }

  @Override
  public void onSuccess(int statusCode, String content) {
    super.onSuccess(statusCode, content);
    ApiResult apiResult = ApiReportUtils.parseObject(content, ApiResult.class,"http://api.doodlefeed.example/like/v3/");
    if (apiResult.isSuccess()) {
      RequestParams params = new RequestParams();
      params.put("uid", new StringBuilder(String.valueOf(AppState.userId))
          .toString());
      // paintingId is the pid given to like, so the follow-up request fetches the list for the
      // same painting.
      AppState.httpClient.get("http://api.doodlefeed.example/like/v3/smallList/l1/" + paintingId, params,
          new LikeListCallback2(this));
    } else {
      fragment.handler.sendEmptyMessage(12);
    }
  }
}
