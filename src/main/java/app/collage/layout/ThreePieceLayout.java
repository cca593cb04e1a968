package app.collage.layout;

import com.xiaopo.flying.puzzle.Line;

import app.collage.templates.TemplateLayout;

/**
 * Slanted layouts offered for three photos (themes 0-5): one leaning line, then one part cut again,
 * or two leaning lines side by side.
 */
public class ThreePieceLayout extends TemplateLayout {

    public ThreePieceLayout(int index) {
        super(index);
    }

    @Override
    public void layout() {
        switch (index) {
            case 0:
                // One photo on top, two below.
                addLine(0, Line.Direction.HORIZONTAL, 0.55f, 0.45f);
                // Piece 1 is the second area made by the first cut; this line splits it again.
                addLine(1, Line.Direction.VERTICAL, 0.6f, 0.4f);
                break;
            case 1:
                // Two photos on top, one below.
                addLine(0, Line.Direction.HORIZONTAL, 0.45f, 0.55f);
                // Here piece 0, the first area, is split again instead.
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.6f);
                break;
            case 2:
                // One photo on the left, two on the right.
                addLine(0, Line.Direction.VERTICAL, 0.55f, 0.45f);
                addLine(1, Line.Direction.HORIZONTAL, 0.6f, 0.4f);
                break;
            case 3:
                // Two photos on the left, one on the right.
                addLine(0, Line.Direction.VERTICAL, 0.45f, 0.55f);
                addLine(0, Line.Direction.HORIZONTAL, 0.4f, 0.6f);
                break;
            case 4:
                // Three leaning rows.
                addLine(0, Line.Direction.HORIZONTAL, 0.4f, 0.27f);
                // Index 1 is the area left after the first cut, split to make the second and third
                // rows.
                addLine(1, Line.Direction.HORIZONTAL, 0.55f, 0.45f);
                break;
            // Any index from 5 up gets the column layout.
            default:
                // Three leaning columns.
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.27f);
                addLine(1, Line.Direction.VERTICAL, 0.55f, 0.45f);
                break;
        }
    }
}
