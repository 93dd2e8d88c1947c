/*
 * Holds global screen metrics; screenSize is null until initScreenPixels first runs.
 */
package com.evnelia.huapipi.common;

public class ScreenConfig {

	public static int statusBarHeight;

	public static ScreenSize screenSize;

	public static void initScreenPixels(int width, int height) {
		screenSize = new ScreenSize(width, height);
	}

}
