/*
 * Uploads the chosen group background to UpYun on a worker thread, then on the UI thread either
 * uses the result or retries. The save path is built from the user id and two time strings. The
 * policy carries a notify URL, the token expiry and talkSpace, and the signature covers the policy
 * joined with talkKey by "&". On success, talkDomain plus the returned path becomes backgroundUrl,
 * a background message is sent and setALLDate runs.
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

public class UploadBackgroundTask
  extends AsyncTask
{
  final GroupsSetActivity activity;
  
  public UploadBackgroundTask(GroupsSetActivity activity)
  {
    this.activity = activity;
  }
  
  protected String uploadBackground(Void... params)
  {
    String result = null;
    try
    {
      String notifyUrl = "http://notify.example:9001/upyun/log/talkc_background/" + AppState.userId;
      String savePath = "test/" + AppUtil.Upyuntime() + "/" + AppState.userId +AppUtil.Upyuntimem()+ "uc_bg.jpg";
      
      HashMap<String, Object> extras = new HashMap<String, Object>();
      extras.put("notify-url", notifyUrl);
      
      String policy = UpYunPolicy.makePolicy(savePath, AppState.tokenExpireTime, this.activity.talkSpace, extras);
    
      String signature = UpYunPolicy.signature(policy + "&" + this.activity.talkKey);
      

      result = UpYunUploader.upload(policy, signature, this.activity.talkSpace, this.activity.backgroundPath, notifyUrl);
    }
    catch (UpYunException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  protected void onBackgroundUploaded(String result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      this.activity.spareCount = 0;
      this.activity.backgroundUrl = (this.activity.talkDomain + result);
      AppState.pendingSchema = "";
      if (StringUtils.isNotBlank(this.activity.backgroundUrl)) {
        this.activity.sendBackgroundMessage(this.activity.backgroundUrl);
      }
      this.activity.setALLDate();
    }
    else
    {
    	// spareCount lives on the activity, so it carries across the new task instances, and it is
    	// reset to 0 on success. Starting from 0, failures 1 to 5 each start another task, and the
    	// sixth closes the loading dialog and shows a long toast.
    	GroupsSetActivity target = this.activity; target.spareCount += 1;
      if (this.activity.spareCount > 5) {
        if (LoadingDialog.isShowing()) {
          LoadingDialog.dismiss();
        }
        Toast.makeText(this.activity.getApplicationContext(), "上传图片失败", 1).show();
      } else {
        new UploadBackgroundTask(this.activity).execute(new Void[0]);
      }
    }
  }
  
  protected Object doInBackground(Object... params)
  {
    // The arguments are unused; execute() without arguments passes an Object[].
    return uploadBackground();
  }
  
  protected void onPostExecute(Object result)
  {
    onBackgroundUploaded((String)result);
  }
}
