/*
 * Handles the reply to one file upload in the backup chain. On success with a non-blank URL, it
 * stores that URL according to the upload type: on the floor item, in coverUrl, or in templateUrl.
 * It then sends 28 so the handler starts the next step. Any other reply sends 29, which ends the
 * run.
 */
package com.evnelia.huapipi.activity.draft;

import com.evnelia.huapipi.model.VersionInfo2;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

import org.apache.commons.lang3.StringUtils;

class BackUpUploadCallback extends JsonResponseHandler {
    private final DraftUploadItem item;
    private final DraftBackUpActivity activity;
    private final String type;

    BackUpUploadCallback(DraftBackUpActivity activity, String type, DraftUploadItem item) {
        this.activity = activity;
        this.type = type;
        this.item = item;
    }

    @Override public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        activity.handler.sendEmptyMessage(29);
    }

    @Override public void onSuccess(String response) {
        super.onSuccess(response);
        VersionInfo2 versionInfo = ApiReportUtils.parseObject(response, VersionInfo2.class, "yun/upload/painting");
        if (versionInfo.isSuccess() && StringUtils.isNotBlank(versionInfo.getUrl())) {
            // Only floor uploads add an item to floorUploads and raise floorIndex, which is how
            // message 28 moves on to the next floor.
            if (type.equals("floor")) {
                item.setUrl(versionInfo.getUrl());
                activity.floorUploads.add(item);
                activity.floorIndex++;
            } else if (type.equals("syn")) {
                activity.coverUrl = versionInfo.getUrl();
            } else if (type.equals("temp")) {
                activity.templateUrl = versionInfo.getUrl();
            }
            activity.handler.sendEmptyMessage(28);
        } else {
            activity.handler.sendEmptyMessage(29);
        }
    }
}
