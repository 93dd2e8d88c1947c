/* Stand-in for the Easemob chat SDK: receives message events for the logged-in user. */
package com.easemob;

public interface EMEventListener {
	void onEvent(EMNotifierEvent event);
}
