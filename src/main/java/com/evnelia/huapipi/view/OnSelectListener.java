package com.evnelia.huapipi.view;

public interface OnSelectListener {

    /**
     * Single-method callback that receives one selected String.
     */
    void onSelect(String s);
}
