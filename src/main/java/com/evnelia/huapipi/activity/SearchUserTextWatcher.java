/*
 * Follows typing in the search field. Non-empty text applies the same margins as
 * SearchUserFocusListener, with a 50 dp right margin, and shows the clear button. Empty text hides
 * the clear button.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.evnelia.huapipi.util.AppUtil;

class SearchUserTextWatcher implements TextWatcher {
    final SearchUserActivity activity;


    SearchUserTextWatcher(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.setMargins(activity.margin, activity.margin, AppUtil.dip2Pix(50, activity), activity.margin);
            activity.contentLayout.setLayoutParams(lp);
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // The margins set for non-empty text are left in place.
            activity.clearButton.setVisibility(View.GONE);
        }
    }

}
