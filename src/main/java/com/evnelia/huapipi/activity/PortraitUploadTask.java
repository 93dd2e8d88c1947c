/*
 * Uploads the cropped portrait at croppedPath in the background and, on success, saves the new
 * address and pushes the updated profile. doInBackground builds a save key from a timestamp and
 * the file, makes a policy with UpYunPolicy, signs it together with the activity's userKey and
 * hands everything to UpYunUploader. It returns null when that throws. onPostExecute then either
 * stores userDomain plus the returned path as portraitUrl or starts a fresh task, using the
 * activity's pendingCount as the shared attempt counter.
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

public class PortraitUploadTask extends AsyncTask<Void, Integer, String> {
  final UserInfoChangActivity activity;
  
  public PortraitUploadTask(UserInfoChangActivity paramUserInfoChangActivity) {
    this.activity = paramUserInfoChangActivity;
  }
  
  protected String doInBackground(Void... params) {
    String str=null;
    try {
    	 long l = System.currentTimeMillis();
         // Use lastUpdateTime when the local clock differs from it by more than 1440000 ms
         if ((l - this.activity.lastUpdateTime > 1440000L) || (this.activity.lastUpdateTime - l > 1440000L))
             l = this.activity.lastUpdateTime;
      
         // Used both inside the policy, under the key notify-url, and in the upload call. It ends
         // with the user id.
         String notifyUrl = new StringBuilder(
                 "http://ims.sketchpad.example/upyun/log/user_portrait/").append(
                 AppState.userId).toString();
         
         String time = new StringBuilder(String.valueOf(AppUtil.Upyuntime())).toString();
         // The key joins the md5 of the timestamp with BitmapUtils.md5 of croppedPath and applies
         // MD516 twice. It then puts the time in front and AppUtil.Gs of the path at the end.
         String md5 = AppUtil.md5(new StringBuilder(String.valueOf(l)).toString());
         String uploadPath = BitmapUtils.md5(activity.croppedPath); 
         String flag=md5+uploadPath;
         flag = AppUtil.MD516(AppUtil.MD516(flag));
         flag = time+ flag+AppUtil.Gs(activity.croppedPath);
         HashMap<String, Object> paramsMap = new HashMap<String, Object>();
         paramsMap.put("notify-url", notifyUrl);    
         String policy = UpYunPolicy.makePolicy(flag, AppState.tokenExpireTime,
                 activity.userSpace, paramsMap);	
         // The signature covers the policy text joined to userKey with an ampersand.
         String authStr = policy + "&" + activity.userKey;
         authStr = UpYunPolicy.signature(authStr);
         str = UpYunUploader.upload(policy, authStr, activity.userSpace,
                 activity.croppedPath, notifyUrl);
    } catch (UpYunException e) {
      e.printStackTrace();
    } 
    return str;
  }
  
  protected void onPostExecute(String paramString) {
    super.onPostExecute(paramString);
    if (paramString != null) {
      // Reset so that a later upload gets its own full set of retries.
      this.activity.pendingCount = 0;
      this.activity.portraitUrl = new StringBuilder(String.valueOf(this.activity.userDomain)).append(paramString).toString();
      // commit writes synchronously, so the saved portrait is stored before updateUserInfo runs.
      this.activity.loginEditor.putString("portrait", this.activity.portraitUrl);
      this.activity.loginEditor.commit();
      this.activity.updateUserInfo(this.activity.inputNickname, this.activity.inputSentence, this.activity.selectedSex, this.activity.deviceId, this.activity.userId,this.activity.userAtoken, this.activity.portraitUrl);
      AppState.lastShareChannel=this.activity.portraitUrl;
    } else {
      // Counts failures in a row. Starting from 0, the first five failures each start a retry, and
      // the sixth stops with a toast.
      this.activity.pendingCount = this.activity.pendingCount + 1;
      // Retry the upload until it has failed more than five times
      if (this.activity.pendingCount > 5) {
        if (LoadingDialog.isShowing())
          LoadingDialog.dismiss();
        Toast.makeText(this.activity.getApplicationContext(), "上传图片失败", 1).show();
      } else {
        // Each retry needs a new task, because an AsyncTask instance can run only once.
        new PortraitUploadTask(this.activity).execute(new Void[0]);
      } 
    } 
  }
}
