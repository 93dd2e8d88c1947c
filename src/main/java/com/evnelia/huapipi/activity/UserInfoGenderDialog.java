/*
 * Gender choice dialog for UserInfoChangActivity. Each choice dismisses the dialog, swaps
 * genderIcon's background drawable and sets selectedSex, 1 for boy and 2 for girl. Nothing is
 * saved here.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.dialog.ChangeGenderDialog;

class UserInfoGenderDialog extends ChangeGenderDialog {
    final UserInfoChangActivity activity;

    UserInfoGenderDialog(UserInfoChangActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
    }

    public void doBoy() {
        this.dismiss();
        activity.genderIcon.setBackgroundResource(R.drawable.ico_boy);
        activity.selectedSex = 1;
    }

    public void doGirl() {
        this.dismiss();
        activity.genderIcon.setBackgroundResource(R.drawable.ico_girl);
        activity.selectedSex = 2;
    }
}
