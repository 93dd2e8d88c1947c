/*
 * Finishes AddCommentPaintActivity on the UI thread after its comment is saved. It hides the
 * loading dialog, merges atIds into the recent-mention list and saves it, flags the feed for
 * refresh, and finishes with the hold/top_out animation. For sourceType 1 it sets
 * AppState.unreadCount, where the picture path returns an activity result instead.
 */
package com.evnelia.huapipi.activity.send;

import android.content.SharedPreferences;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.Arrays;
import java.util.List;

class PaintSuccessRunnable implements Runnable {

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (activity.activity.atIds != null &&
                activity.activity.atIds.length > 0) {
            // After de-duplicating atList, each id in atIds is removed if present and then
            // appended. Whenever the list holds more than 10 entries, the element at index 9 is
            // dropped first.
            List<String> atlist = Arrays.asList(activity.activity.atIds);
            DataStringUtil.removeDuplicateWithOrder(activity.activity.atList);
            // Example: atList [a,b,c] with atIds [a] gives [b,c,a].
            for (int tempat = 0; tempat < atlist.size(); tempat++) {
                activity.activity.atList.remove(atlist.get(tempat));
                if (activity.activity.atList.size() > 10) {
                    activity.activity.atList.remove(activity.activity.atList.get(9));
                }
                activity.activity.atList.add(atlist.get(tempat));
            }
            // The list is written as the string from listToString under atlist_at, and the current
            // user id under at_user, in one synchronous commit.
            SharedPreferences.Editor editor = activity.activity.
                    prefs.edit();
            editor.putString("at_user", AppState.userId + "");
            editor.putString("atlist_at",
                    DataStringUtil.listToString(activity.activity.atList));
            editor.commit();
        }
        activity.activity.submitView.setClickable(true);
        AppState.shouldRefreshFeed = true;
        if (activity.activity.sourceType == 1) {
            AppState.unreadCount = 1;
        }
        activity.activity.finish();
        activity.activity.overridePendingTransition(R.anim.hold,
                R.anim.top_out);
    }

    PaintSuccessRunnable(AddCommentPaintCallback callback) {
        activity = callback;
    }
    final AddCommentPaintCallback activity;
}
