// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// a layout is a square cut by lines into areas, one photo piece per area.
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

public abstract class PuzzleLayout {
    /**
     * Each area is a convex quadrilateral: corners left-top, right-top, right-bottom, left-bottom as
     * x,y pairs in fractions (0..1) of the view, so one layout serves views of any size.
     */
    private final List<float[]> areas = new ArrayList<>();
    private boolean laidOut;

    /** Cuts the whole square into areas with the subclass's addLine calls. */
    public abstract void layout();

    public int getAreaCount() {
        ensureLayout();
        return areas.size();
    }

    /** The corners of area i (see {@link #areas}). */
    float[] getArea(int i) {
        ensureLayout();
        return areas.get(i);
    }

    /** Areas are built on first use, so constructors only need to store their theme. */
    private void ensureLayout() {
        if (!laidOut) {
            laidOut = true;
            areas.add(new float[]{0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f});
            layout();
        }
    }

    /**
     * Cuts area `position` in two with a line that meets one side at startRatio and the opposite
     * side at endRatio; the first part (top or left) stays at `position`, the other follows it.
     */
    protected void cutArea(int position, Line.Direction direction, float startRatio, float endRatio) {
        float[] a = areas.get(position);
        float[] first;
        float[] second;
        if (direction == Line.Direction.HORIZONTAL) {
            // The line runs from the left side (left-top to left-bottom) to the right side.
            float lx = lerp(a[0], a[6], startRatio), ly = lerp(a[1], a[7], startRatio);
            float rx = lerp(a[2], a[4], endRatio), ry = lerp(a[3], a[5], endRatio);
            first = new float[]{a[0], a[1], a[2], a[3], rx, ry, lx, ly};
            second = new float[]{lx, ly, rx, ry, a[4], a[5], a[6], a[7]};
        } else {
            // The line runs from the top side (left-top to right-top) to the bottom side.
            float tx = lerp(a[0], a[2], startRatio), ty = lerp(a[1], a[3], startRatio);
            float bx = lerp(a[6], a[4], endRatio), by = lerp(a[7], a[5], endRatio);
            first = new float[]{a[0], a[1], tx, ty, bx, by, a[6], a[7]};
            second = new float[]{tx, ty, a[2], a[3], a[4], a[5], bx, by};
        }
        areas.set(position, first);
        areas.add(position + 1, second);
    }

    private static float lerp(float from, float to, float ratio) {
        return from + (to - from) * ratio;
    }
}
