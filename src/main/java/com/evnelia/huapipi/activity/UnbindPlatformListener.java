/*
 * Reports the result of revoking a social platform's authorization from SetActivity as a short
 * toast naming the platform; onStart does nothing.
 */
package com.evnelia.huapipi.activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UnbindPlatformListener implements SocializeListeners.SocializeClientListener {

        private final SHARE_MEDIA shareMedia;
        final com.evnelia.huapipi.activity.SetActivity activity;

        UnbindPlatformListener(com.evnelia.huapipi.activity.SetActivity activity, SHARE_MEDIA shareMedia) {
            this.activity = activity;
            this.shareMedia = shareMedia;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(int status, SocializeEntity entity) {
            String showText = "解除" + shareMedia.toString() + "平台授权成功";
            // Any status other than 200 counts as failure and appends the code; for example,
            // status 500 ends the text with [500].
            if (status != 200) {
                showText = "解除" + shareMedia.toString() + "平台授权失败[" + status
                        + "]";
            }
            Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
        }

    }
