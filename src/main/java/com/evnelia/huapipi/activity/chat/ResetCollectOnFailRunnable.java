/*
 * Clears isCollected on the UI thread after the collect-state request fails.
 */
package com.evnelia.huapipi.activity.chat;

class ResetCollectOnFailRunnable implements Runnable {
	final CollectStatusHandler owner;

	ResetCollectOnFailRunnable(CollectStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.isCollected = false;
	}
}
