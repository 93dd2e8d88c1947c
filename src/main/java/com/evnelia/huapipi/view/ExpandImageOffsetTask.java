/*
 * Stores the height difference between the ExpandableImageView and its textView; the expand
 * animation subtracts it.
 */
package com.evnelia.huapipi.view;

class ExpandImageOffsetTask implements Runnable {
    final ExpandableImageView view;

    ExpandImageOffsetTask(ExpandableImageView expandablebitmapview) {
        view = expandablebitmapview;
    }

    public void run() {
        // Both heights read 0 before layout, so this needs to run after the views are measured.
        view.marginBetween = view.getHeight() - view.textView.getHeight();
    }
}
