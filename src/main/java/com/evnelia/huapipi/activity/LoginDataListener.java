/*
 * Receives third-party profile data and logs in with it. For status 200 with data, the account is
 * the uid for WEIBO and the openid otherwise, the password is the platform name, and
 * LoginActivity.login is called. Anything else calls postToUiThread and shows a failure toast.
 */
package com.evnelia.huapipi.activity;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class LoginDataListener implements UMDataListener {
    final LoginActivity activity;
    private final String platform;

    LoginDataListener(LoginActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            if (StringUtils.equals("WEIBO", platform)) {
                // Appending an empty string turns a missing key into the text null rather than a
                // null account.
                activity.account = info.get("uid") + "";
            } else {
                activity.account = info.get("openid") + "";
            }
            activity.password = platform;
            activity.login(activity.account, activity.password, "", activity);

        } else {
            activity.postToUiThread();
            Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }
}
