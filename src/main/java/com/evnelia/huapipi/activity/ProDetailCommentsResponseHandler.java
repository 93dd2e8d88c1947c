/*
 * Parses one page of comments, appends it to the activity's shared comments list and users map,
 * then signals the activity's handler. It sends 28 after new rows, 8 for an empty page and 29 on
 * failure. A result that parses but is not successful sends nothing.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.comment.CommentList;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;

class ProDetailCommentsResponseHandler extends JsonResponseHandler {
    final ProDetailTwoActivity activity;


    ProDetailCommentsResponseHandler(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    public void onFailure(Throwable throwable, String response) {
        super.onFailure(throwable, response);
        activity.handler.sendEmptyMessage(29);
        activity.loadState = 2;
    }

    public void onSuccess(String response) {
        super.onSuccess(response);
        CommentList commentListData = ApiReportUtils.parseObject(response, CommentList.class, "http://api.sketchapp.example/comment/v2/big/");
        if (commentListData.isSuccess()) {
            // replyCount takes the server's total, which DeleteCommentSuccessRunnable later uses
            // for its count label.
            activity.replyCount = commentListData.getTotal();
            if (CollectionUtils.isNotEmpty(commentListData.getRows())) {
                // Rows are appended, not replaced; ProDetailRefreshListener clears the list before
                // a pull-down reload, so pages only accumulate while paging up.
                activity.comments.addAll(commentListData.getRows());
                activity.users.putAll(commentListData.getUserMap());
                activity.handler.sendEmptyMessage(28);
            } else
                activity.handler.sendEmptyMessage(8);
        }
    }
}
