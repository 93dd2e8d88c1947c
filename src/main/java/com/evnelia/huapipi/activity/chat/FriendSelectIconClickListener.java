/*
 * Handles taps on the check icon itself with the same toggle as the row listener, so either target
 * changes ChatGoodFriendActivity's selectedUids and the icon in the same way.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

class FriendSelectIconClickListener implements View.OnClickListener {
    private final ImageView selectView;
    private final int uid;
    final GoodFriendAdapter owner;

    FriendSelectIconClickListener(GoodFriendAdapter goodFriendAdapter, int i, ImageView imageView) {
        this.owner = goodFriendAdapter;
        this.uid = i;
        this.selectView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.selectedUids.size() > 4) {
            // Uids are kept as decimal strings, so contains and remove compare by string equality;
            // for example, uid 42 is stored as "42".
            if (this.owner.activity.selectedUids.contains(new StringBuilder(String.valueOf(this.uid)).toString())) {
                this.owner.activity.selectedUids.remove(new StringBuilder(String.valueOf(this.uid)).toString());
                this.selectView.setImageResource(R.drawable.login_unselected);
            } else {
                ToastHelper.Toastn(this.owner.context, "最多邀请5人");
            }
        } else if (this.owner.activity.selectedUids.contains(new StringBuilder(String.valueOf(this.uid)).toString())) {
            this.owner.activity.selectedUids.remove(new StringBuilder(String.valueOf(this.uid)).toString());
            this.selectView.setImageResource(R.drawable.login_unselected);
        } else {
            // The icon is switched before the uid is added, and both happen only while fewer than
            // five are selected, so at most five are ever chosen.
            this.selectView.setImageResource(R.drawable.login_selected);
            this.owner.activity.selectedUids.add(new StringBuilder(String.valueOf(this.uid)).toString());
        }
        // Confirm is clickable and drawn in enabledColor exactly when the selection is non-empty;
        // otherwise it uses disabledColor.
        if (this.owner.activity.selectedUids.size() > 0) {
            this.owner.activity.confirmButton.setClickable(true);
            this.owner.activity.confirmButton.setTextColor(this.owner.activity.enabledColor);
        } else {
            this.owner.activity.confirmButton.setClickable(false);
            this.owner.activity.confirmButton.setTextColor(this.owner.activity.disabledColor);
        }
    }
}
