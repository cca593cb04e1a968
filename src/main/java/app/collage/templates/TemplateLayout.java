package app.collage.templates;

import com.xiaopo.flying.puzzle.slant.SlantPuzzleLayout;

/**
 * A slanted collage layout with a numbered theme. The collage screen hands the theme on as
 * "theme_id", and the editing screen builds the same layout again from it.
 */
public abstract class TemplateLayout extends SlantPuzzleLayout {
    /**
     * Public and mutable, and this class never checks it against any range.
     */
    public int index;

    public TemplateLayout(int index) {
        this.index = index;
    }
}
