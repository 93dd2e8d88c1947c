package com.evnelia.huapipi.view;

/** A single-tap callback of TouchImageView (see setIvDismiss); same call as ColorProvider. */
public interface ColorCallback extends ColorProvider {
}
