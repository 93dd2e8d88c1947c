/*
 * Decides what tapping a comment does to the reply box, based on the activity's isBusy flag, which
 * ProDetailResizeListener sets from layout height changes.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.comment.CommentItem;

class ProDetailCommentClickListener implements AdapterView.OnItemClickListener {
    final ProDetailTwoActivity activity;


    ProDetailCommentClickListener(ProDetailTwoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A missing item becomes an empty CommentItem, so the uid read below never dereferences
        // null.
        CommentItem commentItem = (CommentItem) activity.commentAdapter.getItem(position);
        if (commentItem == null)
            commentItem = new CommentItem();
        int replyUid = commentItem.getUid();
        // Another user's comment: toggle the keyboard and focus the input box.
        if (AppState.userId != replyUid) {
            activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.commentInput.requestFocus();
            // The tap becomes a reply only while isBusy is set; the hint names the author from the
            // users map, and replyToUid records who is being answered.
            if (activity.isBusy) {
                activity.commentInput.setHint("回复" + activity.users.get(replyUid).getNickname());
                activity.replyToUid = replyUid;
            } else {
                activity.commentInput.setHint(activity.getResources().getString(R.string.hint_make_comment));
                // replyToUid is cleared only when nothing is typed, so a half-written reply keeps
                // its target.
                if (activity.commentInput.getText().length() == 0)
                    activity.replyToUid = 0;
            }
        } else if (!activity.isBusy) {
            // Own comment with isBusy clear: hide the keyboard and restore the plain comment hint.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setHint(activity.getResources().getString(R.string.hint_make_comment));
            if (activity.commentInput.getText().length() == 0)
                activity.replyToUid = 0;
        }
    }

}
