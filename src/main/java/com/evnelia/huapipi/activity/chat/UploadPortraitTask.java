/*
 * Uploads the group portrait to UpYun on a worker thread, and on the UI thread either continues
 * the save or retries. The path, policy and signature are built as for the background upload, with
 * the portrait path and a different file suffix. On success, talkDomain plus the returned path
 * becomes portraitUrl. If a background is also chosen, the background task runs next and calls
 * setALLDate itself; otherwise an owner gets setALLDate and anyone else setDate.
 */
package com.evnelia.huapipi.activity.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.upyun.UpYunException;
import com.evnelia.huapipi.upyun.UpYunPolicy;
import com.evnelia.huapipi.upyun.UpYunUploader;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class UploadPortraitTask
  extends AsyncTask
{
  final GroupsSetActivity activity;
  
  public UploadPortraitTask(GroupsSetActivity activity)
  {
    this.activity = activity;
  }
  
  protected String uploadPortrait(Void... params)
  {
    String result = null;
    try
    {
      String notifyUrl = "http://notify.example:9001/upyun/log/talkc_portrait/" + AppState.userId;
      String savePath = "test/" + AppUtil.Upyuntime() + "/" + AppState.userId + AppUtil.Upyuntimem()+ "uc_tx.jpg";
      
      HashMap<String, Object> extras = new HashMap<String, Object>();
      extras.put("notify-url", notifyUrl);
      
      String policy = UpYunPolicy.makePolicy(savePath, AppState.tokenExpireTime, this.activity.talkSpace, extras);
    
      String signature = UpYunPolicy.signature(policy + "&" + this.activity.talkKey);
      
      result = UpYunUploader.upload(policy, signature, this.activity.talkSpace, this.activity.portraitPath, notifyUrl);
    }
    catch (UpYunException e)
    {
      // The exception is only printed, and the null result leads to a retry.
      e.printStackTrace();
    }
    return result;
  }
  
  protected void onPortraitUploaded(String result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      this.activity.extraCount = 0;
      this.activity.portraitUrl = (this.activity.talkDomain + result);
      AppState.pendingSchema = "";
      // The background upload is chained only after the portrait succeeds, so the two uploads
      // never run in parallel.
      if (StringUtils.isNotBlank(this.activity.backgroundPath)) {
        new UploadBackgroundTask(this.activity).execute(new Void[0]);
      } else if (this.activity.isOwner) {
        this.activity.setALLDate();
      } else {
        this.activity.setDate();
      }
    }
    else
    {
      // extraCount is kept on the activity across the new tasks and reset to 0 on success. From 0,
      // failures 1 to 5 retry, and the sixth stops with a long toast.
      GroupsSetActivity target = this.activity; target.extraCount += 1;
      if (this.activity.extraCount > 5) {
        if (LoadingDialog.isShowing()) {
          LoadingDialog.dismiss();
        }
        Toast.makeText(this.activity.getApplicationContext(), "上传图片失败", 1).show();
      } else {
        new UploadPortraitTask(this.activity).execute(new Void[0]);
      }
    }
  }
  
  protected Object doInBackground(Object... params)
  {
    // The arguments are unused; execute() without arguments passes an Object[].
    return uploadPortrait();
  }
  
  protected void onPostExecute(Object result)
  {
    onPortraitUploaded((String)result);
  }
}
