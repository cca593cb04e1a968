// Stand-in for the PuzzleLayout library (com.xiaopo.flying.puzzle), which no registry serves:
// one photo placed in one area of a PuzzleView, with the user's turn and shift.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;

public class PuzzlePiece {
    final Bitmap bitmap;
    /** Degrees the piece is turned about its area's centre. */
    float rotation;
    /** Pixels the piece was dragged from its centred place. */
    float offsetX;
    float offsetY;

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
