package com.evnelia.huapipi.view;

import android.widget.TextView;

/**
 * 可展开图片的展开状态监听
 */
public interface OnExpandImageStateChangedListener {
    /**
     * ExpandImageListener calls this when the animation ends, with true meaning expanded.
     */
    void onExpandStateChanged(TextView textview, boolean flag);
}
