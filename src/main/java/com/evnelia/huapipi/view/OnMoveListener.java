package com.evnelia.huapipi.view;

/**
 * 当手势操作图片发生变化后
 */

public interface OnMoveListener {
    /**
     * Called after drags, flings and pinch steps change the image matrix.
     */
    void onMove();
}
