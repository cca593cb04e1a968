package app.collage.layout;

import com.xiaopo.flying.puzzle.Line;

import app.collage.templates.TemplateLayout;

/**
 * Slanted layouts offered for two photos (themes 0-1): a steep leaning line gives each photo one
 * side.
 */
public class TwoPieceLayout extends TemplateLayout {

    public TwoPieceLayout(int index) {
        super(index);
    }

    @Override
    public void layout() {
        // Index 0 gives a vertical cut; every other index gives the horizontal one.
        if (index == 0) {
            addLine(0, Line.Direction.VERTICAL, 0.7f, 0.3f);
        } else {
            addLine(0, Line.Direction.HORIZONTAL, 0.7f, 0.3f);
        }
    }
}
