/*
 * Uploads the image at OpusActivity.uploadPath to UpYun storage off the main thread. Back on the
 * main thread, it passes the stored file name to the activity's updateBackground. The upload is
 * signed with a policy built from a timestamp, file hashes, and the user's space and key held on
 * the activity. After a failure a new task is started, and loadCount on the activity carries the
 * failure count from one task to the next.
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

/**
 * UploadBackgroundTask - OpusActivity 内部类
 *
 */
public class UploadBackgroundTask extends AsyncTask {
    final OpusActivity activity;

    public UploadBackgroundTask(OpusActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns the storage path reported by UpYunUploader, or null when the upload throws
     * UpYunException.
     */
    protected String uploadBackground(Void... params) {
        try {
            long localTimestamp = System.currentTimeMillis();
            long actualTimestamp = localTimestamp;
            // 与 lastSyncTime 相差超过 1440000 毫秒时改用 lastSyncTime
            long timeTolerance = this.activity.lastSyncTime - localTimestamp;
            // If the device clock is more than 1,440,000 ms (24 minutes) from lastSyncTime in
            // either direction, lastSyncTime is used. For example, a local time 30 minutes ahead
            // gives -1,800,000, whose negation exceeds the limit.
            if (timeTolerance > 1440000L || -timeTolerance > 1440000L) {
                actualTimestamp = this.activity.lastSyncTime;
            }
            // The notify URL ends with the current user id and goes both into the policy
            // parameters and to the uploader.
            String notifyUrl = "http://ims.doodle.example/upyun/log/user_background/" + AppState.userId;
            String contentMD5 = BitmapUtils.md5(this.activity.uploadPath);
            String paramMd5 = AppUtil.md5(actualTimestamp + "");
            // The sign key double-hashes the timestamp hash joined with the file hash, then
            // appends AppUtil.Gs of the upload path.
            String signKey =
                    AppUtil.MD516(AppUtil.MD516(paramMd5 + contentMD5))
                            + AppUtil.Gs(this.activity.uploadPath);
            String dateStr = AppUtil.Upyuntime();
            String sign = dateStr + signKey;
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("notify-url", notifyUrl);
            // The policy carries AppState.tokenExpireTime, and the signature is computed over the
            // policy joined to the user key with an ampersand.
            String policy = UpYunPolicy.makePolicy(sign, AppState.tokenExpireTime, this.activity.userSpace, paramsMap);
            String signature = UpYunPolicy.signature(policy + "&" + this.activity.userKey);
            String path = UpYunUploader.upload(policy, signature, this.activity.userSpace, this.activity.uploadPath, notifyUrl);
            return path;
        } catch (UpYunException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void handleUploadResult(String uploadResult) {
        super.onPostExecute(uploadResult);
        // On success the retry count is reset, and the upload path prefixed with userDomain
        // becomes the new background file name.
        if (uploadResult != null) {
            if (LoadingDialog.isShowing()) {
                LoadingDialog.dismiss();
            }
            this.activity.loadCount = 0;
            String fileName = this.activity.userDomain + uploadResult;
            this.activity.updateBackground(fileName);
        } else {
            this.activity.loadCount++;
            // Starting from 0, failures one to five each start a fresh task. The sixth failure
            // makes loadCount 6, which stops retrying and shows the toast, so a task makes at most
            // six attempts in all.
            if (this.activity.loadCount > 5) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity.getApplicationContext(), "上传图片失败", 1).show();
            } else {
                // A new task instance is needed because an AsyncTask can be executed only once.
                new UploadBackgroundTask(this.activity).execute(new Void[0]);
            }
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask overrides delegate to the typed helpers; onPostExecute casts the
        // result back to String.
        return uploadBackground();
    }

    @Override
    protected void onPostExecute(Object uploadResult) {
        handleUploadResult((String) uploadResult);
    }
}
