/*
 * Shows a short Snackbar on ActivityProgress's puzzleView with the index of each piece the puzzle
 * view reports as selected.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;
import com.google.android.material.snackbar.Snackbar;

import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;

public class PieceSelectListener implements PuzzleView.OnPieceSelectedListener {
    public final ActivityProgress activity;

    public PieceSelectListener(ActivityProgress activity) {
        this.activity = activity;
    }

    public void onPieceSelected(PuzzlePiece piece, int position) {
        // The piece argument is unused; only the position is shown.
        Snackbar.make(this.activity.puzzleView, "Piece " + position + " selected", Snackbar.LENGTH_SHORT).show();
    }
}
