/*
 * Lets a list ask its owner for an item's header state and header setup.
 */
package com.evnelia.huapipi.original.views;

import android.view.View;

public interface StickyHeaderCallback {
    int getHeaderState(int itemPosition);

    void configureHeader(View header, int headerPosition, int itemPosition);
}
