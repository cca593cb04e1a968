/*
 * Rebuilds the collage layout choices for the current number of loaded bitmaps. It hands them,
 * together with the bitmaps themselves, to the activity's puzzleAdapter and then refreshes the
 * adapter. The extra piece layouts come first, followed by the shared PuzzleLayouts list for that
 * count.
 */
package app.collage;

import com.solvono.sweetcamera.collageeditor.Bird_InstaCollage.ActivityCollage;

import java.util.ArrayList;
import java.util.List;

import app.collage.layout.OnePieceLayout;
import app.collage.layout.ThreePieceLayout;
import app.collage.layout.TwoPieceLayout;
import app.puzzle.util.PuzzleLayouts;

public class LayoutRunnable implements Runnable {

    public final ActivityCollage activity;

    public LayoutRunnable(ActivityCollage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One counter serves whichever branch runs; it starts at 0, so each layout class gets
        // indices from 0 upward.
        int i = 0;
        PuzzleAdapter puzzleAdapter = activity.puzzleAdapter;
        int size = activity.bitmaps.size();
        ArrayList layouts = new ArrayList();
        List extraLayouts = new ArrayList();
        // Extra themed layouts for one to three photos come first
        if (size == 1) {
            while (i < 4) {
                extraLayouts.add(new OnePieceLayout(i));
                i++;
            }
        } else if (size == 2) {
            while (i < 2) {
                extraLayouts.add(new TwoPieceLayout(i));
                i++;
            }
        } else if (size == 3) {
            while (i < 6) {
                extraLayouts.add(new ThreePieceLayout(i));
                i++;
            }
        }
        // Example: three bitmaps give ThreePieceLayout 0 to 5, followed by every layout
        // PuzzleLayouts returns for 3. Zero bitmaps, or four or more, get no extra layouts.
        layouts.addAll(extraLayouts);
        layouts.addAll(PuzzleLayouts.getPuzzleLayouts(size));
        puzzleAdapter.layouts = layouts;
        puzzleAdapter.bitmaps = activity.bitmaps;
        puzzleAdapter.notifyDataSetChanged();
    }

}
