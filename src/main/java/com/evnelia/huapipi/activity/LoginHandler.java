/*
 * Main-thread handler for login screen results that dismisses any visible loading dialog before
 * handling each message. Message 1 checks the status of the last login or register callback. On
 * success it stores the token and uid in preferences and AppState, switches push tags, registers
 * push for the account and requests chat account info. Other statuses show a toast or lead to
 * registration. Message 2 shows a no-network toast, 28 calls initMess, and 30 opens the main
 * screen and closes the login screen.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastUtils;
import com.evnelia.huapipi.util.LoadingDialog;

import com.tencent.android.tpush.XGPushManager;

class LoginHandler extends Handler {

    final LoginActivity loginActivity;

    /**
     * Bound to the given looper, so messages sent from network threads are handled on that
     * looper's thread.
     */
    LoginHandler(LoginActivity loginActivity, Looper mainLooper) {
        super(mainLooper);
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }

        switch (msg.what) {

            case 1:
                int status = loginActivity.callback.getStatus();
                if (status == 1) {// 登录成功
                    loginActivity.editor.putString("userAtoken", loginActivity.callback.getAtoken());
                    loginActivity.editor.putInt("userId", loginActivity.callback.getUid());
                    loginActivity.editor.commit();
                    XGPushManager.deleteTag(loginActivity.getApplicationContext(), "NOT_LOGGED_IN");
					XGPushManager.setTag(loginActivity.getApplicationContext(), "LOGGED_IN");
					// The push account comes from the loginInfo preferences rather than from the
					// callback. For example, uid 42 gives "id42", and a missing key gives "id0".
					String account = "id" + loginActivity.loginInfo.getInt("userId", 0);
                    XGPushManager.registerPush(loginActivity.getApplicationContext(), account);
                    AppState.userId = loginActivity.callback.getUid();
                    AppState.userToken = loginActivity.callback.getAtoken();
                    loginActivity.getEASEMOBInfo();

                } else if (status == 1012) {
                    ToastUtils.showCenterToast("用户密码错误", loginActivity);
                } else if (status == 1001) {
                    // For status 1001, a loginStatus of 1 reports an unknown user. Otherwise a
                    // social login, marked by the password "QQ", loads the portrait on a new
                    // thread before registering, and any other account registers directly.
                    if (loginActivity.loginStatus == 1) {
                        ToastUtils.showCenterToast("用户不存在", loginActivity);
                    } else if (loginActivity.password.equals("QQ")) {
                        loginActivity.registerParams.put("nickname", loginActivity.source);
                        new Thread(new LoginPortraitLoadTask(this)).start();
                    } else {
                        loginActivity.onRegister(loginActivity.account, loginActivity.password);
                    }
                } else if (status == 1101) {
                    ToastUtils.showCenterToast("手机验证码错误", loginActivity);
                } else if (status == 11) {
                    ToastUtils.showCenterToast("注册失败", loginActivity);
                } else {
                    ToastUtils.showCenterToast("登录失败", loginActivity);
                }
                break;

            case 2:
                ToastUtils.nowifiToast(loginActivity);
                break;

            case 28:
                loginActivity.initMess();
                break;

            case 30: {
                Intent intent = new Intent();
                intent.setClass(loginActivity, MainActivity.class);
                loginActivity.startActivity(intent);
                loginActivity.finish();
                break;
            }

            default:
                break;
        }
    }
}
