package com.evnelia.huapipi.view.largeview;

import com.evnelia.huapipi.view.ColorProvider;

/** Called by a SubsamplingScaleImageView on a single tap (see setIvDismiss). */
public interface CloseCallback extends ColorProvider {
}
