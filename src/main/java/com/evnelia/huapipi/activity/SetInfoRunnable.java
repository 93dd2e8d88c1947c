/*
 * Shows or hides SetActivity's app-recommend row from the Banner that SetInfoCallback stored in
 * shareHelper before posting this runnable.
 */
package com.evnelia.huapipi.activity;

import android.view.View;

class SetInfoRunnable implements Runnable {
        final com.evnelia.huapipi.activity.SetInfoCallback callback;

        SetInfoRunnable(com.evnelia.huapipi.activity.SetInfoCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Only a value of exactly 0 hides the row; any other value, negative included, shows
            // it.
            if(callback.activity.shareHelper.getShowApps()==0){
                callback.activity.appRecommend.setVisibility(View.GONE);
            }else{
                callback.activity.appRecommend.setVisibility(View.VISIBLE);
            }
        }
    }
