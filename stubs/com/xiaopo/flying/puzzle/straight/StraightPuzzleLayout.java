// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// layouts cut by straight lines only, so every area is a rectangle.
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class StraightPuzzleLayout extends PuzzleLayout {

    /** A straight line at `ratio` of the area's height (HORIZONTAL) or width (VERTICAL). */
    protected void addLine(int position, Line.Direction direction, float ratio) {
        cutArea(position, direction, ratio, ratio);
    }

    /** Cuts area `position` into `part` equal strips, which then take positions position.. on. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        for (int left = part; left > 1; left--) {
            addLine(position, direction, 1f / left);
            position++;
        }
    }
}
