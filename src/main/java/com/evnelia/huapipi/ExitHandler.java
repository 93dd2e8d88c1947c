/*
 * Prints the trace of any uncaught exception it receives, then starts a new ExitThread that is
 * given this handler as its owner.
 */
package com.evnelia.huapipi;

/**
 * The owner ExitThread is started for: when a thread dies of an uncaught exception, ExitThread
 * finishes every activity and ends the process. Nothing in the tree installs it yet.
 */
class ExitHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
		new ExitThread(this).start();
	}
}
