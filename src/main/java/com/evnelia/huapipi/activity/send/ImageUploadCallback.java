/*
 * Handles the reply for one image upload in the AddCommentPicActivity sequence. A successful reply
 * with a non-empty URL appends that URL and a comma to imagePaths, advances currentIndex, and
 * sends message 28 to ask for the next step. Every other outcome sends message 29.
 */
package com.evnelia.huapipi.activity.send;

import com.evnelia.huapipi.model.VersionInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.apache.commons.lang3.StringUtils;

class ImageUploadCallback extends JsonResponseHandler {
    ImageUploadCallback(AddCommentPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.mHandler.sendEmptyMessage(29);
    }

    @Override
    public void onSuccess(String arg0) {
        super.onSuccess(arg0);
        VersionInfo2 imageinfo = ApiReportUtils.parseObject(arg0,
                VersionInfo2.class,
                "http://ims.sketchpad.example/dynamic/upload/img");
        if (imageinfo.isSuccess()) {
            if (StringUtils.isNotEmpty(imageinfo.getUrl())) {
                // Example: after two uploads, imagePaths reads "u1,u2," with a trailing comma.
                activity.imagePaths.append(imageinfo.getUrl()).append(",");
                activity.currentIndex++;
                activity.mHandler.sendEmptyMessage(28);
            } else {
                activity.mHandler.sendEmptyMessage(29);
            }
        } else {
            activity.mHandler.sendEmptyMessage(29);
        }
    }
    final AddCommentPicActivity activity;
}
