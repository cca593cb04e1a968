package app.collage.presets;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

/**
 * A straight (grid-like) collage layout for a given number of photos, in one of several themes.
 * Each theme is a list of strips: the first entry says whether the strips are rows or columns, and
 * each following entry is how many photos share that strip.
 */
public class PresetLayout extends StraightPuzzleLayout {
    private static final int ROWS = 0;
    private static final int COLUMNS = 1;

    /** THEMES[n] are the themes for n photos; each theme's strip counts add up to n. */
    private static final int[][][] THEMES = {
            {},
            {{ROWS, 1}},
            {{ROWS, 1, 1}, {COLUMNS, 1, 1}},
            {{ROWS, 1, 1, 1}, {COLUMNS, 1, 1, 1}, {ROWS, 1, 2}, {ROWS, 2, 1}, {COLUMNS, 1, 2}, {COLUMNS, 2, 1}},
            {{ROWS, 2, 2}, {ROWS, 1, 3}, {ROWS, 3, 1}, {COLUMNS, 1, 3}, {COLUMNS, 3, 1}, {ROWS, 1, 1, 1, 1}},
            {{ROWS, 2, 3}, {ROWS, 3, 2}, {COLUMNS, 2, 3}, {COLUMNS, 3, 2}, {ROWS, 2, 1, 2}},
            {{ROWS, 3, 3}, {COLUMNS, 3, 3}, {ROWS, 2, 2, 2}, {COLUMNS, 2, 2, 2}, {ROWS, 1, 2, 3}},
            {{ROWS, 3, 4}, {ROWS, 4, 3}, {ROWS, 2, 3, 2}, {COLUMNS, 2, 3, 2}, {COLUMNS, 3, 4}},
            {{ROWS, 4, 4}, {COLUMNS, 4, 4}, {ROWS, 3, 2, 3}, {COLUMNS, 3, 2, 3}, {ROWS, 2, 2, 2, 2}},
            {{ROWS, 3, 3, 3}, {ROWS, 4, 1, 4}, {COLUMNS, 4, 1, 4}, {ROWS, 2, 3, 2, 2}},
    };

    /**
     * Public and mutable. layout() reads it when it runs, so a change made before then picks
     * another theme.
     */
    public int index;
    private final int pieceCount;

    /**
     * Neither argument is checked here. layout() clamps an index that is too high.
     */
    public PresetLayout(int pieceCount, int index) {
        this.pieceCount = pieceCount;
        this.index = index;
    }

    /** How many themes there are for this number of photos. */
    public static int getThemeCount(int pieceCount) {
        // A count of 0, or one past the end of the table, gives 0 themes. A negative count indexes
        // THEMES below 0 and throws.
        return pieceCount < THEMES.length ? THEMES[pieceCount].length : 0;
    }

    @Override
    public void layout() {
        if (getThemeCount(pieceCount) == 0) {
            return;
        }
        // An index past the last theme uses the last one, so four photos with index 9 get {ROWS,
        // 1, 1, 1, 1}. A negative index still throws.
        int[] theme = THEMES[pieceCount][Math.min(index, getThemeCount(pieceCount) - 1)];
        // Rows are separated by horizontal lines and then split by vertical ones. Columns are the
        // other way round.
        Line.Direction across = theme[0] == ROWS ? Line.Direction.HORIZONTAL : Line.Direction.VERTICAL;
        Line.Direction along = theme[0] == ROWS ? Line.Direction.VERTICAL : Line.Direction.HORIZONTAL;
        int strips = theme.length - 1;
        cutAreaEqualPart(0, strips, across);
        // Strips are cut from the last one back, so the positions of those before stay the same.
        for (int strip = strips - 1; strip >= 0; strip--) {
            cutAreaEqualPart(strip, theme[strip + 1], along);
        }
    }
}
