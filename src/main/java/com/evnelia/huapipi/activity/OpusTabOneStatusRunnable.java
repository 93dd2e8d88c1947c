/*
 * Runnable that calls statusChange(true) on OpusActivity's imageTextFragment, the list that
 * currentTab 2 refreshes.
 */
package com.evnelia.huapipi.activity;

/**
 * OpusTabOneStatusRunnable - TabOne 状态Runnable
 *
 */
class OpusTabOneStatusRunnable implements Runnable {
    final OpusActivity activity;

    OpusTabOneStatusRunnable(OpusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageTextFragment.statusChange(true);
    }
}
