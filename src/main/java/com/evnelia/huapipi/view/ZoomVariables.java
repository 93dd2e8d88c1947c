/*
 * Holds one zoom setting for TouchImageView: the scale, the focus point and the scale type, all as
 * public mutable fields.
 */
package com.evnelia.huapipi.view;

import android.widget.ImageView;

class ZoomVariables {
    final TouchImageView view;
    public float         focusX;
    public float         focusY;
    public ImageView.ScaleType  scaleType;
    public float         scale;

    public ZoomVariables(TouchImageView touchimageview, float scale, float focusX, float focusY, ImageView.ScaleType scaleType) {
        view = touchimageview;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.scaleType = scaleType;
    }
}
