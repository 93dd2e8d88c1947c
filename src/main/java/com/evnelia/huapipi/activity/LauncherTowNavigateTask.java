/*
 * Routes the second launcher screen using the same last three choices as the first launcher. A
 * false splash flag opens the splash activity, a logged-in user goes to user-info loading, and
 * anyone else goes to the login screen. The activity finishes in the first and last cases.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.util.AppUtil;

class LauncherTowNavigateTask implements Runnable {

    final LauncherTow launcherTow;

    LauncherTowNavigateTask(LauncherTow launcherTow) {
        this.launcherTow = launcherTow;
    }

    @Override
    public void run() {
        if (!launcherTow.showSplash) {
            launcherTow.startActivity(new Intent(launcherTow, SplashActivity.class));
            launcherTow.finish();
        } else if (AppUtil.isLogin(launcherTow)) {
            launcherTow.ensureUserInfo();
        } else {
            launcherTow.mainIntent = new Intent(launcherTow, LoginActivity.class);
            launcherTow.startActivity(launcherTow.mainIntent);
            launcherTow.finish();
        }
    }
}
