/*
 * Deletes an album entry once the user confirms the dialog. It builds an authenticated request,
 * shows a loading dialog, picks the endpoint and id parameter from the item type, and posts the
 * call through the shared upload queue. DeletePaintingCallback receives the result together with
 * this listener.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

class AlbumDeleteDialogListener implements DialogInterface.OnClickListener {

    final AlbumActivity activity;
    private final String type;
    private final long itemId;

    AlbumDeleteDialogListener(AlbumActivity origin, String itemtype, long itemId) {
        this.activity = origin;
        this.type = itemtype;
        this.itemId = itemId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);

        String url = null;
        // The check keeps a second loading dialog from opening when one is already up.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(activity, "正在删除", false, false);
        }
        // Only the exact type "tracing" goes to the paintings endpoint with a pid. Any other type,
        // including an unexpected one, is sent as a did to the dynamic-delete endpoint.
        if (type.equals("tracing")) {
            url = "http://ims.sketchapp.example/user/paintings/del";
            params.put("pid", itemId + "");
        } else {
            url = "http://api.sketchapp.example/dynamic/delete/talk";
            params.put("did", itemId + "");
        }

        AppState.uploadQueue.post(url, params, new DeletePaintingCallback(this));

    }
}
