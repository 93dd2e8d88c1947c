/*
 * Gender choice dialog for UserInfoChangActivity: each choice closes the dialog, swaps the
 * activity's gender icon and sets its selectedSex field, 1 for boy and 2 for girl.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Context;

import com.evnelia.huapipi.R;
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
    this.activity.genderIcon.setBackgroundResource(R.drawable.comment_corner);
    this.activity.selectedSex = 1;
  }

  @Override
  public void doGirl()
  {
    dismiss();
    this.activity.genderIcon.setBackgroundResource(R.drawable.cx2_on);
    this.activity.selectedSex = 2;
  }
}
