/*
 * Avatar source dialog for the user info screen. The gallery choice starts a pick activity with
 * request code 5 and the camera choice starts a capture with request code 6, so the result handler
 * can tell them apart. The camera path keeps the target file name in the static
 * UserInfoChangActivity.photoFileName, inside screenshotsDir.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Date;

import com.evnelia.huapipi.dialog.ModifyAvatarDialog;

class UserInfoAvatarDialog extends ModifyAvatarDialog
{
  final AvatarClickListener parentListener;

  UserInfoAvatarDialog(AvatarClickListener parentListener, Context context, int theme)
  {
    super(context, theme);
    this.parentListener = parentListener;
  }

  @Override
  public void doGoToImg()
  {
    dismiss();
    Intent intent = new Intent();
    intent.setAction("android.intent.action.PICK");
    intent.setType("image/*");
    this.parentListener.activity.startActivityForResult(intent, 5);
  }

  @Override
  public void doGoToPhone()
  {
    dismiss();
    // Without mounted external storage, the dialog only closes and no camera is started.
    if (Environment.getExternalStorageState().equals("mounted"))
    {
      // If no camera activity exists, the ActivityNotFoundException is swallowed and nothing
      // visible happens.
      try
      {
        UserInfoChangActivity.photoFileName = "";
        // The name is the current time in milliseconds plus .png, so a time of 123456 gives
        // 123456.png and each capture gets a fresh file.
        UserInfoChangActivity.photoFileName = new StringBuilder(String.valueOf(String.valueOf(new Date().getTime()))).append(".png").toString();
        File saveDir = UserInfoChangActivity.screenshotsDir;
        if (!saveDir.exists())
        {
          saveDir.mkdirs();
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri = Uri.fromFile(new File(saveDir, UserInfoChangActivity.photoFileName));
        intent.putExtra("orientation", 0);
        // The camera writes the full picture to this file uri instead of returning a thumbnail.
        intent.putExtra("output", uri);
        this.parentListener.activity.startActivityForResult(intent, 6);
      }
      catch (ActivityNotFoundException e)
      {
      }
    }
  }
}
