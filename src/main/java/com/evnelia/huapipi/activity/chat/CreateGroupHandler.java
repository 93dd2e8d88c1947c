/*
 * Runs on the main thread and acts on CreateGroupCallback's messages for CreateHxYucGroupActivity.
 * A network failure shows a no-wifi toast and a server rejection shows the server's message. On
 * success, the group's settings are collected into an Intent for HxJoinGroupActivity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.common.ToastHelper;

class CreateGroupHandler extends Handler {
    final CreateHxYucGroupActivity activity;

    CreateGroupHandler(CreateHxYucGroupActivity createHxYucGroupActivity) {
        this.activity = createHxYucGroupActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                this.activity.createButton.setClickable(true);
                ToastHelper.nowifiToast(this.activity.toast, this.activity);
                return;
            case 28:
                // createButton is made clickable again on 4, 28 and 29, so the user can retry.
                this.activity.createButton.setClickable(true);
                String str = this.activity.numPeopleTextView.getText().toString();
                // The last character of the people-count text is dropped before parsing, so a
                // display such as "6X" becomes 6. Empty text makes substring throw, and
                // non-numeric text makes Integer.valueOf throw.
                String str2 = str.substring(0, str.length() - 1);
                this.activity.maxPeople = Integer.valueOf(str2);
                Intent intent = new Intent(this.activity, HxJoinGroupActivity.class);
                intent.putExtra("themeId", this.activity.themeId);
                intent.putExtra("name", this.activity.groupName);
                intent.putExtra("roleList", this.activity.charactersJson);
                intent.putExtra("script", this.activity.dramaText);
                intent.putExtra("scriptId", this.activity.scriptId);
                intent.putExtra("open", this.activity.groupType);
                intent.putExtra("maxUsers", this.activity.maxPeople);
                intent.putExtra("from", "create");
                intent.putExtra("groupUrl", this.activity.groupUrl);
                intent.putExtra("sqsta", 1);
                // theme_text is read from the view at send time, so it is whatever the theme view
                // shows at that moment.
                intent.putExtra("theme_text", this.activity.themeTextView.getText().toString());
                this.activity.startActivity(intent);
                return;
            case 29:
                this.activity.createButton.setClickable(true);
                // Shows the message from the ApiResult that CreateGroupCallback stored just before
                // it sent 29.
                ToastHelper.showToast(this.activity.apiClient.message, this.activity.toast, this.activity);
                return;
            default:
                return;
        }
    }
}
