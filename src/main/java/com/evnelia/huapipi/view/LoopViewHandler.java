/*
 * Drives LoopViewPage's automatic paging. Each message scrolls one page at the auto-scroll speed,
 * switches back to the swipe speed and schedules the next message.
 */
package com.evnelia.huapipi.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 轮播所用handler
 */

class LoopViewHandler extends Handler {
    /**
     * A weak reference, so pending messages do not keep the page alive.
     */
    private final WeakReference<LoopViewPage> pageRef;

    public LoopViewHandler(LoopViewPage bannerviewpage) {
        super();
        pageRef = new WeakReference<LoopViewPage>(bannerviewpage);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 0: // '\0'
                LoopViewPage page = (LoopViewPage) pageRef.get();
                if (page != null) {
                    // The auto factor has to be set before scrollOnce, because DurationScroller
                    // applies it inside startScroll. Afterwards the swipe factor is restored for
                    // user swipes.
                    page.scroller.setScrollDurationFactor(page.autoScrollFactor);
                    page.scrollOnce();
                    page.scroller.setScrollDurationFactor(page.swipeScrollFactor);
                    // The next turn waits the interval plus the last scroll's duration. For
                    // example, 3000 + 800 gives 3800 ms.
                    page.sendScrollMessage(page.interval + page.scroller.getDuration());
                }
                break;
        }
    }
}
