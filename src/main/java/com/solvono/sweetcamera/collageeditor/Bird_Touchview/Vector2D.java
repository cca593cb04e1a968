package com.solvono.sweetcamera.collageeditor.Bird_Touchview;

import android.graphics.PointF;

/**
 * Utility class working with points and vectors.
 */
public class Vector2D extends PointF {
    public static final int ZERO = 0;


    /** Normalizes vector. */
    public void normalize() {
        // A zero vector has length 0, so both components become NaN.
        float length = (float) Math.sqrt (this.x * this.x + this.y * this.y);
        this.x /= length;
        this.y /= length;
    }

}
