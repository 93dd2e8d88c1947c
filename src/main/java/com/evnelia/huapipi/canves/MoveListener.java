/*
 * Callback receiving an x and y value for a move.
 */
package com.evnelia.huapipi.canves;

public interface MoveListener {

	public abstract void move(float x, float y);

}
