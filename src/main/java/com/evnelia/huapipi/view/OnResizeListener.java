package com.evnelia.huapipi.view;

public interface OnResizeListener {
    /**
     * Single-method callback that takes four int arguments.
     */
    void OnResize(int i, int j, int k, int l);
}
