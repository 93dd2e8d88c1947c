/*
 * Uploads the edited group's avatar image in the background and then saves the group info with the
 * uploaded path. doInBackground runs uploadImage on a worker thread, which builds a save key, a
 * policy with a notify URL and a signature, then uploads the file at avatarPath. onPostExecute
 * passes the returned path to onUploadFinished on the UI thread. Success calls postGroupInfo with
 * uploadDomain plus the path; failure starts a fresh task until retryCount exceeds 5.
 */
package com.evnelia.huapipi.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.upyun.UpYunException;
import com.evnelia.huapipi.upyun.UpYunPolicy;
import com.evnelia.huapipi.upyun.UpYunUploader;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.HashMap;

public class UploadImageTask extends AsyncTask {
    final EditBasicGroupActivity activity;

    public UploadImageTask(EditBasicGroupActivity textName) {
        activity = textName;
    }

    protected String uploadImage(Void... v) {
        String filePath = null;
        try {
            long time = System.currentTimeMillis();
            // Fall back to the stored time when the local clock differs from it too much
            if (time - activity.lastUploadTime > 1440000L
                    || activity.lastUploadTime - time > 1440000L) {
                // Example: a current time of 2,000,000 and a lastUploadTime of 500,000 differ by
                // 1,500,000 ms, which is over 1,440,000, so the stored 500,000 is used.
                time = activity.lastUploadTime;
            }
            String notify = "http://ims.sketchpad.example/upyun/log/user_portrait/" + AppState.userId;
            // The save key joins Upyuntime(), a double MD516 of md5 of the chosen time
            // concatenated with BitmapUtils.md5 of the avatar path, and Gs of the avatar path.
            String saveKey = new StringBuilder(String.valueOf(AppUtil.Upyuntime()))
                    .append(AppUtil.MD516(AppUtil
                            .MD516(new StringBuilder(String.valueOf(AppUtil
                                    .md5(new StringBuilder(String.valueOf(time)).toString())))
                                    .append(BitmapUtils.md5(activity.avatarPath)).toString())))
                    .append(AppUtil.Gs(activity.avatarPath)).toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("notify-url", notify);
            String policy = UpYunPolicy.makePolicy(saveKey, AppState.tokenExpireTime,
                    activity.uploadSpace, params);
            // The signature covers the policy followed by & and uploadKey.
            String signature = UpYunPolicy.signature(new StringBuilder(String.valueOf(policy))
                    .append("&").append(activity.uploadKey).toString());
            filePath = UpYunUploader.upload(policy, signature, activity.uploadSpace,
                    activity.avatarPath, notify);
        } catch (UpYunException e1) {
            e1.printStackTrace();
        }
        // This is null when UpYunException was thrown, and onUploadFinished treats any null as a
        // failed attempt.
        return filePath;
    }

    protected void onUploadFinished(String filePath) {
        super.onPostExecute(filePath);
        if (filePath != null) {
            // A success resets the counter, so a later upload gets its full set of retries.
            activity.retryCount = 0;
            activity.postGroupInfo(activity.inputName,
                    new StringBuilder(String.valueOf(activity.uploadDomain)).append(filePath)
                            .toString(),
                    activity.inputDescr, activity.inputNotice);
        } else {
            EditBasicGroupActivity editBasicGroupActivity = activity;
            editBasicGroupActivity.retryCount += 1;
            // If retryCount starts at 0, the first five failures each launch a new task, and the
            // sixth consecutive failure reaches 6, closes the loading dialog and shows a toast.
            if (activity.retryCount > 5) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                Toast.makeText(activity.getApplicationContext(), "上传图片失败", Toast.LENGTH_LONG).show();
            } else {
                // A new task object is needed because an AsyncTask instance can run only once.
                new UploadImageTask(activity).execute(new Void[0]);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImage();
    }

    @Override
    protected void onPostExecute(Object result) {
        onUploadFinished((String) result);
    }
}
