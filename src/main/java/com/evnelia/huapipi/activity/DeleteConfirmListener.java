/*
 * Confirm button of the delete dialog. It puts the user's id, device id and token into request
 * params, shows a loading dialog and posts a delete request. DeleteCallback then forwards the
 * outcome to the friend activity. The type string decides which kind of id is sent and which
 * endpoint receives it.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FriendActivity activity;
    private final String type;
    private final long id;

    DeleteConfirmListener(FriendActivity friendActivity, String typeName, long id) {
        activity = friendActivity;
        type = typeName;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        // The loading dialog is shown only when none is up, so repeated calls keep a single one.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(activity, "正在删除", false, false);
        }
        String url;
        // Only the exact type "tracing" sends the id as pid to the paintings endpoint; any other
        // type sends it as did to the dynamic endpoint.
        if (type.equals("tracing")) {
            params.put("pid", new StringBuilder(String.valueOf(id)).toString());
            url = "http://ims.sketchpad.example/user/paintings/del";
        } else {
            params.put("did", new StringBuilder(String.valueOf(id)).toString());
            url = "http://api.sketchpad.example/dynamic/delete/talk";
        }
        AppState.uploadQueue.post(url, params, new DeleteCallback(this));
    }
}
