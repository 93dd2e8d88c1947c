/*
 * Pairs one path with the Paint chosen when the stroke began.
 */
package com.evnelia.huapipi.canves;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * 绘制要素stroke：路径与画笔
 */
class Stroke {
    final CanvasView owner;
    public Paint paint;
    public Path path;

    Stroke(CanvasView owner) {
        this.owner = owner;
    }
}
