package com.evnelia.huapipi.original.myactivity;

import android.content.Context;

import com.evnelia.huapipi.dialog.ChangeGenderDialog;

class UserInfoGenderDialog extends ChangeGenderDialog
{
  final UserInfoChangActivity activity;

  UserInfoGenderDialog(UserInfoChangActivity activity, Context context, int theme)
  {
    super(context, theme);
    this.activity = activity;
  }

  @Override
  public void doBoy()
  {
    dismiss();
    this.activity.genderIcon.setBackgroundResource(2130837665);
    this.activity.selectedSex = 1;
  }

  @Override
  public void doGirl()
  {
    dismiss();
    this.activity.genderIcon.setBackgroundResource(2130837674);
    this.activity.selectedSex = 2;
  }
}
