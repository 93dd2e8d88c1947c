/*
 * A ClickableSpan holding one url and the context it was made with; a tap starts OpenUrlActivity
 * from that context with the url in the url extra.
 */
package com.evnelia.huapipi.original.utils;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evnelia.huapipi.activity.OpenUrlActivity;

/**
 * A link in a text: a tap opens its url in the app's web page screen.
 */
public class UrlClickableSpan extends ClickableSpan {
    private final String url;
    private final Context context;

    public UrlClickableSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, OpenUrlActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, while an Activity context opens the page in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
