package com.evnelia.huapipi.canves;

/**
 * true means a stroke was added or redone, and false means one was undone.
 */
public interface HistoryListener {
    /**
     * 激活重做/撤销 按钮，按钮都是建立与canvasview stroke相关的交互事件上的
     *
     * @param state 状态
     */
    public void callback(boolean state);
}
