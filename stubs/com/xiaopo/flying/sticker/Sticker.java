// Stand-in for the StickerView library (com.xiaopo.flying.sticker), which no registry serves:
// a picture or text laid over a photo that the user can move, scale and rotate.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * One sticker: its content is drawn in its own box (0,0)-(width,height), and the matrix places
 * that box on the view.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own box; the caller has already applied the matrix. */
    public abstract void draw(Canvas canvas);

    public abstract Sticker setAlpha(int alpha);

    /** The four corners of the box, mapped to view coordinates (x0,y0 ... x3,y3, clockwise). */
    public float[] getMappedBoundPoints() {
        // Clockwise here, unlike the library, whose bound points run top-left, top-right,
        // bottom-left, bottom-right.
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /** True when the view point falls inside the (moved, scaled, rotated) box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
