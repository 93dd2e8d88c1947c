/*
 * Long-pressing a comment offers deletion only when the current user wrote it or owns the dynamic
 * it belongs to. The list position and comment id go to the activity's delete dialog.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.comment.CommentItem;

class ProDetailCommentLongClickListener implements AdapterView.OnItemLongClickListener {
    final ProDetailTwoActivity activity;


    ProDetailCommentLongClickListener(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CommentItem commentItem = (CommentItem) activity.commentAdapter.getItem(position);
        boolean delete = false;
        if (commentItem != null)
            delete = (AppState.userId == commentItem.getUid()) || (AppState.userId == activity.dynamicDetail.getDynamic().getUid());
        if (delete)
            activity.showDeleteCommentDialog(position, commentItem.getId());
        // Always returns true, so the long press is consumed and no item click follows it, even
        // when no dialog is shown.
        return true;
    }

}
