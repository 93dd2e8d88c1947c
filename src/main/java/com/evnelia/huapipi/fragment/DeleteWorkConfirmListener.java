/*
 * Runs the confirmed deletion of one list row. It shows the loading dialog unless one is already
 * up, picks the endpoint and id field from the row type, and posts the request with
 * DeleteWorkCallback, whose handler messages later dismiss the dialog.
 */
package com.evnelia.huapipi.fragment;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class DeleteWorkConfirmListener implements DialogInterface.OnClickListener {
  final DynamicBasicFragment	fragment;
  private final String type;
  private final long targetId;

  DeleteWorkConfirmListener(DynamicBasicFragment fragment, String type, long targetId) {
    this.fragment = fragment;
    this.targetId = targetId;
    this.type = type;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    RequestParams params = new RequestParams();
    params.put("uid",
        new StringBuilder(String.valueOf(AppState.userId)).toString());
    params.put("deviceId", AppState.deviceId);
    params.put("atoken", AppState.userToken);
    if (!LoadingDialog.isShowing()) {
        LoadingDialog.show(fragment.getActivity(), "正在删除", false, false);
      }
    String url = "";
    // Only the exact type "tracing" goes to the paintings delete endpoint with the id as pid; any
    // other type, including an empty one, deletes a talk with the id as did.
    if (type.equals("tracing")) {
      url = "http://ims.doodlefeed.example/user/paintings/del";
      params.put("pid", new StringBuilder(String.valueOf(targetId)).toString());
    } else {
      url = "http://api.doodlefeed.example/dynamic/delete/talk";
      params.put("did", new StringBuilder(String.valueOf(targetId)).toString());
    }

    AppState.httpClient
        .post(url, params, new DeleteWorkCallback(this));

  }

}
