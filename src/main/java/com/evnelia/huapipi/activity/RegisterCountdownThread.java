/*
 * Counts down the resend wait once per second on a background thread, posting each number and then
 * the resend hint through showToastOnUi.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.R;

class RegisterCountdownThread extends Thread {
    final RegisterActivity activity;


    RegisterCountdownThread(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void run() {
        // Post-decrement: starting from countdown 60, the texts run from 59 down to 0 over about
        // 60 seconds; the loop leaves countdown at -1, which is reset to 0 below.
        while (activity.countdown-- > 0) {
            activity.showToastOnUi((new StringBuilder(String.valueOf(activity.countdown))).toString());
            try {
                Thread.sleep(1000L);
            } catch (Exception exception) {
            }
        }
        activity.showToastOnUi(activity.getResources().getString(R.string.hint_resend));
        activity.countdown = 0;
        activity.sendCodeButton.setClickable(true);
    }
}
