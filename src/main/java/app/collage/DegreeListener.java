package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.DegreeSeekBar;

/**
 * Turns the selected collage piece as the degree bar moves.
 */
public class DegreeListener implements DegreeSeekBar.DegreeChangeListener {
    public final ActivityProgress activity;
    /** The bar's value at the last turn, so each change turns the piece by the difference only. */
    public int lastDegrees;

    public DegreeListener(ActivityProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int currentDegrees) {
        this.activity.puzzleView.rotate(currentDegrees - this.lastDegrees);
        this.lastDegrees = currentDegrees;
    }
}
