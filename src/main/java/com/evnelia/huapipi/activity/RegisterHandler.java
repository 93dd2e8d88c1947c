/*
 * Message handler for registration. Message 1 checks loginSession: on success it saves the token
 * and uid, switches push tags from not-logged-in to logged-in, registers push under an account
 * tag, updates AppState and requests chat info; otherwise it shows the server's message. Message
 * 28 leaves for MainActivity, and other messages are ignored.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.tencent.android.tpush.XGPushManager;

class RegisterHandler extends Handler {
    final RegisterActivity activity;


    RegisterHandler(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 28:
                // initMess runs before leaving; the intent field is reused with MainActivity as
                // its target, and this activity is finished so Back does not return here.
                activity.initMess();
                activity.intent.setClass(activity, MainActivity.class);
                activity.startActivity(activity.intent);
                activity.finish();
                break;

            case 1:
                // The loading dialog is closed first, whether or not login succeeded.
                if (LoadingDialog.isShowing())
                    LoadingDialog.dismiss();
                if (activity.loginSession.isSuccess()) {
                    activity.prefsEditor.putString("userAtoken", activity.loginSession.getAtoken());
                    activity.prefsEditor.putInt("userId", activity.loginSession.getUid());
                    activity.prefsEditor.commit();
                    XGPushManager.deleteTag(activity, "NOT_LOGGED_IN");
                    XGPushManager.setTag(activity, "LOGGED_IN");
                    // The account tag is "id" plus the userId read from loginPrefs, e.g. id123, or
                    // id0 if the key is absent.
                    String accountTag = (new StringBuilder("id")).append(activity.loginPrefs.getInt("userId", 0)).toString();
                    XGPushManager.registerPush(activity, accountTag);
                    AppState.userId = activity.loginSession.getUid();
                    AppState.userToken = activity.loginSession.getAtoken();
                    activity.getEASEMOBInfo();
                } else
                    ToastUtils.showCenterToast(activity.loginSession.getMsg(), activity);
                break;
        }
    }
}
