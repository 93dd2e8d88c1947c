/*
 * Dismisses the activity's popupWindow on click. The popup must already have been created before a
 * click arrives.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final BasicGroupMemberActivity activity;

    DismissClickListener2(final BasicGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
