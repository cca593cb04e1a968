// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// layouts whose cutting lines may lean, so areas are quadrilaterals.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.PuzzleLayout;

public abstract class SlantPuzzleLayout extends PuzzleLayout {

    /** A line from startRatio along one side of the area to endRatio along the opposite side. */
    protected void addLine(int position, Line.Direction direction, float startRatio, float endRatio) {
        cutArea(position, direction, startRatio, endRatio);
    }
}
