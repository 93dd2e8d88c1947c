/*
 * Cycles through textContainer's children every 500 ms while activity.searching is true. For each
 * step it posts a hide message (0) for the current child and a show message (1) for the next child
 * to handler2. currIndex is shared with the activity and is advanced here, and the loop ends once
 * searching turns false, including after an interruption.
 */
package com.evnelia.huapipi.activity.chat;

import android.widget.TextView;

class ChildHighlightRunnable implements Runnable {

	ChildHighlightRunnable(HxJoinGroupActivity hxjoingroupactivity) {
		activity = hxjoingroupactivity;
	}

	public void run() {
		do {
			if (!activity.searching)
				break;
			try {
				Thread.sleep(500L);
				if (!activity.searching)
					continue;
				TextView textview = (TextView) activity.textContainer
						.getChildAt(activity.currIndex);
				// Views are changed only through handler2 messages, never directly from
				// this loop.
				activity.handler2.obtainMessage(0, textview).sendToTarget();
				if (activity.currIndex < activity.textContainer.getChildCount()) {
					// Example: with 3 children and currIndex 2, the index becomes 3, equals the
					// child count and wraps to 0.
					activity.currIndex++;
					if (activity.currIndex == activity.textContainer
							.getChildCount())
						activity.currIndex = 0;
					TextView textview1 = (TextView) activity.textContainer
							.getChildAt(activity.currIndex);
					activity.handler2.obtainMessage(1, textview1).sendToTarget();
				}
			} catch (InterruptedException interruptedexception) {
				activity.searching = false;
				interruptedexception.printStackTrace();
			}
		} while (true);
	}

	final HxJoinGroupActivity activity;
}
