/*
 * Starts an app download when a row's download label is tapped. It shows a toast, then starts
 * DownAPKService with the app's name, its getAndroidDownload value and the row position captured
 * at bind time.
 */
package com.evnelia.huapipi.adapter;

import android.view.View;

import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.model.ModuleInfo;
import com.evnelia.huapipi.service.background.DownAPKService;

class DownloadClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final ModuleInfo app;
    private final int position;

    DownloadClickListener(AppListAdapter appListAdapter, ModuleInfo app, int position) {
        this.adapter = appListAdapter;
        this.app = app;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.Toastn(adapter.activity, "开始下载...");
        DownAPKService.startService(adapter.activity, app.getName(), app.getAndroidDownload(), position);
    }
}
