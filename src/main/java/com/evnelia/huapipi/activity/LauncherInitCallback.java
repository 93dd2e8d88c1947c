/*
 * Handles the launcher's initial configuration response, parsed as a KeywordSet and reported under
 * a URL built from the given suffix. Only status 1 is applied: the group-image flag is copied into
 * AppState.isFirstRun and the keys are saved through the launcher. Failures and other statuses
 * leave all state unchanged.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.KeywordSet;
import com.evnelia.huapipi.original.asny.JsonResponseHandler;
import com.evnelia.huapipi.original.utils.ApiReportUtils;

class LauncherInitCallback extends JsonResponseHandler {

    final Launcher launcher;
    private final String initialSuffix;

    LauncherInitCallback(Launcher launcher, String initialSuffix) {
        this.launcher = launcher;
        this.initialSuffix = initialSuffix;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        KeywordSet parseObject = ApiReportUtils.parseObject(content, KeywordSet.class, "http://api.sketchpad.example/initial" + initialSuffix);
        if (parseObject.getStatus() == 1) {
            AppState.isFirstRun = parseObject.isGroupImg();
            launcher.saveKeys(parseObject);
        }
    }
}
