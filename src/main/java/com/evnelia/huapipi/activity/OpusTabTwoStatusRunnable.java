/*
 * Runnable that calls statusChange(true) on OpusActivity's collectFragment, the list that
 * currentTab 5 refreshes.
 */
package com.evnelia.huapipi.activity;

/**
 * OpusTabTwoStatusRunnable - TabTwo 状态Runnable
 *
 */
class OpusTabTwoStatusRunnable implements Runnable {
    final OpusActivity activity;

    OpusTabTwoStatusRunnable(OpusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collectFragment.statusChange(true);
    }
}
