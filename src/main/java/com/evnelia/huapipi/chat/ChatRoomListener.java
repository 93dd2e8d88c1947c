/*
 * Turns chat room change events into short toasts by broadcasting the text and letting a lazily
 * registered ToastReceiver show it. The listener and the receiver both use the owner's context,
 * and the registered flag keeps the receiver registered at most once per listener.
 */
package com.evnelia.huapipi.chat;

import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMChatRoomChangeListener;

class ChatRoomListener implements EMChatRoomChangeListener {

    ChatRoomListener(ActivityStackManager owner) {
        this.owner = owner;
        toastFilter = new IntentFilter("easemob.demo.chatroom.changeevent.toast");
        registered = false;
    }

    /**
     * Registers only on the first call; without the flag each event would add another receiver,
     * and one broadcast would then show several toasts.
     */
    private void showToast(String message) {
        if (!registered) {
            owner.context.registerReceiver(new ToastReceiver(this), toastFilter);
            registered = true;
        }
        Intent broadcastIntent = new Intent("easemob.demo.chatroom.changeevent.toast");
        broadcastIntent.putExtra("value", message);
        // No receiver permission is set, so any receiver matching the action gets the text in its
        // value extra.
        owner.context.sendBroadcast(broadcastIntent, null);
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        showToast(" room : " + roomId + " with room name : " + roomName + " was destroyed");
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {
        showToast("member : " + participant + " leave the room : " + roomId + " room name : " + roomName);
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
        showToast("member : " + participant + " join the room : " + roomId);
    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        showToast("member : " + participant + " was kicked from the room : " + roomId + " room name : " + roomName);
    }
    final ActivityStackManager owner;
    private final IntentFilter toastFilter;
    private boolean registered;
}
