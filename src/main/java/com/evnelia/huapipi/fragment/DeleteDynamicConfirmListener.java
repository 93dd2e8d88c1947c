/*
 * Sends the delete request for a dynamic when the confirm button of its dialog is pressed. It
 * shows the blocking "正在删除" loading dialog first, unless one is already up, and hands the reply to
 * DeleteDynamicCallback, which reports back through the comment fragment's handler.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class DeleteDynamicConfirmListener implements DialogInterface.OnClickListener {
  final CommentFragment	fragment;
  private final long did;

  DeleteDynamicConfirmListener(CommentFragment fragment, long did) {
    this.fragment = fragment;
    this.did = did;

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RequestParams params = new RequestParams();
    params.put("uid",
        new StringBuilder(String.valueOf(AppState.userId)).toString());
    params.put("deviceId", AppState.deviceId);
    params.put("atoken", AppState.userToken);
    // The did form field comes from the fragment's dynamicId, while the constructor's did is
    // appended to the delete address.
    params.put("did",
        new StringBuilder(String.valueOf(fragment.dynamicId)).toString());

    if (!LoadingDialog.isShowing()) {
        LoadingDialog.show(fragment.getActivity(), "正在删除", false, false);
      }
    AppState.httpClient
        .post(new StringBuilder(ApiUrls.dynamicDeleteUrl).append(did).toString(), params, new DeleteDynamicCallback(this));

  }

}
