package com.evnelia.huapipi.view;

import android.widget.TextView;

public interface OnExpandTextStateChangedListener {
    /**
     * ExpandTextListener calls this when the animation ends, with true meaning expanded.
     */
    void onExpandStateChanged(TextView textview, boolean flag);
}
