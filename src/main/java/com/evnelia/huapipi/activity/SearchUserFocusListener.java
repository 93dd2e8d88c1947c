/*
 * When the search field gains focus, shows the clear button and gives the content layout equal
 * margins on three sides with a 50 dp right margin, converted to pixels. Losing focus changes
 * nothing.
 */
package com.evnelia.huapipi.activity;

import android.view.View;
import android.widget.FrameLayout.LayoutParams;

import com.evnelia.huapipi.util.AppUtil;

class SearchUserFocusListener implements View.OnFocusChangeListener {
    final SearchUserActivity activity;


    SearchUserFocusListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearButton.setVisibility(View.VISIBLE);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.setMargins(activity.margin, activity.margin, AppUtil.dip2Pix(50, activity), activity.margin);
            activity.contentLayout.setLayoutParams(lp);
        }
    }

}
