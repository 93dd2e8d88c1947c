/*
 * Sets isCollected and the save icon on the UI thread from the server flag. A value of 1 means
 * collected, and every other value, 0 included, means not collected.
 */
package com.evnelia.huapipi.activity.chat;

import com.evnelia.huapipi.R;

class CollectedStateRunnable implements Runnable {
	final CollectStatusHandler owner;
	private final int collected;

	CollectedStateRunnable(CollectStatusHandler owner, int collected) {
		this.owner = owner;
		this.collected = collected;
	}

	@Override
	public void run() {
		if (collected == 1) {
			owner.activity.isCollected = true;
			owner.activity.saveIcon.setImageResource(R.drawable.fav_press);

		} else {
			owner.activity.isCollected = false;
			owner.activity.saveIcon.setImageResource(R.drawable.fav_unpress);
		}
	}
}
