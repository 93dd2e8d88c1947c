/*
 * Receives each frame's interpolated time from Rotate3dAnimation.
 */
package com.evnelia.huapipi.view;

public interface InterpolatedTimeListener {

    void interpolatedTime(float interpolatedTime);
}
