package app.collage.layout;

import com.xiaopo.flying.puzzle.Line;

import app.collage.templates.TemplateLayout;

/**
 * Slanted layouts offered for one photo (themes 0-3): one leaning line cuts the picture in two,
 * and the photo fills both parts.
 */
public class OnePieceLayout extends TemplateLayout {

    public OnePieceLayout(int index) {
        super(index);
    }

    @Override
    public void layout() {
        switch (index) {
            case 0:
                // Cases 0 and 2, and 1 and default, swap the same two ratios, giving the mirrored
                // lean.
                addLine(0, Line.Direction.HORIZONTAL, 0.6f, 0.4f);
                break;
            case 1:
                addLine(0, Line.Direction.VERTICAL, 0.6f, 0.4f);
                break;
            case 2:
                addLine(0, Line.Direction.HORIZONTAL, 0.4f, 0.6f);
                break;
            // Any index other than 0, 1 or 2 gets this vertical split.
            default:
                addLine(0, Line.Direction.VERTICAL, 0.4f, 0.6f);
                break;
        }
    }
}
