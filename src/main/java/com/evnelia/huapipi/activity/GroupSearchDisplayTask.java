/*
 * Runs on the UI thread after a group search response is parsed and picks the handler message: 3
 * when the result carries a group, 8 when it does not. The screen then shows either the group card
 * or the empty state.
 */
package com.evnelia.huapipi.activity;

class GroupSearchDisplayTask implements Runnable {

    final GroupSearchRequestCallback callback;

    GroupSearchDisplayTask(GroupSearchRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.activity.searchResult.getGroup() != null) {
            callback.activity.handler.sendEmptyMessage(3);
        } else {
            callback.activity.handler.sendEmptyMessage(8);
        }
    }
}
