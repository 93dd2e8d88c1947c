/*
 * Immutable width and height pair, constructed only within this package.
 */
package com.evnelia.huapipi.common;

public class ScreenSize {
	public final int width;

	public final int height;

	ScreenSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
