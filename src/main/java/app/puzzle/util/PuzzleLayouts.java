package app.puzzle.util;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import app.collage.presets.PresetLayout;

/**
 * The straight collage layouts for a number of photos; the collage screen puts the slanted ones
 * before them itself.
 */
public class PuzzleLayouts {

    /** Every straight layout for n photos, theme 0 first; none for 0 or more than 9 photos. */
    public static List<PuzzleLayout> getPuzzleLayouts(int n) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        // Themes run 0..count-1. For an n with no themes the list comes back empty, not null.
        for (int theme = 0; theme < PresetLayout.getThemeCount(n); theme++) {
            layouts.add(new PresetLayout(n, theme));
        }
        return layouts;
    }
}
