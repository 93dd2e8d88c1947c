/*
 * Clears isCollected on the UI thread when the collect-state reply cannot be read as JSON with a
 * collected field.
 */
package com.evnelia.huapipi.activity.chat;

class ResetCollectRunnable implements Runnable {
	
	final CollectStatusHandler owner;

	ResetCollectRunnable(CollectStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.isCollected = false;
	}
}
