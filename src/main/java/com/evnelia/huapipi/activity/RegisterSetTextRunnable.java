/*
 * Sets the send-code button's label to the given text; as a view change, it has to run on the UI
 * thread, e.g. through runOnUiThread.
 */
package com.evnelia.huapipi.activity;

class RegisterSetTextRunnable implements Runnable {
    final RegisterActivity activity;
    private final String text;


    RegisterSetTextRunnable(RegisterActivity registerActivity, String text) {
        activity = registerActivity;
        this.text = text;
    }

    public void run() {
        activity.sendCodeButton.setText(text);
    }

}
