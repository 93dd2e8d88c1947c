/*
 * Parses the reply to a dynamic delete request into the comment fragment's commentInfo and reports
 * the outcome to that fragment's handler: message 9 when the parsed result reports success, and 10
 * for an unsuccessful reply or a network failure.
 */
package com.evnelia.huapipi.fragment;

import com.evnelia.huapipi.model.TotalCount;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class DeleteDynamicCallback extends JsonResponseHandler{
  final DeleteDynamicConfirmListener parent;

  DeleteDynamicCallback(DeleteDynamicConfirmListener parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(Throwable error, String content) {
    super.onFailure(error, content);
    parent.fragment.handler.sendEmptyMessage(10);
  }

  @Override
  public void onSuccess(int statusCode, String content) {
    // The parsed result is stored on the fragment before the message is sent, so the handler can
    // read it.
    parent.fragment.commentInfo =  ApiReportUtils.parseObject(content, TotalCount.class,
            "http://ims.doodlefeed.example/user/paintings/del");
    if (parent.fragment.commentInfo.isSuccess()) {
      parent.fragment.handler.sendEmptyMessage(9);
    } else {
      parent.fragment.handler.sendEmptyMessage(10);
    }
  }
}
