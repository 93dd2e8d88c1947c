/*
 * Callback with no arguments or result; TouchGestureListener calls it before performClick on a
 * confirmed single tap.
 */
package com.evnelia.huapipi.view;

public interface ColorProvider {

    void getColor();
}
