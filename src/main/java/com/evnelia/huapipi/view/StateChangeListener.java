package com.evnelia.huapipi.view;

public interface StateChangeListener {
    /**
     * StateChangeRunnable calls this with 0 or 1.
     */
    void stateChange(int state);
}
