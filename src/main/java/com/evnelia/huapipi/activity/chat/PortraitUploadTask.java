/*
 * Uploads the picked portrait image to UpYun on a background thread. Back on the UI thread, it
 * stores the resulting URL and continues with submitNameIfOnline. A failed upload starts a fresh
 * task, and activity.flag, which these tasks share, counts the failures until the limit is
 * reached.
 */
package com.evnelia.huapipi.activity.chat;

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

public class PortraitUploadTask extends AsyncTask<Void, Void, String> {
	
	
	final SetYuCGroupUsesrInfoActivty activity;
	
	public PortraitUploadTask(SetYuCGroupUsesrInfoActivty activity) {
		this.activity = activity;
	}



	protected String uploadPortrait(Void... params) {
		String uploadPortraitName = null;
		long date = System.currentTimeMillis();
		// 1000 * 60 * 24 is 1,440,000 ms. When the clock and activity.lastTime differ by more than
		// that in either direction, lastTime is used instead.
		if ((date - activity.lastTime) > 1000 * 60 * 24
				|| (activity.lastTime - date) > 1000 * 60 * 24) {
			date = activity.lastTime;
		}
		try {
			String notifyUrl = "http://ims.sketchapp.example/upyun/log/talkc_portrait/" + AppState.userId;
			// The remote path is AppUtil.Upyuntime() followed by a double MD516 of the time's md5
			// joined with the image file's md5, then AppUtil.Gs of the image path.
			String path = AppUtil.Upyuntime() + AppUtil.MD516(AppUtil.MD516(AppUtil.md5(date + "") + BitmapUtils.md5(activity.pickedImagePath))) + AppUtil.Gs(activity.pickedImagePath);
			HashMap<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("notify-url", notifyUrl);
			String policy = UpYunPolicy.makePolicy(path, AppState.tokenExpireTime, activity.talkSpace, paramsMap);
			// The signature is computed over the policy joined with activity.talkKey by "&".
			String signature = UpYunPolicy.signature(policy + "&" + activity.talkKey);
			uploadPortraitName = UpYunUploader.upload(policy, signature, activity.talkSpace, activity.pickedImagePath, notifyUrl);
		} catch (UpYunException e) {
			e.printStackTrace();
		}
		return uploadPortraitName;
	}
	
	
	protected void handleUploadResult(String uploadPortraitName) {
		super.onPostExecute(uploadPortraitName);
		if(uploadPortraitName != null) {
			activity.flag = 0;
			if (LoadingDialog.isShowing()) {
				LoadingDialog.dismiss();
			}
			activity.portraitUrl = activity.talkDomain + uploadPortraitName;
			activity.submitNameIfOnline();
		} else {
			// Starting from flag 0, failures one to five each start a new task and the sixth stops
			// with a failure toast, so at most six attempts run.
			activity.flag += 1;
			if(activity.flag > 5) {
				if (LoadingDialog.isShowing()) {
					LoadingDialog.dismiss();
				}
				Toast.makeText(activity.getApplicationContext(), "上传图片失败", Toast.LENGTH_LONG).show();
			} else {
				new PortraitUploadTask(activity).execute(); //再次尝试上传一次
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return uploadPortrait(params);
	}
	
	@Override
	protected void onPostExecute(String uploadPortraitName) {
		handleUploadResult(uploadPortraitName);
	}
	
}
