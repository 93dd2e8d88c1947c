package com.evnelia.huapipi.activity;

import android.content.Context;

import com.evnelia.huapipi.dialog.ChangeGenderDialog;

class UserInfoGenderDialog extends ChangeGenderDialog {
    final UserInfoChangActivity activity;

    UserInfoGenderDialog(UserInfoChangActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public void doBoy() {
        this.dismiss();
        activity.genderIcon.setBackgroundResource(2130837783);
        activity.selectedSex = 1;
    }

    public void doGirl() {
        this.dismiss();
        activity.genderIcon.setBackgroundResource(2130837796);
        activity.selectedSex = 2;
    }
}
