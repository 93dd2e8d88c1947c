/*
 * Timer task that asks the input method manager to show the keyboard for the phone field. A
 * TimerTask runs on its Timer's background thread.
 */
package com.evnelia.huapipi.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class RegisterShowKeyboardTask extends TimerTask {
    final RegisterActivity activity;


    RegisterShowKeyboardTask(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    public void run() {
        ((InputMethodManager) activity.phoneEdit.getContext().getSystemService("input_method")).showSoftInput(activity.phoneEdit, 0);
    }

}
