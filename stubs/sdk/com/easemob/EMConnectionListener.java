/* Stand-in for the Easemob chat SDK: told when this process's chat login connects. */
package com.easemob;

public interface EMConnectionListener {
	void onConnected();

	void onDisconnected(int error);
}
