/*
 * Uploads the selected images of SendPicActivity one at a time, each in its own AsyncTask.
 * doInBackground builds a storage path and a signed UpYun policy for the image at
 * activity.imageIndex, then uploads it. On the UI thread, handleUploadResult records the returned
 * path and either starts a task for the next image or calls savepict(). A failed attempt is
 * retried with a fresh task. The activity's imageIndex, unusedCounter and selectedPaths carry the
 * state between tasks.
 */
package com.evnelia.huapipi.activity.send;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.upyun.UpYunException;
import com.evnelia.huapipi.upyun.UpYunPolicy;
import com.evnelia.huapipi.upyun.UpYunUploader;
import com.evnelia.huapipi.util.AppUtil;
import com.evnelia.huapipi.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class UploadPicTask extends AsyncTask<Void, Void, String> {
    final SendPicActivity activity;
    @Override
	protected String doInBackground(Void... params) {
        // filepath stays null if the upload throws, and handleUploadResult treats null as a failed
        // attempt.
        String filepath = null;
        try {
			long threeTime = System.currentTimeMillis();
			// 与上次时间相差超过1440000毫秒时沿用上次时间
			long time = (threeTime-activity.lastTime>1440000L || activity.lastTime-threeTime>1440000L ) ? activity.lastTime:threeTime;
            //1.拼接出回调地址PHP服务器地址
		    String url= "http://ims.sketchpad.example/upyun/log/pic/"+AppState.userId;
            //2.拼接保存路径
            String pic = AppUtil.Upyuntime()+AppUtil.MD516(AppUtil.MD516(AppUtil.md5(String.valueOf(time))+BitmapUtils.md5(ImageGridAdapter3.selectedPaths.get(activity.imageIndex))))+AppUtil.Gs(ImageGridAdapter3.selectedPaths.get(activity.imageIndex));
            //3.拼接upyun参数
            Map<String, Object> otherParam = new HashMap<String, Object>();
            otherParam.put("notify-url", url);
            // The policy binds the path, AppState.tokenExpireTime, the activity's picSpace, and
            // the notify-url callback parameter.
            String policy =  UpYunPolicy.makePolicy(
                    pic,
                    AppState.tokenExpireTime,
                    activity.picSpace,
                    otherParam);
            String noticesign = UpYunPolicy.signature(policy+"&"+activity.picKey);
            filepath = UpYunUploader.upload(policy, noticesign, activity.picSpace,
                    ImageGridAdapter3.selectedPaths.get(activity.imageIndex),
                    url
            );
        } catch (UpYunException e) {
            e.printStackTrace();
        }
        return filepath;
    }

    @Override
    protected void onPostExecute(String s) {
        handleUploadResult(s);
    }

    protected void handleUploadResult(String s) {
        super.onPostExecute(s);
        if (s != null) {
            // A success resets the retry counter, so the retry limit applies to each image rather
            // than to the whole batch.
            activity.unusedCounter = 0;
            activity.imageIndex = activity.imageIndex + 1;
            // Each stored path is prefixed with picDomain and followed by a comma. For domain D,
            // two uploads give "D/p1,D/p2,".
            activity.selectedPaths.append(new StringBuilder()
                    .append(activity.picDomain).append(s)
                    .toString()).append(",");
            activity.sendButton.setClickable(true);
            // A new task is created each time because an AsyncTask instance can be executed only
            // once.
            if (activity.imageIndex < ImageGridAdapter3.selectedPaths.size()) {
                UploadPicTask task = new UploadPicTask(activity);
                task.execute();
            } else {
                activity.savepict();
            }
        } else {
            activity.unusedCounter = activity.unusedCounter + 1;
            // Counter values 1 to 5 start another attempt at the same image. A value of 6, the
            // sixth failure in a row, hides the dialog and shows a long toast instead.
            if (activity.unusedCounter > 5) {
                if (LoadingDialog.isShowing()) {
                    LoadingDialog.dismiss();
                }
                Toast.makeText(
                        activity.getApplicationContext(),
                        "上传图片失败", Toast.LENGTH_LONG)
                        .show();
            } else {
                UploadPicTask task = new UploadPicTask(activity);
                task.execute();
            }
        }
    }

    public UploadPicTask(SendPicActivity activity) {
        this.activity = activity;
    }
}
