/*
 * Sets each color the seek bar reports as the background color of ActivityProgress's puzzleView;
 * only the final color argument decides it.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityProgress;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ColorPickListener implements ColorSeekBar.OnColorChangeListener {
    public final ActivityProgress activity;

    public ColorPickListener(ActivityProgress activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        this.activity.puzzleView.setBackgroundColor(color);
    }
}
