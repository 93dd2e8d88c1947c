/*
 * Acts on a tapped theme in the grid, depending on how the screen was opened. From "find" it
 * starts HxJoinGroupActivity with the theme id, name and origin. From anywhere else it returns the
 * theme id, name and URL to the caller with result code 10 and finishes the screen.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.activity.chat.HxJoinGroupActivity;
import com.evnelia.huapipi.model.api.GroupData.Attachment;

class HxGroupThemeItemClickListener implements AdapterView.OnItemClickListener {

    final HxGroupThemeActivity activity;

    HxGroupThemeItemClickListener(HxGroupThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        Attachment theme = (Attachment) activity.themeAdapter.getItem(position);
        // A null theme is replaced with a new Attachment, so the extras carry its default values.
        if (theme == null) {
            theme = new Attachment();
        }
        // from is the receiver of equals, so it must be set before any tap.
        if (activity.from.equals("find")) {
            activity.intent = new Intent(activity, HxJoinGroupActivity.class);
            activity.intent.putExtra("themeId", theme.getId());
            activity.intent.putExtra("tname", theme.getName());
            activity.intent.putExtra("from", activity.from);
            activity.startActivity(activity.intent);
        } else {
            activity.intent = new Intent(activity, CreateHxYucGroupActivity.class);
            activity.intent.putExtra("themeId", theme.getId());
            activity.intent.putExtra("tname", theme.getName());
            activity.intent.putExtra("groupUrl", theme.getUrl());
            activity.setResult(10, activity.intent);
            activity.finish();
        }

        // The fade-out transition applies on both paths: after starting the next screen, or after
        // finishing.
        activity.overridePendingTransition(0, R.anim.alpha_out);
    }
}
