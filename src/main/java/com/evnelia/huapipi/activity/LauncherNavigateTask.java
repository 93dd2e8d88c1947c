/*
 * Decides where the launcher goes next, using fields the launcher filled in earlier: the
 * background URL, the startup config, the storage path and the splash flag. It tries four routes
 * in order: the second launcher screen, the splash activity, user-info loading for a logged-in
 * user, or the login screen.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.AppUtil;

import org.apache.commons.lang3.StringUtils;

class LauncherNavigateTask implements Runnable {

    final Launcher launcher;

    LauncherNavigateTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // show the second splash screen only when the cached background matches the first start url
        if (StringUtils.isNotBlank(launcher.bgUrl) && launcher.startupConfig != null && launcher.startupConfig.getStartUrls() != null && !launcher.startupConfig.getStartUrls().isEmpty() && launcher.startupConfig.getStartUrls().get(0).equals(launcher.bgUrl) && StringUtils.isNotBlank(launcher.sdPath)) {
            launcher.mainIntent = new Intent(launcher, LauncherTow.class);
            launcher.mainIntent.putExtra("l_sd", launcher.sdPath);
            launcher.mainIntent.putExtra("isSplash", launcher.showSplash);
            // The launcher is not finished on this route, unlike the splash and login routes.
            launcher.startActivity(launcher.mainIntent);
            launcher.overridePendingTransition(R.anim.alpha_start, R.anim.alpha_end);

        } else if (!launcher.showSplash) {
            launcher.startActivity(new Intent(launcher, SplashActivity.class));
            launcher.finish();
        } else if (AppUtil.isLogin(launcher)) {
            // The launcher stays open on this branch, and what happens next depends on
            // ensureUserInfo.
            launcher.ensureUserInfo();
        } else {
            launcher.mainIntent = new Intent(launcher, LoginActivity.class);
            launcher.startActivity(launcher.mainIntent);
            launcher.finish();
        }
    }
}
