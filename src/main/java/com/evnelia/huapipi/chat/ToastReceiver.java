/*
 * Shows each received broadcast's value extra as a short toast, using the chat room listener
 * owner's context rather than the context passed to onReceive.
 */
package com.evnelia.huapipi.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class ToastReceiver extends BroadcastReceiver {

    ToastReceiver(ChatRoomListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String toast = intent.getStringExtra("value");
        Toast.makeText(owner.owner.context, toast, Toast.LENGTH_SHORT).show();
    }
    final ChatRoomListener owner;
}
