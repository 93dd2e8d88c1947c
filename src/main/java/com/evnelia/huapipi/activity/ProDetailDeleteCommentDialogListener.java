/*
 * Sends the comment delete request when the user confirms the delete dialog. The form carries the
 * current user's uid, device id and token plus the comment id. The URL is the delete endpoint with
 * the activity's did appended, and the position is forwarded so the response handler can remove
 * the right row.
 */
package com.evnelia.huapipi.activity;

import android.content.DialogInterface;

import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;

class ProDetailDeleteCommentDialogListener implements DialogInterface.OnClickListener {
    final ProDetailTwoActivity activity;
    private final int commentId;
    private final int position;


    ProDetailDeleteCommentDialogListener(ProDetailTwoActivity activity, int commentId, int position) {
        this.activity = activity;
        this.commentId = commentId;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        RequestParams params = new RequestParams();
        // Numbers are sent as decimal strings, e.g. commentId 42 becomes "42".
        params.put("uid", new StringBuilder(String.valueOf(AppState.userId)).toString());
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("id", new StringBuilder(String.valueOf(commentId)).toString());
        AppState.uploadQueue.post(
                new StringBuilder(String.valueOf(ApiUrls.commentDeleteUrl)).append(activity.did).toString(),
                params, new DeleteCommentResponseHandler(this, position));
    }

}
