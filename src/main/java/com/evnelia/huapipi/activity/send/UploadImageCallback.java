/*
 * Handles the reply to a single image upload. A successful reply with a URL advances the upload
 * loop; anything else posts code 29 to reset it.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.model.VersionInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.apache.commons.lang3.StringUtils;

class UploadImageCallback extends JsonResponseHandler {
	
	final SendPicActivity activity;
	
	UploadImageCallback(SendPicActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.handler.sendEmptyMessage(29);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		String API_URL = "http://ims.sketchpad.example/dynamic/upload/img";
		VersionInfo2 message = ApiReportUtils.parseObject(content, VersionInfo2.class, API_URL);
		if (message.isSuccess()) {
			if (StringUtils.isNotEmpty(message.getUrl())) {

				// URLs build up as a comma-terminated list, so two uploads give "u1,u2,".
				// imageIndex moves on only here, and code 28 then uploads the next image or saves
				// the post.
				activity.selectedPaths.append(message.getUrl()).append(",");
				activity.imageIndex++;

				activity.handler.sendEmptyMessage(28);
			} else {
				activity.handler.sendEmptyMessage(29);
			}
		} else {
			activity.handler.sendEmptyMessage(29);
		}
	}
}
