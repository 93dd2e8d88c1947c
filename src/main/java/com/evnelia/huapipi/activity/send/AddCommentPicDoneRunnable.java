/*
 * Finishes AddCommentPicActivity after a successful save that arrives through
 * AddCommentPicResultRunnable, and reaches that activity as activity.activity.activity. It
 * dismisses the loading dialog and merges the ids in atIds into atList, then writes the list to
 * prefs. It flags the feed for refresh and sets a result for sourceType 1 callers. It then
 * finishes with a slide-out animation.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.Arrays;
import java.util.List;

class AddCommentPicDoneRunnable implements Runnable {
    @Override
    public void run() {
        // The submit button is re-enabled here at the start, and again after the mention merge.
        activity.activity.activity.submitView.setClickable(true);
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (activity.activity.activity.atIds != null &&
                activity.activity.activity.atIds.length > 0) {
            // Arrays.asList gives a fixed-size view over atIds, and the code below only reads from
            // it.
            List<String> atlist = Arrays.asList(activity.activity.activity.
                    atIds);
            // For an existing list, each pair of a stored id and an incoming id that differ
            // appends the incoming id, and removeDuplicateWithOrder runs after every append. The
            // outer loop re-reads atList.size(), so ids appended inside the loop are visited too.
            if (activity.activity.activity.atList.size() > 0) {
                for (int at = 0; at < activity.activity.activity.atList.size(); at++) {
                    for (int tempat = 0; tempat < atlist.size(); tempat++) {
                        if (!activity.activity.activity.atList.get(at).
                                equals(atlist.get(tempat))) {
                            activity.activity.activity.atList.add(atlist.get(tempat));
                            DataStringUtil.removeDuplicateWithOrder(activity.activity.
                                    activity.atList);
                            // Once the list exceeds 10 entries, the element at index 9 is removed
                            // by value, which removes the first equal String in the list. For
                            // example, 11 entries drop to 10.
                            if (activity.activity.activity.atList.size() > 10) {
                                activity.activity.activity.
                                        atList.remove(activity.activity.activity.
                                        atList.get(9));
                            }
                        }
                    }
                }
            } else {
                // An empty stored list takes every incoming id in order, and no size cap is
                // applied on this path.
                activity.activity.activity.atList.addAll(atlist);
            }
            SharedPreferences.Editor editor = activity.activity.activity.
                    prefs.edit();
            // Both keys are written in one commit, so the user id and the list string are stored
            // together.
            editor.putString("at_user", AppState.userId + "");
            editor.putString("atlist_at",
                    DataStringUtil.listToString(activity.activity.
                            activity.atList));
            editor.commit();
        }
        activity.activity.activity.submitView.setClickable(true);
        AppState.shouldRefreshFeed = true;
        // Only sourceType 1 sets result code 2 with an intent carrying didty=2. Other sources
        // finish without setting a result.
        if (activity.activity.activity.sourceType == 1) {
            activity.activity.activity.launchIntent = new Intent(activity.activity.activity,
                    WebActivity.class);
            activity.activity.activity.launchIntent.putExtra("didty", 2);
            activity.activity.activity.setResult(2,
                    activity.activity.activity.launchIntent);
        }
        // overridePendingTransition is called right after finish() so that the hold/top_out
        // animation applies to this exit.
        activity.activity.activity.finish();
        activity.activity.activity.overridePendingTransition(R.anim.hold,
                R.anim.top_out);
    }

    AddCommentPicDoneRunnable(AddCommentPicResultRunnable activity) {
        this.activity = activity;
    }
    final AddCommentPicResultRunnable activity;

}
