/*
 * Completes a successful picture comment on the UI thread for the activity behind
 * AddCommentPicCallback. It hides the loading dialog, folds the ids in atIds into the
 * recent-mention list atList, and saves that list to prefs. It then clears the shared
 * ImageGridAdapter3.selectedPaths selection and marks the feed for refresh. Finally it sets a
 * result for sourceType 1 callers and finishes with an exit animation.
 */
package com.evnelia.huapipi.activity.send;

import android.content.Intent;
import android.content.SharedPreferences;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.util.DataStringUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.Arrays;
import java.util.List;

class AddCommentPicSuccessRunnable implements Runnable {

    @Override
    public void run() {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (activity.activity.atIds != null &&
                activity.activity.atIds.length > 0) {
            List<String> atlist = Arrays.asList(activity.activity.atIds);
            // De-duplicates first. Each new id is removed if present and then appended, and index
            // 9 is dropped whenever the list holds more than 10 entries.
            DataStringUtil.removeDuplicateWithOrder(activity.activity.atList);
            // Example: with atList [a,b] and atIds [b,c], b is removed and re-appended to give
            // [a,b], then c is appended to give [a,b,c]. Ids mentioned again therefore move to the
            // end.
            for (int tempat = 0; tempat < atlist.size(); tempat++) {
                activity.activity.atList.remove(atlist.get(tempat));
                // The size check runs after the removal and before the append. A list of 11 that
                // lacks the id drops to 10, then grows back to 11.
                if (activity.activity.atList.size() > 10) {
                    activity.activity.atList.remove(activity.
                            activity.atList.get(9));
                }
                activity.activity.atList.add(atlist.get(tempat));
            }
            SharedPreferences.Editor editor = activity.activity.prefs.edit();
            editor.putString("at_user", AppState.userId + "");
            editor.putString("atlist_at", DataStringUtil.listToString(activity.activity.atList));
            editor.commit();
        }
        activity.activity.submitView.setClickable(true);
        AppState.shouldRefreshFeed = true;
        // Clearing the static selection here stops a later picker from starting with the images
        // just sent.
        ImageGridAdapter3.selectedPaths.clear();
        if (activity.activity.sourceType == 1) {
            activity.activity.launchIntent = new Intent(activity.activity,
                    WebActivity.class);
            activity.activity.launchIntent.putExtra("didty", 2);
            activity.activity.setResult(2, activity.activity.launchIntent);
        }
        activity.activity.finish();
        activity.activity.overridePendingTransition(R.anim.hold,
                R.anim.top_out);
    }

    AddCommentPicSuccessRunnable(AddCommentPicCallback callback) {
        activity = callback;
    }
    final AddCommentPicCallback activity;
}
