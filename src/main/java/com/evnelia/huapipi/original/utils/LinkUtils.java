/*
 * Turns URLs inside plain text into clickable spans, and supplies the movement method a TextView
 * needs so those spans receive taps.
 */
package com.evnelia.huapipi.original.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkUtils {
    private static final Pattern URL_PATTERN =
            Pattern.compile("http(s)?://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!$%^&*+?:_/=<>]*)?");

    /**
     * Returns a new instance on each call.
     */
    public static LinkMovementMethod getLinkMovementMethod() {
        return new SpanLinkMovementMethod();
    }

    public static SpannableString makeLink(String text,Context context) {
        SpannableString spannableString = new SpannableString(text);
        Matcher matcher = URL_PATTERN.matcher(text);
        while (matcher.find()) {
            String link = matcher.group();
            spannableString.setSpan(new UrlClickableSpan(link, context), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
