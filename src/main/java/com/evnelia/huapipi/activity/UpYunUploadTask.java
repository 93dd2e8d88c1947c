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
 * Uploads the drawing's synthesized file to UpYun off the main thread, then hands the returned
 * path to activity.upload or starts another attempt.
 */
public class UpYunUploadTask extends AsyncTask<Void, Void, String> {
	
	final ShareActivity activity;

	public UpYunUploadTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			// 2.发起http请求，上传图片文件。返回：上传是否成功,及图片信息
			long cama= System.currentTimeMillis(); // 当前时间戳 ms
			// 相差超过 1440000ms 时改用 timestamp
			if(cama-activity.timestamp>1440000L||activity.timestamp-cama>1440000L){
				cama=activity.timestamp;
			}
			String lo="http://ims.sketchapp.example/upyun/log/"+activity.pathPrefix+AppState.userId;
			
			//生成图片上传到upyun的key
			String key=AppUtil.Upyuntime()+ AppUtil.MD516(AppUtil.MD516(AppUtil.md5(cama+"")+BitmapUtils.md5(activity.draw.getSynPath())))+ AppUtil.Gs(activity.draw.getSynPath());
			//2.构造upyun上传需要的policy和signature
			//  处理policy包含的信息

			HashMap<String, Object> paramsMap=new HashMap<String, Object>();
			// The same log URL is sent both as notify-url inside the policy and as an argument to
			// upload, so both carry the same pathPrefix.
			paramsMap.put("notify-url", lo);

			String  saveKeyAndBucket = key;
			String policy = UpYunPolicy.makePolicy(saveKeyAndBucket,AppState.tokenExpireTime,activity.paintingsSpace, paramsMap);
			//    对policy签名，上传时用到的signature字段是由表单域和api空间密匙拼装
			String signature = UpYunPolicy.signature(policy+"&"+activity.paintingsKey);
			//3.开始提交数据上传到upyun
			String url =UpYunUploader.upload(policy, signature,activity.paintingsSpace,activity.draw.getSynPath(),lo);
			
			return url;
		} catch (UpYunException e) {
			e.printStackTrace();
		}
		// Returning null makes onPostExecute count this as a failed attempt.
		return null;
	}
	protected void onPostExecute(String url) {
		super.onPostExecute(url);
		if (url != null) {
			// A success resets the counter, so the next upload gets its own set of retries.
			activity.pageCount = 0;
			// The uploader returns a path; paintingsDomain is prefixed to it to form the image URL.
			activity.shareUrl =activity.paintingsDomain + url;
			activity.upload(activity.draw, activity.description);
		} else {
			// 上传失败， 重新上传
			activity.pageCount++;
			// pageCount counts failures. Failures 1 through 5 each start a new task, and the
			// sixth failure stops with a toast, so at most six uploads run.
			if (activity.pageCount > 5) {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				Toast.makeText(activity.getApplicationContext(), "上传图片失败",
						Toast.LENGTH_LONG).show();
			} else {
				// An AsyncTask instance can execute only once, so each retry needs a new task.
				UpYunUploadTask retryTask = new UpYunUploadTask(activity);
				Void[] taskParams = new Void[0];
				retryTask.execute(taskParams);
			}
		}
	}
	
}
