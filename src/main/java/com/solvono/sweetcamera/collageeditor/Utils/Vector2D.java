/*
 * A PointF that can rescale itself to unit length.
 */
package com.solvono.sweetcamera.collageeditor.Utils;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static final int ZERO = 0;

    public void normalize() {
        // For example, (3, 4) has length 5 and becomes (0.6, 0.8).
        float length = (float) Math.sqrt(this.y * this.y + this.x * this.x);
        this.x /= length;
        this.y /= length;
    }
}
