/*
 * Stores the height difference between the ExpandableTextView and its textView; the expand
 * animation subtracts it.
 */
package com.evnelia.huapipi.view;

class ExpandTextOffsetTask implements Runnable {
    final ExpandableTextView view;

    ExpandTextOffsetTask(ExpandableTextView expandabletextview) {
        view = expandabletextview;
    }

    public void run() {
        // Both heights read 0 before layout, so this needs to run after the views are measured.
        view.marginBetween = view.getHeight() - view.textView.getHeight();
    }
}
