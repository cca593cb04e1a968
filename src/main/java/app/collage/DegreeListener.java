package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;
import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.DegreeSeekBar;

/**
 * Only holds the activity and adds no behaviour of its own.
 */
public class DegreeListener implements DegreeSeekBar.DegreeChangeListener {
    public final ActivityProgress activity;

    public DegreeListener(ActivityProgress activity) {
        this.activity = activity;
    }
}
