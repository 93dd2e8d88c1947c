/*
 * Toggles one friend's selection when their row is tapped in ChatGoodFriendActivity. It keeps the
 * shared selectedUids list of uid strings and the row's check icon in step. The confirm button is
 * enabled only while at least one friend is selected.
 */
package com.evnelia.huapipi.activity.chat;

import android.view.View;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ToastHelper;

class FriendSelectClickListener implements View.OnClickListener {
    private final ImageView selectView;
    private final int uid;
    final GoodFriendAdapter owner;

    FriendSelectClickListener(GoodFriendAdapter goodFriendAdapter, int i, ImageView imageView) {
        this.owner = goodFriendAdapter;
        this.uid = i;
        this.selectView = imageView;
    }

    @Override
    public void onClick(View v) {
        // With five or more already selected, only deselection is allowed, and a new pick shows
        // the "invite at most 5 people" toast instead. Adding happens only below five, so the list
        // tops out at five.
        if (this.owner.activity.selectedUids.size() > 4) {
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
            this.selectView.setImageResource(R.drawable.login_selected);
            this.owner.activity.selectedUids.add(new StringBuilder(String.valueOf(this.uid)).toString());
        }
        // Button state is recomputed after every tap, so confirm turns grey and unclickable as
        // soon as the last friend is deselected.
        if (this.owner.activity.selectedUids.size() > 0) {
            this.owner.activity.confirmButton.setClickable(true);
            this.owner.activity.confirmButton.setTextColor(this.owner.activity.enabledColor);
        } else {
            this.owner.activity.confirmButton.setClickable(false);
            this.owner.activity.confirmButton.setTextColor(this.owner.activity.disabledColor);
        }
    }
}
