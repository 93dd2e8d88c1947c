package com.evnelia.huapipi.original.utils;

import android.text.method.LinkMovementMethod;

/**
 * Movement method that lets the UrlClickableSpans made by LinkUtils answer taps.
 */
public class SpanLinkMovementMethod extends LinkMovementMethod {
}
