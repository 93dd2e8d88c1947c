/*
 * Avatar-source dialog of UserInfoChangActivity, reached through its EditPhotoClickListener.
 * doGoToImg opens the system image picker with request code 4. doGoToPhone starts the camera with
 * request code 2 and has it write to a timestamped PNG under UserInfoChangActivity.screenshotsDir.
 * Both methods dismiss the dialog first.
 */
package com.evnelia.huapipi.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.evnelia.huapipi.dialog.ModifyAvatarDialog;

import java.io.File;
import java.util.Date;

class UserInfoAvatarDialog extends ModifyAvatarDialog {
    final UserInfoChangActivity.EditPhotoClickListener listener;

    UserInfoAvatarDialog(UserInfoChangActivity.EditPhotoClickListener listener, Context context, int theme) {
        super(context, theme);
        this.listener = listener;
    }

    public void doGoToImg() {
        this.dismiss();
        listener.activity.intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        listener.activity.startActivityForResult(listener.activity.intent, 4);
    }

    public void doGoToPhone() {
        this.dismiss();
        // The camera is offered only while external storage is mounted; otherwise the tap does
        // nothing after the dismiss.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // When no camera app exists, the ActivityNotFoundException is swallowed and nothing
            // starts.
            try {
                UserInfoChangActivity.photoFileName = "";
                // The name is the current time in milliseconds plus .png, for example
                // 1400000000000.png. It is kept in the static UserInfoChangActivity.photoFileName,
                // which the activity shares.
                UserInfoChangActivity.photoFileName = new StringBuilder(String.valueOf(String.valueOf((new Date()).getTime()))).append(".png").toString();
                File dir = UserInfoChangActivity.screenshotsDir;
                // The folder is created on first use.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                Uri uri = Uri.fromFile(new File(dir, UserInfoChangActivity.photoFileName));
                intent.putExtra("orientation", 0);
                // The output extra makes the camera write the full picture to this file URI.
                intent.putExtra("output", uri);
                listener.activity.startActivityForResult(intent, 2);
            }catch(ActivityNotFoundException ignoredException){
            }
        }
    }
}
