// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// a line that cuts a layout area in two; only its direction is needed here.
package com.xiaopo.flying.puzzle;

public class Line {
    /** HORIZONTAL cuts an area into a top and a bottom part, VERTICAL into a left and a right part. */
    public enum Direction {
        HORIZONTAL, VERTICAL
    }
}
