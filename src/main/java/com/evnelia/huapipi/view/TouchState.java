package com.evnelia.huapipi.view;

//各种触摸状态定义
enum TouchState {

    /**
     * Only NONE, DRAG and FLING let MatrixTouchListener handle single-finger drags.
     */
    NONE, //无
    DRAG, // 拖动
    ZOOM, // 缩放
    FLING, // 快速滑动
    ANIMATE_ZOOM; // 动画缩放

}
